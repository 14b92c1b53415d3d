/*
 * Keeps one row that ties this device's IMEI to its collector number, replaced on each sync
 * answer. When the flag is set, the same collector is also written into the stored server
 * configuration through DBConfiguracao.
 */
package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBSqlDDL;

/** What the server registered for this device's IMEI: its collector number. */
public class TabConfigIMEI extends Tabela {

    private static final String TBL_CONFIGURACAO_IMEI = "CONFIGURACAO_IMEI";

    public static String SCRIPT_CONFIGURACAO_IMEI =
            "CREATE TABLE " + TBL_CONFIGURACAO_IMEI + " ( IMEI VARCHAR2(25), COLETOR INTEGER(5))";

    private final DBSqlDDL dbSqlDDL;
    /**
     * False by default, so only the local row changes until a caller turns it on.
     */
    private boolean sincronismoForUpdateDBConfiguracao = false;

    public TabConfigIMEI(DBSqlDDL dbSqlDDL) {
        super(dbSqlDDL, TBL_CONFIGURACAO_IMEI, new String[]{"IMEI", "COLETOR"});
        this.dbSqlDDL = dbSqlDDL;
    }

    /** When set, the collector received also goes into the server configuration. */
    public void setSincronismoForUpdateDBConfiguracao(boolean atualiza) {
        sincronismoForUpdateDBConfiguracao = atualiza;
    }

    /** A JSON object {IMEI, COLETOR}; '#' or no text keeps the row. */
    public void atualizaTabela(Context context, String dados) throws Exception {
        if (dados == null || dados.isEmpty() || dados.charAt(0) == '#') return;
        HashMap<?, ?> imei = new Gson().fromJson(dados, HashMap.class);
        // Gson reads JSON numbers as doubles, so a COLETOR of 12 arrives as "12.0". The regex
        // strips the trailing ".0" to give "12".
        String coletor = String.valueOf(imei.get("COLETOR")).replaceAll("\\.0$", "");
        // Unlike the list tables, the delete and insert here run outside a transaction.
        sql.delete(tabela, null, null);
        if (sql.insert(tabela, getContent(new String[]{String.valueOf(imei.get("IMEI")), coletor})) == -1)
            throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
        if (sincronismoForUpdateDBConfiguracao) {
            ContentValues values = new ContentValues();
            values.put("COLETOR", coletor);
            new DBConfiguracao(dbSqlDDL).atualizar(values);
        }
    }

    public boolean consistencia(Context context, String[] valores) {
        return true;
    }

    public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
        return pesquisaCodigoDescricao("IMEI", "COLETOR", campoBusca, tipoBusca, campoOrdem, parametros);
    }

    public String getDescricao(ParametrosPesquisa parametros) {
        return "";
    }
}
