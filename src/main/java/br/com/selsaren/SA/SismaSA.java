/*
 * Serves as the app's main activity. It plugs request-specific configuration, login, sync and
 * parameter objects into the shared ActivityPrincipal base, then runs the base startup. It also
 * prunes old data: first it removes photo files no longer linked to request records, then it
 * deletes records older than a given number of days.
 */
package br.com.selsaren.SA;

import android.os.Bundle;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.SA.cadastro.PersonalizacaoTelaCamposSA;
import br.com.selsaren.SA.configuracao.ConfPersonalizadaSA;
import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.login.LoginConfiguracaoSA;
import br.com.selsaren.SA.online.ConfiguracaoMenuSincronismoSA;
import br.com.selsaren.SA.online.ConfiguracaoOnlineSA;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;

public class SismaSA extends ActivityPrincipal {

    public SismaSA() {
        // Sets the base class's contexto to this activity at construction, so it is available
        // before onCreate.
        contexto = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every collaborator is assigned before super.onCreate, so all of them are already set
        // when the base class's onCreate runs.
        dbSqlDDL = new DBSqlDDL_SA();
        configPersonalizada = new ConfPersonalizadaSA();
        personalizacaoTelaCampos = new PersonalizacaoTelaCamposSA();
        configuracaoMenuSincronismo = new ConfiguracaoMenuSincronismoSA();
        loginConfiguracao = new LoginConfiguracaoSA();
        configOnline = new ConfiguracaoOnlineSA();
        parametros = ParametrosSA.getInstance();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void eliminarRegistrosAntigos(int numeroDias) throws Exception {

        // Photo cleanup runs first. If it throws, the record pruning below does not run.
        TelaFotoUtil.excluirFileFotosSemLink(
                new ConfiguracaoOnlineSA(),
                new DBTab[]{
                        new DBSolicitacao()}
        );

        StringBuffer stringBuffer = eliminarRegistros(
                numeroDias,
                new DBTab[]{
                        new DBSolicitacao()
                }
        );

        // An empty buffer means eliminarRegistros reported nothing. Otherwise its collected text
        // becomes the exception message.
        if (stringBuffer.length() > 0)
            throw new Exception(stringBuffer.toString());
    }

}
