/*
 * Holds the per-field layout of each form screen as the server sends it. atualizaTabela replaces
 * all rows with a JSON list of objects keyed by the CAMPOS names. getCampos reads back the visible
 * fields of one form as maps keyed by the same names. Both methods rely on the order of CAMPOS
 * matching the table script.
 */
package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBSqlDDL;

/** The fields of each form screen, as the server configures them. */
public class TabConfigCampo extends Tabela {

    private static final String TBL_CONFIGCAMPO = "CONFIGCAMPO";
    /**
     * The order matters: values are inserted in this order, and getCampos reads cursor column i as
     * CAMPOS[i].
     */
    public static final String[] CAMPOS = {"ID_FICHA", "ID_TELA", "ID_OBJETO", "TITULO", "TIPO_DADO", "OBRIGATORIO", "VISIVEL", "ORDEM"};

    public static String SCRIPT_CONFIGCAMPO =
            "CREATE TABLE " + TBL_CONFIGCAMPO + " ( ID_FICHA INTEGER(10), ID_TELA INTEGER(10), ID_OBJETO INTEGER(10), " +
            "TITULO VARCHAR2(60), TIPO_DADO INTEGER(2), OBRIGATORIO INTEGER(1), VISIVEL INTEGER(1), ORDEM INTEGER(5))";

    public TabConfigCampo(DBSqlDDL dbSqlDDL) {
        super(dbSqlDDL, TBL_CONFIGCAMPO, CAMPOS);
    }

    /** A JSON list of objects keyed by the column names; '#' or no text keeps the rows. */
    public void atualizaTabela(Context context, String dados) throws Exception {
        if (dados == null || dados.isEmpty() || dados.charAt(0) == '#') return;
        // A key missing from an object leaves that column null in its row.
        List<HashMap<String, String>> lista = new Gson().fromJson(dados, new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());
        try {
            // The delete and all inserts share one transaction. A failed insert throws past
            // commitTransaction, and endTransaction still runs in the finally block.
            conexao.startTransaction();
            sql.delete(tabela, null, null);
            for (HashMap<String, String> linha : lista) {
                String[] valores = new String[CAMPOS.length];
                for (int i = 0; i < CAMPOS.length; i++) valores[i] = linha.get(CAMPOS[i]);
                if (sql.insert(tabela, getContent(valores)) == -1)
                    throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
            }
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    /** The visible fields of a form, by screen and order, each row as column name to value. */
    public List<HashMap<String, String>> getCampos(int idFicha) {
        List<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
        // Fields are ordered by screen and then by ORDEM within the screen; VISIVEL other than 1
        // is left out.
        Cursor c = sql.query(tabela, CAMPOS, "ID_FICHA = ? AND VISIVEL = 1", new String[]{String.valueOf(idFicha)}, null, null, "ID_TELA, ORDEM");
        try {
            while (c.moveToNext()) {
                HashMap<String, String> linha = new HashMap<String, String>();
                for (int i = 0; i < CAMPOS.length; i++) linha.put(CAMPOS[i], c.getString(i));
                lista.add(linha);
            }
        } finally {
            c.close();
        }
        return lista;
    }

    public boolean consistencia(Context context, String[] valores) {
        return true;
    }

    public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
        // Searches by field id and title through the shared code/description search.
        return pesquisaCodigoDescricao("ID_OBJETO", "TITULO", campoBusca, tipoBusca, campoOrdem, parametros);
    }

    public String getDescricao(ParametrosPesquisa parametros) {
        return "";
    }
}
