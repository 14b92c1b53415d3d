/*
 * Maintains the table linking company, sector, operation class, model and operation codes, and
 * uses it to validate and list the operations allowed for an equipment. atualizaTabela replaces
 * the contents from JSON. consistencia and pesquisa both read the FLD_CONSISTE_CLOP and
 * FLD_CONSISTE_CLOP_TIPO parameters to decide which of company, sector and operation class must
 * match alongside the model. pesquisa joins this table with EQUIPAMENTO and OPERACAO, and
 * getDescricao reuses pesquisa to fetch one operation's description.
 */
package br.com.selsaren.SA.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.ModelOper;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabModelOper extends Tabela {
    // Campos da tabela
    private static String TBL_MODELO_OPERACAO   = "MODELO_OPERACAO";
    private static String FLD_CODIEMPR          = "CODIEMPR";
    private static String FLD_CODISETO          = "CODISETO";
    private static String FLD_CODICLOP          = "CODICLOP";
    private static String FLD_CODIMODE          = "CODIMODE";
    private static String FLD_CODIOPER          = "CODIOPER";
    // Criar estruturas
    public static String SCRIPT_MODELO_OPERACAO = "CREATE TABLE " + TBL_MODELO_OPERACAO + " ( "
                                                 +  FLD_CODIEMPR  + " INTEGER(5),  " 
                                                 +  FLD_CODISETO  + " VARCHAR2(5), " 
                                                 +  FLD_CODICLOP  + " INTEGER(5),  " 
                                                 +  FLD_CODIMODE  + " INTEGER(5),  " 
                                                 +  FLD_CODIOPER  + " INTEGER(5)" 
                                                 + "   ); ";
    /**
     * Covers all five key columns in table order, the columns that consistencia and pesquisa
     * filter and join on.
     */
    public static String SCRIPT_MODELO_OPERACAO_INDEX = "CREATE INDEX IF NOT EXISTS "
            + "IDX_" + TBL_MODELO_OPERACAO
            + " ON " + TBL_MODELO_OPERACAO
            + " (" 
            +   FLD_CODIEMPR + " ASC, " 
            +   FLD_CODISETO + " ASC, " 
            +   FLD_CODICLOP + " ASC, " 
            +   FLD_CODIMODE + " ASC, " 
            +   FLD_CODIOPER + " ASC"
            + ") ";
	
    /**
     * Values of the FLD_CONSISTE_CLOP_TIPO parameter: 1 matches company and model, 2 matches
     * sector and model, 3 matches company, operation class and model. Both consistencia and
     * pesquisa use them as switch labels, which needs them to stay constant values.
     */
    private final int EMPRESA_MODELO = 1;
	private final int SETOR_MODELO = 2;
	private final int EMPRESA_CLOPER_MODELO = 3;
	
    // Construtor
    public TabModelOper() { 
        super(new DBSqlDDL_SA(), TBL_MODELO_OPERACAO, new String[] { 
          FLD_CODIEMPR 
         ,FLD_CODISETO 
         ,FLD_CODICLOP 
         ,FLD_CODIMODE 
         ,FLD_CODIOPER 
        });
    }

    
    /**
     * Clears the table and inserts one row per non-null element in one transaction; null, empty or
     * '#'-prefixed JSON only clears it. Insert failures (G_E015) and parse errors are rethrown
     * wrapped in G_E027 with the table name, and endTransaction runs in finally.
     */
    @Override
    public void atualizaTabela(Context contextoAndroid, String json) throws Exception {
        try {
            conexao.startTransaction();
            // Limpar
            sql.delete(TBL_MODELO_OPERACAO, null, null);
            // Insercao
            if ((json != null) && (json.length() != 0) && (json.charAt(0) != '#')) {
                // Processar JSON
                List<ModelOper> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<ModelOper>>(){}.getType());
                // Inserir
                if ((lista != null) && (lista.size() > 0)) {
                    // Percorrer registros
                    for (ModelOper modeloOperacao : lista) {
                        // obter valores para atualizar
                        if (modeloOperacao != null) {
                            // Listed in the constructor's column order: company, sector, operation
                            // class, model, operation.
                            String values[] = new String[] {
                                 modeloOperacao.getCodiEmpr()               // FLD_CODIEMPR    
                                ,modeloOperacao.getSetor()                  // FLD_CODISETO
                                ,modeloOperacao.getCodiClop()               // FLD_CODICLOP    
                                ,modeloOperacao.getCodiMode()               // FLD_CODIMODE    
                                ,modeloOperacao.getCodiOper()               // FLD_CODIOPER    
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
            throw new Exception(contextoAndroid.getString(R.string.G_E027) + "( " + TBL_MODELO_OPERACAO + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

 
	/**
	 * Returns true when at least one row matches the chosen key combination and throws otherwise.
	 * campos is positional: 0 company, 1 sector, 2 operation class, 3 model, 4 operation, 5 the
	 * text shown in the not-found message. When FLD_CONSISTE_CLOP is "1" the type parameter picks
	 * the columns; for example type 2 with campos {"1","S1","7","40","12","EQ"} queries sector
	 * "S1", model "40" and operation "12". Otherwise only model and operation are checked.
	 */
	@Override
	public boolean consistencia(Context contexto, String[] campos) throws Exception {
		// Variaveis locais
		String sel;
		String[] selValues;
		
		// Obter campos e valores para pesquisar
		if (campos == null) 
			throw new IOException(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
    	if (ParametrosSA.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP).equals("1")) {
    		int tipoConsisteClop;
    		try {
    			// A type that is not an integer raises G_E023; an integer other than 1, 2 or 3
    			// reaches the default branch and raises CONSISTE_OPERACAO.
    			tipoConsisteClop = Integer.parseInt(ParametrosSA.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP_TIPO));
    		} catch (NumberFormatException e) {
    			throw new IOException(contexto.getString(R.string.G_E023));
    		}
   			switch (tipoConsisteClop) {
   				case EMPRESA_CLOPER_MODELO:           		
   					// Obter campos e valores para pesquisar
   					sel =	FLD_CODIEMPR + " = ? AND " +  
   							FLD_CODICLOP + " = ? AND " +
   							FLD_CODIMODE + " = ? AND " + 
   							FLD_CODIOPER + " = ?";   
   					selValues = new String[] {
                   		  campos[0], // FLD_CODIEMPR    
                          campos[2], // FLD_CODICLOP    
                          campos[3], // FLD_CODIMODE    
                          campos[4]  // FLD_CODIOPER
                  	};
   					break;
   					
				case SETOR_MODELO: 
   					// Obter campos e valores para pesquisar
   					sel =	FLD_CODISETO + " = ? AND " +
   							FLD_CODIMODE + " = ? AND " + 
   							FLD_CODIOPER + " = ?";
   					selValues = new String[] {
   	 					  campos[1], // FLD_CODISETO
   	 					  campos[3], // FLD_CODIMODE    
   	 					  campos[4]  // FLD_CODIOPER    
   					};
					break;
					
				case EMPRESA_MODELO: 
					// Obter campos e valores para pesquisar
					sel =	FLD_CODIEMPR + " = ? AND " + 
							FLD_CODIMODE + " = ? AND " + 
							FLD_CODIOPER + " = ?";   
					selValues = new String[] {
						campos[0], // FLD_CODIEMPR    
						campos[3], // FLD_CODIMODE    
						campos[4]  // FLD_CODIOPER
					};
					break;
					
				default:
					throw new IOException(contexto.getString(R.string.CONSISTE_OPERACAO));
   			}
    	} else {
			// Obter campos e valores para pesquisar
			sel =	FLD_CODIMODE + " = ? AND " + 
						FLD_CODIOPER + " = ?";   
			selValues = new String[] {
				campos[3], // FLD_CODIMODE    
				campos[4]  // FLD_CODIOPER
			};
    	}
    	// ---
    	Cursor cursor = null;
    	try {
			// Pesquisar
			cursor = sql.query(TBL_MODELO_OPERACAO, null, sel, selValues, null, null, null);
			// No matching row raises CONSISTE_EQUIPAMENTO_OPERACAO with @INFO@ replaced by
			// campos[5]; the finally still closes the cursor.
			if (cursor.getCount() <= 0) { 
				String msgExiste = contexto.getString(R.string.CONSISTE_EQUIPAMENTO_OPERACAO);
				msgExiste = msgExiste.replace("@INFO@", campos[5]);
				throw new Exception(msgExiste);
			}
    	} finally {
    		// Fechar o cursor
            if (cursor != null && !cursor.isClosed()) 
                    cursor.close();
    	}
		return true;
	}
	

	/**
	 * Lists code and description of the operations whose model-operation rows match the equipment
	 * given in paramsPesquisa, ordered by code when tipoOrdenacao is 0 and by description
	 * otherwise; criterio and tipoPesquisa are not used. The three tables are joined through where
	 * conditions rather than JOIN clauses.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int criterio, int tipoPesquisa, int tipoOrdenacao, ParametrosPesquisa paramsPesquisa) {
		// Variaveis locais
		String queryWhere;
		// Dados para modelo-operacao
		String operCodi = TBL_MODELO_OPERACAO+"."+FLD_CODIOPER;
		String modeCodi = TBL_MODELO_OPERACAO+"."+FLD_CODIMODE;
		String clopCodi = TBL_MODELO_OPERACAO+"."+FLD_CODICLOP;
		String setoCodi = TBL_MODELO_OPERACAO+"."+FLD_CODISETO;
		String emprCodi = TBL_MODELO_OPERACAO+"."+FLD_CODIEMPR;
		// Dados para equipamento
		String eqciEmpr = TabEquipamento.TBL_EQUIPAMENTO+"."+TabEquipamento.FLD_CODIEMPR;
		String eqciEqui = TabEquipamento.TBL_EQUIPAMENTO+"."+TabEquipamento.FLD_NUMEEQUI;
		String eqciSeto = TabEquipamento.TBL_EQUIPAMENTO+"."+TabEquipamento.FLD_CODISETO;
		String eqciMode = TabEquipamento.TBL_EQUIPAMENTO+"."+TabEquipamento.FLD_CODIMODE;
		String eqciClop = TabEquipamento.TBL_EQUIPAMENTO+"."+TabEquipamento.FLD_CODICLOP;
		// Obter tabelas
		StringBuilder tables = new StringBuilder();
		tables.append(TBL_MODELO_OPERACAO);
		tables.append(", ");
		tables.append(TabEquipamento.TBL_EQUIPAMENTO);
		tables.append(", ");
		tables.append("OPERACAO");
		// Obter colunas
		String[] columns	= new String[] {
			  "OPERACAO.CODIOPER"
			, "OPERACAO.DESCRICAO"
		};
		// Obter selecao
		StringBuilder sb = new StringBuilder();
		// Obter dados do equipamento
		int tipoClop = 0;
		try{
			// A missing or non-numeric FLD_CONSISTE_CLOP counts as 0, and the type is read only
			// when the setting is 1. Unlike consistencia, a bad type here does not throw: it
			// becomes 0 and falls to the model-only join.
			tipoClop = Integer.parseInt(ParametrosSA.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP));
		}
		catch(Exception e){
			tipoClop = 0;
		}
		int clopTipo = 0;
		if (tipoClop == 1){
			try{
				clopTipo = Integer.parseInt(ParametrosSA.getInstance().getParam(TabParametro.FLD_CONSISTE_CLOP_TIPO));
			}
			catch(Exception e){
				clopTipo = 0;
			}
		}
		// The join conditions mirror the key combinations in consistencia; for example type 3
		// requires equal company, operation class and model between the model-operation row and
		// the equipment.
		switch (clopTipo) {
			case EMPRESA_MODELO:	sb.append(emprCodi);
									sb.append(" = ");
									sb.append(eqciEmpr);
									sb.append(" AND ");
									sb.append(modeCodi);
									sb.append(" = ");
									sb.append(eqciMode);			
									break;
			case SETOR_MODELO:		sb.append(setoCodi);
									sb.append(" = ");
									sb.append(eqciSeto);
									sb.append(" AND ");
									sb.append(modeCodi);
									sb.append(" = ");
									sb.append(eqciMode);			
									break;
			case EMPRESA_CLOPER_MODELO:		sb.append(emprCodi);
									sb.append(" = ");
									sb.append(eqciEmpr);
									sb.append(" AND ");
									sb.append(clopCodi);
									sb.append(" = ");
									sb.append(eqciClop);
									sb.append(" AND ");
									sb.append(modeCodi);
									sb.append(" = ");
									sb.append(eqciMode);			
									break;
			default:				sb.append(modeCodi);
									sb.append(" = ");
									sb.append(eqciMode);			
									break;
		}
		// Every variant then ties the operation code to OPERACAO, which supplies the returned
		// columns.
		sb.append(" AND ");
		sb.append(operCodi);
		sb.append(" = OPERACAO.CODIOPER");
		queryWhere = sb.toString();
		// Obter parametros da pesquisa
		String[] selArgs = new String[paramsPesquisa.size()];
		int indice = 0;
		// Obter condicao
		if (paramsPesquisa.get().containsKey(R.integer.EMPRESA)) {
			queryWhere = queryWhere + " AND " + eqciEmpr + " = ?";
			selArgs[indice] = paramsPesquisa.get().get(R.integer.EMPRESA);
			indice++;
		}
		queryWhere = queryWhere + " AND " + eqciEqui + " = ?";
		selArgs[indice] = paramsPesquisa.get().get(R.integer.EQUIPAMENTO);
		indice++;
		// Operacao
		if (paramsPesquisa.get().containsKey(R.integer.CAMPO)) {
			queryWhere = queryWhere + " AND " + operCodi + " = ?";
			selArgs[indice] = paramsPesquisa.get().get(R.integer.CAMPO);
		}
		// Obter ordenacao
		String orderBy = ((tipoOrdenacao == 0) ? "OPERACAO.CODIOPER" : "OPERACAO.DESCRICAO");
		
        // Realizar a pesquisa
        return (configuraLista(sql.query(true, tables.toString(), columns, queryWhere, selArgs, null, null, orderBy)));
	}
	
	
	/**
	 * Needs non-empty EQUIPAMENTO and CAMPO entries, otherwise returns "". It runs pesquisa with
	 * the same parameters, so CAMPO narrows the list to that operation, and returns the DESCRICAO
	 * entry of the first row, or "" when nothing matches.
	 */
	@Override
	public String getDescricao(ParametrosPesquisa paramsPesquisa) {
		String equipamento = paramsPesquisa.getInfo(R.integer.EQUIPAMENTO);
		String codiOperacao = paramsPesquisa.getInfo(R.integer.CAMPO);
		// Sem equipamento ou operacao, retornar vazio
		if (equipamento == null || equipamento.length() == 0 || codiOperacao == null || codiOperacao.length() == 0)
			return "";
		// Processar
		List<HashMap<String, String>>	dados = pesquisa(-1, -1, 0, paramsPesquisa);
		if (dados == null || dados.size() == 0)
			return "";
		else
			return (dados.get(0).get("DESCRICAO"));
	}
}
