/*
 * Manages the EMPRESA table of code and description pairs. It holds the CREATE TABLE and index
 * scripts and delegates loading, search and validation to inherited code/description helpers keyed
 * on CODIEMPR. Descriptions are looked up by a single code, either given directly or taken from
 * search parameters.
 */
package br.com.selsaren.SA.table;

import android.content.Context;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabEmpresa  extends Tabela {

    private static final String TBL_EMPRESA = "EMPRESA";

    private static final String FLD_CODIGO = "CODIEMPR";
    private static final String FLD_DESCRICAO = "DESCRICAO";

    public static String SCRIPT_EMPRESA = "CREATE TABLE "+TBL_EMPRESA+" (    "+
            FLD_CODIGO+" VARCHAR2(5), "+
            FLD_DESCRICAO+" VARCHAR2(40)"+
            ")";

    /**
     * Indexes the code column, the key used by getDescricao and passed to the consistency check.
     */
    public static String SCRIPT_EMPRESA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_EMPRESA ON "+TBL_EMPRESA+" ("+FLD_CODIGO+" ASC)";

    public TabEmpresa(){
        super(new DBSqlDDL_SA(), TBL_EMPRESA, new String[]{FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String linha) throws Exception {
        // Loads rows with the generic code/description JSON loader, using the two columns given to
        // the constructor.
        super.atualizaTabelaCodigoDescricaoJson(context, linha);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campoBusca, tipoBusca, campoOrdem, parametros);
    }

    @Override
    public boolean consistencia(Context context, String[] values) throws Exception {
        // Checks values against the code column alone and passes the EMPRESA string resource
        // along.
        return super.consistencia(context, new String[]{FLD_CODIGO}, values, R.string.EMPRESA);
    }

    public String getDescricao(String codigo) {
        // Looks up DESCRICAO by matching CODIEMPR to the one code given.
        return super.getDescricao(TBL_EMPRESA, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa buscaEmpresa) {
        // The code is read from the parameters under R.integer.CAMPO. When it is absent the result
        // is an empty string, not null.
        String valor = buscaEmpresa.getInfo(R.integer.CAMPO);
        if (valor != null)
            return getDescricao(valor);
        return "";
    }
}
