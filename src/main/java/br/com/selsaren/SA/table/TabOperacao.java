/*
 * Maps the OPERACAO code/description table. It holds the SQL that creates the table and its index
 * on the code column, and hands loading, searching and description lookup to the generic
 * code/description helpers of Tabela. The only check of its own, consistencia, confirms that the
 * operation code at index 3 of a record array has a row in the table.
 */
package br.com.selsaren.SA.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabOperacao extends Tabela {

	public static final String TBL_OPERACAO		= "OPERACAO";
	
	public static final String FLD_CODIGO 		= "CODIOPER";
	public static final String FLD_DESCRICAO 	= "DESCRICAO";

	/**
	 * The column order here matches the column array given to the constructor, so inserts and
	 * reads line up with these two fields.
	 */
	public static String SCRIPT_OPERACAO = 
			"CREATE TABLE " + 
					TBL_OPERACAO + 
					" (    " 
					+ FLD_CODIGO 		+ " INTEGER(5), "
					+ FLD_DESCRICAO 	+ " VARCHAR2(40))";

	public static String SCRIPT_OPERACAO_INDEX = 
			"CREATE INDEX IF NOT EXISTS " + 
					"IDX_" + TBL_OPERACAO + 
					" ON " + TBL_OPERACAO + 
					" (" + FLD_CODIGO + " ASC)";

	
	public TabOperacao () {
		       super (new DBSqlDDL_SA (), TBL_OPERACAO, new String[] { FLD_CODIGO, FLD_DESCRICAO });
	}
	
	@Override
	public void atualizaTabela(Context context, String dados) throws Exception {
		super.atualizaTabelaCodigoDescricaoJson (context, dados);
	}

	@Override
	/* 
	 * Informado um array com o conteudo de um registro;
	 * o codigo da operacao fica na posicao 3
	 * */
	public boolean consistencia(Context context, String[] content) throws Exception {
		
		// A null record fails with a message built from two string resources. content must also
		// hold at least four entries, because index 3 is read below.
		if (content==null) 
			throw new Exception (context.getString (R.string.G_E004)+", "+context.getString(R.string.G_C016));
		
		Cursor c = null;
		try {
				c = sql.query (TBL_OPERACAO, null, 
								FLD_CODIGO+" = ?",
								new String [] {content[3]}, null, null, null);
			// Any matching row is enough. For a code with no row, the message puts the code in
			// brackets, as "[7]", between the operation label and the not-found text.
			if (c.getCount () <= 0) 
				throw new Exception (context.getString(R.string.OPERACAO)+" ["+content[3]+"] "+context.getString(R.string.G_C019));
		} finally {
			// The cursor is closed whether the check passes or throws.
			if ((c != null) && !c.isClosed ()) 
				c.close ();
		}
		return true;
	}
	
	
	@Override
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) throws Exception {
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campoBusca, tipoBusca, campoOrdem, parametros);
	}
	
	public String getDescricao (String codigo) {
		return super.getDescricao(TabOperacao.TBL_OPERACAO,
										new String [] {TabOperacao.FLD_CODIGO},
										TabOperacao.FLD_DESCRICAO,
										new String [] {codigo});
	}
	
	@Override
	public String getDescricao (ParametrosPesquisa pp) {
		// Only the CAMPO entry of the search parameters is used. When it is absent the result is
		// the empty string rather than null.
		String codigo = pp.getInfo (R.integer.CAMPO);
		if (codigo != null) {
			return getDescricao (codigo);
		}
		return "";
	}
} // fim da classe
