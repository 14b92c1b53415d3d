/*
 * Keeps one server configuration row for the device in CONFIGURACAO_SERVIDOR and reads it one
 * column at a time. Every reader goes through get, which inserts a default row the first time the
 * table is empty and then reads again, so callers never create the row themselves. atualizar calls
 * get before updating so the update always has a row to change.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.util.DataHora;

/** The server configuration of this device, one row created on first use with the module's defaults. */
public class DBConfiguracao {

    private static final String TABELA = "CONFIGURACAO_SERVIDOR";

    private final DBSqlDML sql;
    private final Context context;

    public DBConfiguracao(DBSqlDDL dbSqlDDL) {
        context = dbSqlDDL.getContext();
        sql = new DBSqlDML(DBConnection.getInstance(dbSqlDDL));
    }

    private String get(String campo) {
        // There is no filter and no order, so the answer comes from whichever row is first, which
        // is the single row that get inserts.
        Cursor c = sql.query(TABELA, new String[]{campo}, null, null, null, null, null);
        try {
            if (c.moveToFirst()) return c.getString(0);
        } finally {
            c.close();
        }
        // The table is empty here, so a default row is built. ANDROID_ID goes into the IMEI
        // column, or "0" when the platform returns null, and TIPO and COLETOR start at 0.
        ContentValues values = new ContentValues();
        String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        values.put("TIPO", 0);
        values.put("IMEI", imei == null ? "0" : imei);
        values.put("COLETOR", 0);
        // A read on an empty table dereferences ActivityPrincipal.configPersonalizada, so it has
        // to be set by then or this throws.
        ConfigPersonalizada padrao = ActivityPrincipal.configPersonalizada;
        values.put("UTILIZA_CERTIFICADO", padrao.getServerConfigUtilizaCertificado(context));
        values.put("HOST", padrao.getServerConfigHost(context));
        values.put("PORTA", padrao.getServerConfigPorta(context));
        values.put("SERVICO", padrao.getServerConfigServico(context));
        values.put("UTILIZA_CERTIFICADO_AUX", padrao.getServerConfigUtilizaCertificadoAux(context));
        values.put("HOST_AUX", padrao.getServerConfigHostAux(context));
        values.put("PORTA_AUX", padrao.getServerConfigPortaAux(context));
        values.put("SERVICO_AUX", padrao.getServerConfigServicoAux(context));
        // A failed insert (-1) returns null instead of recursing. Otherwise the second call finds
        // the new row and returns the column.
        if (sql.insert(TABELA, values) == -1) return null;
        return get(campo);
    }

    public String getNumeroColetor() {
        String coletor = get("COLETOR");
        // A null column or a failed insert reads as collector "0".
        return coletor == null ? "0" : coletor;
    }

    public String getIMEI() {
        return get("IMEI");
    }

    public DadosConfiguracao getConfiguracao() {
        DadosConfiguracao dados = new DadosConfiguracao();
        dados.imei = getIMEI();
        dados.coletor = getNumeroColetor();
        dados.host = get("HOST");
        dados.porta = get("PORTA");
        dados.servico = get("SERVICO");
        // Only the exact string "1" turns the certificate flag on. Null or any other value gives
        // http in getUrl.
        dados.utilizaCertificado = "1".equals(get("UTILIZA_CERTIFICADO"));
        return dados;
    }

    /** Changes the given columns of the row. */
    public void atualizar(ContentValues values) {
        get("TIPO");
        // get has already run, so a row exists. With no where clause, every row in the table takes
        // the values.
        sql.update(TABELA, values, null, null);
    }

    public void atualizarDataSincronismo(Context context) {
        ContentValues values = new ContentValues();
        values.put("DATA_CONTROLE_SINCRONISMO", DataHora.getDataAtual());
        atualizar(values);
    }

    public void atualizarDataHoraGravacao(Context context) {
        ContentValues values = new ContentValues();
        values.put("DATA_CONTROLE_GRAVA", DataHora.getDataAtual());
        values.put("HORA_CONTROLE_GRAVA", DataHora.getHoraAtual(false));
        atualizar(values);
    }
}
