/*
 * Tests the sync against the server that AppTeste starts. The helpers chain: clicaMenu opens the
 * main menu from what an activity started and presses a button by its label, abreSincronismo picks
 * the first option of the sync dialog and builds the Transmissao screen, inicia presses its start
 * button when present and waits, and sincroniza returns that screen's result code. Loaded data is
 * then read back through the table classes and DBConfiguracao. Settings are edited in the server's
 * files before the sync that loads them, and stopping the server or pointing the port elsewhere
 * makes the sync cancel.
 */
package br.com.selsaren.SA;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.SA.online.ConfiguracaoOnlineSA;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.SA.table.TabEspecie;
import br.com.selsaren.SA.table.TabExecutor;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.online.Transmissao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SincronismoTest extends AppTeste {

    /** Opens the main menu that origem started and presses one of its buttons. */
    static MenuPrincipalSA clicaMenu(Activity origem, int texto) {
        // Every child of the button row is cast to TextView, and each one whose text equals the
        // label is clicked; with no match nothing is clicked and the menu is still returned.
        MenuPrincipalSA menu = Robolectric.buildActivity(MenuPrincipalSA.class, shadowOf(origem).getNextStartedActivity()).setup().get();
        LinearLayout botoes = (LinearLayout) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < botoes.getChildCount(); i++)
            if (((TextView) botoes.getChildAt(i)).getText().equals(menu.getString(texto))) botoes.getChildAt(i).performClick();
        return menu;
    }

    /** The transmission screen of the full sync, as the menu opens it. */
    static Transmissao abreSincronismo(SismaSA sisma) {
        MenuPrincipalSA menu = clicaMenu(sisma, R.string.SINCRONISMO);
        AlertDialog opcoes = ShadowAlertDialog.getLatestAlertDialog();
        // The sync button opens a list of options; item 0 is the full sync, and the screen it
        // starts is taken from the menu.
        shadowOf(opcoes).clickOnItem(0);
        return Robolectric.buildActivity(Transmissao.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** The status line and, while the screen waits, its start button. */
    static ViewGroup conteudo(Transmissao tela) {
        return (ViewGroup) ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the transmission screen, pressing its start button when it waits for one. */
    static Transmissao inicia(Transmissao tela) throws InterruptedException {
        // A second child means the screen is waiting for its start button; with only the status
        // line it runs on its own.
        if (conteudo(tela).getChildCount() > 1) conteudo(tela).getChildAt(1).performClick();
        return aguarda(tela);
    }

    /** The full sync, as the menu starts it; the result code of the transmission screen. */
    static int sincroniza(SismaSA sisma) throws InterruptedException {
        // aguarda stops after 200 rounds of 25 ms, about 5 seconds, even if the screen has not
        // finished, so a slow sync reads whatever result code is set by then.
        return shadowOf(inicia(abreSincronismo(sisma))).getResultCode();
    }

    @Test
    public void sincronismoCompletoCarregaTabelasEColetor() throws Exception {
        // A full sync loads the collector number, the species and executor tables and the login
        // parameter.
        assertEquals(Activity.RESULT_OK, sincroniza(sisma));
        assertEquals("1", new DBConfiguracao(new DBSqlDDL_SA()).getNumeroColetor());
        assertEquals("Caminhão", new TabEspecie().getDescricao("10"));
        assertEquals("Maria Souza", new TabExecutor().getDescricao("20"));
        assertTrue(ParametrosSA.getInstance().getBooleanConfig("HABILITA_LOGIN"));
    }

    @Test
    public void telaSincAutomaticaDecideSeOSincronismoEsperaOInicio() throws Exception {
        configura("tela_sinc_automatica", "1");
        Transmissao tela = abreSincronismo(sisma);
        // After 300 ms with the looper idled, the screen is still open and the species table still
        // empty, so nothing ran before the start button.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tela.isFinishing());
        assertEquals("", new TabEspecie().getDescricao("10"));
        assertEquals(Activity.RESULT_OK, shadowOf(inicia(tela)).getResultCode());
        // When done, the status line shows the MODELOPER text.
        assertEquals(sisma.getString(R.string.MODELOPER), ((TextView) conteudo(tela).getChildAt(0)).getText().toString());
        tela = abreSincronismo(sisma);
        // The second opening has only the status line and finishes without a press.
        assertEquals(1, conteudo(tela).getChildCount());
        assertEquals(Activity.RESULT_OK, shadowOf(aguarda(tela)).getResultCode());
    }

    @Test
    public void bancoDeVersaoAnteriorForcaSincronismoNoInicio() throws Exception {
        sincroniza(sisma);
        SQLiteDatabase db = DBConnection.getInstance(new DBSqlDDL_SA()).getDatabase();
        // Setting the database version to 9 and closing it makes the next launch find a database
        // from an older version.
        db.setVersion(9);
        db.close();
        SismaSA inicio = Robolectric.buildActivity(SismaSA.class).setup().get();
        // That launch sets the forced sync flag in AppPreferences.
        assertTrue(new AppPreferences(inicio).getForcarExecucaoSincronismo());
        ContentValues local = new ContentValues();
        // The connection settings are written back, host, certificate use and service from
        // SismaSA.configPersonalizada and the port from this test's server, so the forced sync
        // reaches it.
        local.put("HOST", SismaSA.configPersonalizada.getServerConfigHost(inicio));
        local.put("UTILIZA_CERTIFICADO", SismaSA.configPersonalizada.getServerConfigUtilizaCertificado(inicio));
        local.put("SERVICO", SismaSA.configPersonalizada.getServerConfigServico(inicio));
        local.put("PORTA", servidor.getPorta());
        new DBConfiguracao(new DBSqlDDL_SA()).atualizar(local);
        Intent transmissao = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Transmissao.class.getName(), transmissao.getComponent().getClassName());
        // The started Transmissao finishes with RESULT_OK and clears the flag; handing the result
        // to SismaSA makes it go on to Login, which the first sync enabled.
        assertEquals(Activity.RESULT_OK, shadowOf(inicia(Robolectric.buildActivity(Transmissao.class, transmissao).setup().get())).getResultCode());
        assertFalse(new AppPreferences(inicio).getForcarExecucaoSincronismo());
        shadowOf(inicio).receiveResult(transmissao, Activity.RESULT_OK, null);
        assertEquals(Login.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void servidorForaDoArCancelaSemCarregar() throws Exception {
        // With the server stopped, the sync cancels, shows ERRO_CONEXAO as a toast and loads
        // nothing.
        servidor.parar();
        assertEquals(Activity.RESULT_CANCELED, sincroniza(sisma));
        assertEquals(sisma.getString(R.string.ERRO_CONEXAO), ShadowToast.getTextOfLatestToast());
        assertEquals("", new TabEspecie().getDescricao("10"));
    }

    @Test
    public void configuracaoApontaOutroServidor() throws Exception {
        MenuPrincipalSA menu = clicaMenu(sisma, R.string.CONFIGURACAO);
        Configuracao tela = Robolectric.buildActivity(Configuracao.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewGroup campos = (ViewGroup) ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) campos.getChildAt(1)).setText("1");
        campos.getChildAt(3).performClick();
        assertEquals("1", new DBConfiguracao(new DBSqlDDL_SA()).getConfiguracao().porta);
        assertEquals(Activity.RESULT_CANCELED, sincroniza(sisma));
    }

    @Test
    public void opcoesMontamAFilaDeTabelas() {
        List<Integer> filas = new ArrayList<Integer>();
        for (int opcao = 0; opcao < 3; opcao++) {
            ConfiguracaoOnlineSA config = new ConfiguracaoOnlineSA(sisma, opcao);
            filas.add(config.getQuantidadeSinc());
            // Only option 1's queue is checked in full: its seven table ids, in order, match its
            // count.
            if (opcao == 1) assertEquals(List.of(1001, 1, 14, 2, 3, 4, 9), List.of(config.getSincronismo(0), config.getSincronismo(1),
                    config.getSincronismo(2), config.getSincronismo(3), config.getSincronismo(4), config.getSincronismo(5), config.getSincronismo(6)));
        }
        // Options 0, 1 and 2 give queues of 16, 7 and 5 tables.
        assertEquals(List.of(16, 7, 5), filas);
    }
}
