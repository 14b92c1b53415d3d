/*
 * Keeps the local SQLite table of workplaces (code, description, sector code) in step with a JSON
 * list and reads it back. atualizaTabela replaces the whole table from the JSON inside one
 * transaction. pesquisa builds a filtered, ordered list for search screens, optionally limited to
 * the sectors linked to the logged-in user through the user-sector table. getDescricao and
 * getLocalTrabalho look up one workplace by its code, with all queries going through the sql and
 * conexao members inherited from Tabela.
 */
package br.com.selsaren.SA.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.SismaSA;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.LocalTrabalho;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabLocalTrabalho extends Tabela {
	// Campos da tabela
	public static String TBL_LOCAL_TRABALHO = "LOCAL_TRABALHO";
	public static String FLD_CODIGO 		= "CODILOTR";
	public static String FLD_DESCRICAO 		= "DESCRICAO";
	public static String FLD_CODISETO 		= "CODISETO";
	// Criar estruturas
	public static String SCRIPT_LOCAL_TRABALHO = "CREATE TABLE " + TBL_LOCAL_TRABALHO + " ("
											+ "    " + FLD_CODIGO       + " INTEGER(6), "
											+ FLD_DESCRICAO	+ " VARCHAR2(40),"
											+ FLD_CODISETO + " VARCHAR(5))";
	/**
	 * Index on the code column, which getLocalTrabalho, getDescricao and the code search all
	 * filter by.
	 */
	public static String SCRIPT_LOCAL_TRABALHO_INDEX = "CREATE INDEX IF NOT EXISTS "
			+ "IDX_" + TBL_LOCAL_TRABALHO
			+ " ON " + TBL_LOCAL_TRABALHO
			+ " (" + FLD_CODIGO + " ASC)"
			;
	
	
	// Construtor
	public TabLocalTrabalho() {
		super(new DBSqlDDL_SA(), TBL_LOCAL_TRABALHO, new String[] {
				FLD_CODIGO, FLD_DESCRICAO, FLD_CODISETO
		});
	}

	
	
	
	/**
	 * Deletes every row, then inserts one row per non-null element of the JSON array, all between
	 * startTransaction and commitTransaction. A null or empty string, or one whose first character
	 * is '#', inserts nothing but still commits, so the table ends up empty; for example "#" just
	 * clears it. Null elements inside the parsed list are skipped, and endTransaction runs in
	 * finally on every path.
	 */
	@Override
	public void atualizaTabela(Context contextoAndroid, String json) throws Exception {
		try {
			conexao.startTransaction();
			// Limpar
			sql.delete(tabela, null, null);
			// Insercao
			if ((json != null) && (json.length() != 0) && (json.charAt(0) != '#')) {
				// Processar JSON
				List<LocalTrabalho> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<LocalTrabalho>>(){}.getType());
				// Inserir
				if ((lista != null) && (lista.size() > 0)) {
					// Percorrer registros
					for (LocalTrabalho localTrab : lista) {
					    // obter valores para atualizar
					    if (localTrab != null) {
                            // Listed in the same order as the columns given to the constructor:
                            // code, description, sector.
                            String values[] = new String[] {
    					         localTrab.getCodilotr()    // FLD_CODIGO,
                                ,localTrab.getDesc()        // FLD_DESCRICAO
                                ,localTrab.getSetr()        // FLD_CODISETO
                            };
                            // Inserir               
                            if (sql.insert(tabela, getContent(values)) == -1)
                                throw new Exception(contextoAndroid.getString(R.string.G_E015) + " [" + tabela + "]");
                        }
		           }
				}
				// ---
				conexao.commitTransaction();
			} else
				conexao.commitTransaction();
		} catch(Exception ex) {
			// This also wraps the G_E015 insert error and any JSON parse error, so callers see
			// G_E027 and the table name followed by the inner message, or by "Desconhecido" when
			// that message is null.
			throw new Exception(contextoAndroid.getString(R.string.G_E027) + "( " + tabela + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}
	
	
	/**
	 * Checks the given fields against the code column only, passing R.string.LOCAL_TRABALHO to the
	 * base check, which decides the result and any error.
	 */
	@Override
	public boolean consistencia(Context contexto, String[] campos) throws Exception {
		return (super.consistencia(contexto, new String[] { FLD_CODIGO }, campos, R.string.LOCAL_TRABALHO));
	}
	
	
	/**
	 * Returns code and description, ordered by code when tipoOrdenacao is 0 and by description
	 * otherwise. With paramsPesquisa present, criterio 0 matches the CAMPO value against the code,
	 * criterio 2 adds no text filter, and any other criterio matches against the description.
	 * tipoPesquisa 0 is a prefix match and any other value a contains match, so CAMPO "AB" gives
	 * "AB%" or "%AB%".
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(final int criterio, final int tipoPesquisa, int tipoOrdenacao, final ParametrosPesquisa paramsPesquisa) throws Exception {
		// Obter colunas
		String[] columns = new String[] {
			  "T." + FLD_CODIGO // situar a coluna de codigo como o primeiro elemento da array
			, "T." + FLD_DESCRICAO
		};
		// Obter ordenacao
		String orderBy = ((tipoOrdenacao == 0) ? "T." + FLD_CODIGO : "T." + FLD_DESCRICAO);
		// Obter tabelas
		StringBuilder tables = new StringBuilder();
		tables.append(TBL_LOCAL_TRABALHO);
		tables.append(" T ");
		// Obter Selecao
		StringBuilder selSb = new StringBuilder();
		selSb.append(" T.");
		selSb.append(FLD_CODIGO);
		selSb.append(" IS NOT NULL "); // a selecao sempre inicia com T.FLD_CODIGO IS NOT NULL
        // The sector filter applies only when the FLD_FILTRAR_SETOR_LOCALTRAB setting is on and
        // the logged-in user code is non-blank and differs from the LOGIN_SELSAREN_USER_CODI
        // string; otherwise every workplace is listed.
        if (ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_FILTRAR_SETOR_LOCALTRAB) && 
            Login.LOGIN_USUARIO_CODI != null && Login.LOGIN_USUARIO_CODI.trim().length() > 0 && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(SismaSA.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            // Adicionar tabela da usuário-setor
            tables.append(", ");
            tables.append(TabUsuarioSetor.TBL_USUARIO_SETOR);
            tables.append(" U ");
            // Adicionar condição de join com usuário-setor
            selSb.append(" AND U.");
            selSb.append(TabUsuarioSetor.FLD_CODISETO);
            selSb.append(" = T.");
            selSb.append(FLD_CODISETO);
            selSb.append(" AND U.");
            selSb.append(TabUsuarioSetor.FLD_CODIUSUA);
            selSb.append(" = ");
            // The user code goes into the SQL text itself rather than as a ? argument, so
            // selValues below holds at most the single LIKE value.
            selSb.append(Login.LOGIN_USUARIO_CODI);
        }
		String[] selValues;
		// Obter clauses de pesquisa
		if (paramsPesquisa != null) {
			String field = (criterio != 0) ? FLD_DESCRICAO : FLD_CODIGO;
			// Obter Selecao
			selValues = new String[(criterio != 2 ? 1 : 0)];
 			if (criterio != 2) {
				selSb.append(" AND T.");
				selSb.append(field);
				selSb.append(" LIKE ?");
				// Obter Valores
				selValues[0]			= (tipoPesquisa == 0) ? paramsPesquisa.get().get(R.integer.CAMPO) + "%" : "%" + paramsPesquisa.get().get(R.integer.CAMPO)  + "%";
			}
		} else
			selValues = null;
		// Realizar a pesquisa
		return (configuraLista(sql.query(tables.toString(), columns, selSb.toString(), selValues, null, null, orderBy)));
	}
	
	
	/**
	 * Looks up the description of one workplace by exact code through Tabela.getDescricao.
	 */
	public String getDescricao(String codiLocalTrab) {
		return (super.getDescricao(TBL_LOCAL_TRABALHO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codiLocalTrab}));
	}
	
	
	@Override
	public String getDescricao(ParametrosPesquisa paramsPesquisa) {
		// The code comes from the CAMPO entry; when it is null an empty string is returned without
		// any lookup.
		String codiFicha = paramsPesquisa.getInfo(R.integer.CAMPO);
		return codiFicha != null ? getDescricao(codiFicha) : "";
	}

    /**
     * Returns the first workplace whose code equals codigoLocalTrab, or null when none matches.
     * All columns are selected, so each value is read by column name, and the cursor is closed in
     * finally even if the query or a read throws.
     */
    public LocalTrabalho getLocalTrabalho(String codigoLocalTrab) {
        
        StringBuilder where = new StringBuilder ();
        List<String> params = new ArrayList<String>();
        LocalTrabalho retorno = null;
        Cursor cursor = null;
        
        try {
            // Montando a clausula WHERE da pesquisa
            where.append(FLD_CODIGO ).append(" = ? ");
            params.add(codigoLocalTrab);
            
            // Obter parametros da pesquisa
            String[] selArgs = params.toArray(new String[params.size()]);
            
            // Realizar a pesquisa
            cursor = sql.query(
                    TBL_LOCAL_TRABALHO,
                    null, 
                    where.toString(), 
                    selArgs, 
                    null, 
                    null,  
                    null); 
            
            // Verificar se achou algum registro e retorna-lo
            if (cursor != null && cursor.moveToNext()) { 
                
               retorno = new LocalTrabalho ();
               retorno.setCodilotr(cursor.getString(cursor.getColumnIndex(FLD_CODIGO )));
               retorno.setDesc(cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)));
               retorno.setSetr(cursor.getString(cursor.getColumnIndex(FLD_CODISETO)));

            }
        } finally {
            
            // Fechar o cursor
            if (cursor != null && !cursor.isClosed()) { 
                cursor.close(); 
            }
        }   
        return retorno;        
    }
}
