package br.com.selsaren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.online.ConfiguracaoMenuSincronismo;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.ToastUtil;

/**
 * The app's start. The module's subclass sets what it customises before calling onCreate; then
 * the database is opened and its configuration read, saved forms older than the configured days (NUMERO_DIAS, 0 keeps all) are purged,
 * the full sync runs first when an upgrade of the database asked for it, and the login (HABILITA_LOGIN) or the module's main menu opens.
 */
public abstract class ActivityPrincipal extends Activity {

    public static Context contexto;
    public static DBSqlDDL dbSqlDDL;
    public static ConfigPersonalizada configPersonalizada;
    public static PersonalizacaoTelaCampos personalizacaoTelaCampos;
    public static ConfiguracaoMenuSincronismo configuracaoMenuSincronismo;
    public static LoginConfiguracao loginConfiguracao;
    public static ConfiguracaoOnline configOnline;
    public static Parametros parametros;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBConnection.getInstance(dbSqlDDL);
        parametros.atualizaConfig();
        int numeroDias = parametros.getIntegerConfig("NUMERO_DIAS");
        if (numeroDias > 0) {
            try {
                eliminarRegistrosAntigos(numeroDias);
            } catch (Exception e) {
                ToastUtil.showShortInfo(this, e.getMessage());
            }
        }
        if (new AppPreferences(this).getForcarExecucaoSincronismo()) {
            startActivityForResult(new Intent(this, Transmissao.class).putExtra("SINCRONIZAR", true)
                    .putExtra("CONFIGURACAO_ONLINE", configuracaoMenuSincronismo.getConfiguracaoOnLine()), 0);
            return;
        }
        abreTelaInicial();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        abreTelaInicial();
    }

    private void abreTelaInicial() {
        boolean login = parametros.getBooleanConfig("HABILITA_LOGIN") && Login.LOGIN_USUARIO_CODI.isEmpty();
        startActivity(new Intent(this, login ? Login.class : personalizacaoTelaCampos.getClassMenuPrincipal()));
        finish();
    }

    /** Deletes the saved forms older than numeroDias days. */
    public abstract void eliminarRegistrosAntigos(int numeroDias) throws Exception;

    /** Purges each table; the errors are collected, one per line. */
    protected StringBuffer eliminarRegistros(int numeroDias, DBTab[] tabelas) {
        StringBuffer erros = new StringBuffer();
        for (DBTab tabela : tabelas) {
            try {
                tabela.eliminarRegistrosAntigos(numeroDias);
            } catch (Exception e) {
                erros.append(e.getMessage()).append('\n');
            }
        }
        return erros;
    }
}
