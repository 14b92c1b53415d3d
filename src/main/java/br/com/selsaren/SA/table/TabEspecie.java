/*
 * Maps species codes (CODIESPE) to descriptions in a two-column local table. All loading,
 * validation, search and lookup are delegated to the generic code/description helpers of Tabela,
 * with this class supplying only the table name, the column names and the ESPECIE label.
 */
package br.com.selsaren.SA.table;

import android.content.Context;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabEspecie extends Tabela {

	// NOMES DE TABELA E CAMPOS
	private static final String TBL_ESPECIE  	= "ESPECIE";
	private static final String FLD_CODIGO		= "CODIESPE";
	private static final String FLD_DESCRICAO	= "DESCRICAO";

	public static String SCRIPT_ESPECIE =
		"CREATE TABLE " + TBL_ESPECIE + " ( "   +
			FLD_CODIGO + 	" INTEGER(5), " +
			FLD_DESCRICAO +	" VARCHAR2(40)" +
		")";
	
	
	/**
	 * Index on the code column that every lookup filters by.
	 */
	public static String SCRIPT_ESPECIE_INDEX =
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESPECIE + " ON " +  TBL_ESPECIE + " ("+FLD_CODIGO+" ASC)";		
	
	public TabEspecie() {
		super(new DBSqlDDL_SA(), TBL_ESPECIE, new String[] {FLD_CODIGO, FLD_DESCRICAO});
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

		// Checks value against the code column and uses the ESPECIE string as the label in the
		// base class's result.
		return( super.consistencia(contexto, new String []{ FLD_CODIGO }, value, R.string.ESPECIE) );
	}
	
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, 
												  ParametrosPesquisa parametros) throws Exception {	
		return( super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campoBusca, tipoBusca,
				 							  campoOrdem, parametros) );
	}	

	public String getDescricao(String value) {
		return(super.getDescricao(TBL_ESPECIE, new String[] {FLD_CODIGO}, FLD_DESCRICAO, new String[] {value}));
	}

	/**
	 * Only a null code returns an empty string; an empty code is still passed to the lookup.
	 */
	public String getDescricao(ParametrosPesquisa params) {
		String codigo = params.getInfo(R.integer.CAMPO);
		
		if(codigo != null) {
			return(getDescricao(codigo));
		}
		
		return("");
	}
}
