package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import br.com.selsaren.util.DataHora;

/** The server configuration of this device, one row that is created with its defaults on first use. */
public class DBConfiguracao {

    private static final String TABELA = "CONFIGURACAO_SERVIDOR";
    public static final String HOST_PADRAO = "localhost";
    public static final String PORTA_PADRAO = "8089";

    private final DBSqlDML sql;
    private final Context context;

    public DBConfiguracao(DBSqlDDL dbSqlDDL) {
        context = dbSqlDDL.getContext();
        sql = new DBSqlDML(DBConnection.getInstance(dbSqlDDL));
    }

    private String get(String campo) {
        Cursor c = sql.query(TABELA, new String[]{campo}, null, null, null, null, null);
        try {
            if (c.moveToFirst()) return c.getString(0);
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        values.put("TIPO", 0);
        values.put("IMEI", imei == null ? "0" : imei);
        values.put("COLETOR", 0);
        values.put("UTILIZA_CERTIFICADO", 0);
        values.put("HOST", HOST_PADRAO);
        values.put("PORTA", PORTA_PADRAO);
        values.put("SERVICO", "SA");
        sql.insert(TABELA, values);
        return get(campo);
    }

    public String getNumeroColetor() {
        String coletor = get("COLETOR");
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
        dados.utilizaCertificado = "1".equals(get("UTILIZA_CERTIFICADO"));
        return dados;
    }

    /** Changes the given columns of the row. */
    public void atualizar(ContentValues values) {
        get("TIPO");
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
