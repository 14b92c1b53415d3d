/*
 * Keeps the local table of request materials (code, description, tank-level flag) in step with a
 * JSON list and reads it back. atualizaTabela clears the table and reinserts the list in one
 * transaction, while pesquisa and getDescricao serve search and display by code. getMaterial loads
 * a single record into a MaterialSolicitacao.
 */
package br.com.selsaren.SA.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.MaterialSolicitacao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabMaterialSolicitacao extends Tabela {
	// Campos da tabela
	public static final String TBL_MATERIAL_SOLICITACAO 	= "MATERIAL_SOLICITACAO";
	public  static final String FLD_CODIGO 					= "CODIMASL";
	public  static final String FLD_DESCRICAO 				= "DESCRICAO";
	public   static final String FLD_INFORMA_TANQUE 		= "INFORMA_TANQUE";
	// Criar estruturas
	public static String SCRIPT_MATERIAL_SOLICITACAO =	"" +
			"CREATE TABLE " + TBL_MATERIAL_SOLICITACAO 	+ " ("
											+ "    " + FLD_CODIGO 				+ " INTEGER(5), "
											+ FLD_DESCRICAO 				+ " VARCHAR2(40),"
											+ " " + FLD_INFORMA_TANQUE 			+ " INTEGER(1))";
	
	/**
	 * Index on the code column, which getMaterial and getDescricao filter by.
	 */
	public static String SCRIPT_MATERIAL_SOLICITACAO_INDEX = 	
			"CREATE INDEX IF NOT EXISTS "
			+ "IDX_" + TBL_MATERIAL_SOLICITACAO
			+ " ON " + TBL_MATERIAL_SOLICITACAO
			+ " (" + FLD_CODIGO + " ASC)"
			;
	
	/**
	 * Flag values for INFORMA_TANQUE, "1" when the material uses tank level and "0" when it does
	 * not, held as strings like the column values this class reads and writes.
	 */
	public  static final String UTILIZA_NIVEL_TANQUE 		= "1";
	public static final String NAO_UTILIZA_NIVEL_TANQUE 	= "0";
	


	
	// Construtor
	public TabMaterialSolicitacao() {
		super(new DBSqlDDL_SA(), TBL_MATERIAL_SOLICITACAO, new String[] { 
				FLD_CODIGO 
				, FLD_DESCRICAO
				, FLD_INFORMA_TANQUE
		});
	}

	
	/**
	 * Every row is deleted, then each non-null material is inserted; null, empty or '#'-prefixed
	 * JSON leaves the table empty but still commits. An insert returning -1 raises G_E015, which
	 * the catch wraps into G_E027 with the table name, and endTransaction runs in finally on every
	 * path.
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
				List<MaterialSolicitacao> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<MaterialSolicitacao>>(){}.getType());
				// Inserir
				if ((lista != null) && (lista.size() > 0)) {
					// Percorrer registros
					for (MaterialSolicitacao material : lista) {
                        // obter valores para atualizar
                        if (material != null) {
                            // Listed in the constructor's column order: code, description, tank
                            // flag.
                            String values[] = new String[] {
                                material.getCodi()      // FLD_CODIGO, 
                               ,material.getDesc()      // FLD_DESCRICAO
                               ,material.getInfTanq()   // FLD_INFORMA_TANQUE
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
			throw new Exception(contextoAndroid.getString(R.string.G_E027) + "( " + tabela + " )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}
	
	
	/**
	 * Validates against the code column only, with R.string.MATERIAL_SOLICITACAO passed to the
	 * base check.
	 */
	@Override
	public boolean consistencia(Context contexto, String[] campos) throws Exception {
		return (super.consistencia(contexto, new String[] { FLD_CODIGO }, campos, R.string.MATERIAL_SOLICITACAO));
	}	
	
	/**
	 * Delegates to the shared code/description search in Tabela, naming CODIMASL as the code
	 * column and DESCRICAO as the description column.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(final int criterio, final int tipoPesquisa, int tipoOrdenacao, final ParametrosPesquisa paramsPesquisa) throws Exception {
		// Realizar a pesquisa
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, criterio, tipoPesquisa, tipoOrdenacao, paramsPesquisa);
	}

	
	/**
	 * Returns the first material with the given code, or null when none matches. The where clause
	 * reads "CODIMASL IS NOT NULL AND CODIMASL = ?" with the code as the only bound value. All
	 * columns are selected and read by name, and the cursor is closed in finally.
	 */
	public MaterialSolicitacao getMaterial(String codigo){
		StringBuilder where = new StringBuilder();
		List<String> params = new ArrayList<String>();
		MaterialSolicitacao retorno = null;
		Cursor cursor = null;
		
		try {
			// Obter clausula de pesquisa de codigo
			where.append(FLD_CODIGO);
			where.append(" IS NOT NULL ");
			// codigo do material
			where.append(" AND ");
			where.append(FLD_CODIGO ).append(" = ? ");
			params.add(codigo);

			// Obter parametros da pesquisa
			String[] selArgs = params.toArray(new String[params.size()]);

			// Realizar a pesquisa
			cursor = sql.query(TBL_MATERIAL_SOLICITACAO, null, where.toString(), selArgs, null, null, null);

			// Verificar se achou algum registro e retorna-lo
			if (cursor != null && cursor.moveToNext()) {
				retorno = new MaterialSolicitacao();
				
				retorno.setCodi(cursor.getString(cursor.getColumnIndex(FLD_CODIGO)));
				retorno.setDesc(cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)));
				retorno.setInfTanq(cursor.getString(cursor.getColumnIndex(FLD_INFORMA_TANQUE)));

			}
		} finally {

			// Fechar o cursor
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return retorno;		
	}
	
	
	public String getDescricao(String codiMaterial) {
		return (super.getDescricao(TBL_MATERIAL_SOLICITACAO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codiMaterial}));
	}
	
	@Override
	public String getDescricao(ParametrosPesquisa paramsPesquisa) {
		// A null CAMPO entry returns an empty string without querying.
		String codiMaterial = paramsPesquisa.getInfo(R.integer.CAMPO);
		return codiMaterial != null ? getDescricao(codiMaterial) : "";
	}	
	
	
}
