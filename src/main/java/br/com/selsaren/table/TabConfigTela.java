/*
 * Maps each screen id to the title the server sends. Syncs replace the rows through the shared
 * code/description JSON loader. getTitulo looks up one title by id.
 */
package br.com.selsaren.table;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import br.com.selsaren.database.DBSqlDDL;

/** The screen titles the server sets per screen id. */
public class TabConfigTela extends Tabela {

    private static final String TBL_CONFIGTELA = "CONFIGTELA";
    private static final String FLD_ID_TELA = "ID_TELA";
    private static final String FLD_TITULO = "TITULO";

    public static String SCRIPT_CONFIGTELA =
            "CREATE TABLE " + TBL_CONFIGTELA + " ( " + FLD_ID_TELA + " INTEGER(10), " + FLD_TITULO + " VARCHAR2(60))";

    public TabConfigTela(DBSqlDDL dbSqlDDL) {
        super(dbSqlDDL, TBL_CONFIGTELA, new String[]{FLD_ID_TELA, FLD_TITULO});
    }

    /** A JSON list of {codi: screen id, desc: title}. */
    public void atualizaTabela(Context context, String dados) throws Exception {
        // The codi value goes into ID_TELA and desc into TITULO, following the column order given
        // to the constructor.
        atualizaTabelaCodigoDescricaoJson(context, dados);
    }

    public boolean consistencia(Context context, String[] valores) throws Exception {
        return true;
    }

    public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
        return pesquisaCodigoDescricao(FLD_ID_TELA, FLD_TITULO, campoBusca, tipoBusca, campoOrdem, parametros);
    }

    public String getDescricao(ParametrosPesquisa parametros) {
        return "";
    }

    /** The title of the screen, or "" when the server sent none. */
    public String getTitulo(int idTela) {
        // Single-key lookup on ID_TELA; a missing row or a null title gives "".
        return getDescricao(TBL_CONFIGTELA, new String[]{FLD_ID_TELA}, FLD_TITULO, new String[]{String.valueOf(idTela)});
    }
}
