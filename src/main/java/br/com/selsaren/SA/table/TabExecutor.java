/*
 * Maps executor codes (CODIEXEC) to descriptions in a two-column local table. Loading, validation,
 * search and lookup are all delegated to Tabela's generic code/description helpers, with this
 * class supplying only the table name, the column names and the EXECUTOR label.
 */
package br.com.selsaren.SA.table;

import android.content.Context;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabExecutor extends Tabela {

	// NOMES DE TABELA E CAMPOS
	private static String TBL_EXECUTOR  	= "EXECUTOR";
	private static String FLD_CODIGO		= "CODIEXEC";
	private static String FLD_DESCRICAO		= "DESCRICAO";

	public static String SCRIPT_EXECUTOR =
		"CREATE TABLE " + TBL_EXECUTOR + " ( "   +
			FLD_CODIGO + 	 " INTEGER(10), " 		+
			FLD_DESCRICAO +	 " VARCHAR2(40) "	+
		"); ";
	
	/**
	 * Index on the code column that the lookups filter by.
	 */
	public static String SCRIPT_EXECUTOR_INDEX =
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_EXECUTOR + " ON " +  
		TBL_EXECUTOR + " ("+FLD_CODIGO+" ASC) ";
	
	
	public TabExecutor() {
		super(new DBSqlDDL_SA(), TBL_EXECUTOR, new String[] {FLD_CODIGO, FLD_DESCRICAO});
	}


	/**
	 * Atualiza tabela através do Json
	 * @param value		Valor em Json
	 */
	public void atualizaTabela(Context contexto, String value) throws Exception {
		super.atualizaTabelaCodigoDescricaoJson(contexto, value);
	}

	/**
	 * Consiste registro
	 */
	public boolean consistencia(Context contexto, String[] value) throws Exception {

		// Checks value against the code column, with EXECUTOR as the label the base class uses.
		return( super.consistencia(contexto, new String []{ FLD_CODIGO }, value, R.string.EXECUTOR) );
	}
	
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, 
												  ParametrosPesquisa parametros) throws Exception {	
		return( super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campoBusca, tipoBusca,
					 campoOrdem, parametros) );
	}	

	public String getDescricao(String value) {
		return(super.getDescricao(TBL_EXECUTOR, new String[] {FLD_CODIGO}, FLD_DESCRICAO, new String[] {value}));
	}

	/**
	 * Only a null code returns an empty string; an empty code is still looked up.
	 */
	public String getDescricao(ParametrosPesquisa params) {
		String codigo = params.getInfo(R.integer.CAMPO);
		
		if(codigo != null) {
			return(getDescricao(codigo));
		}
		
		return("");
	}
}
