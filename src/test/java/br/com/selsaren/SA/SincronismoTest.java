package br.com.selsaren.SA;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.online.Transmissao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SincronismoTest extends AppTeste {

    /** Opens the main menu that origem started and presses one of its buttons. */
    static MenuPrincipalSA clicaMenu(Activity origem, int texto) {
        MenuPrincipalSA menu = Robolectric.buildActivity(MenuPrincipalSA.class, shadowOf(origem).getNextStartedActivity()).setup().get();
        LinearLayout botoes = (LinearLayout) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < botoes.getChildCount(); i++)
            if (((Button) botoes.getChildAt(i)).getText().equals(menu.getString(texto))) botoes.getChildAt(i).performClick();
        return menu;
    }

    /** The full sync, as the menu starts it; the result code of the transmission screen. */
    static int sincroniza(SismaSA sisma) throws InterruptedException {
        MenuPrincipalSA menu = clicaMenu(sisma, R.string.SINCRONISMO);
        AlertDialog opcoes = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(opcoes).clickOnItem(0);
        Intent transmissao = shadowOf(menu).getNextStartedActivity();
        return shadowOf(executa(Transmissao.class, transmissao)).getResultCode();
    }

    @Test
    public void sincronismoCompletoCarregaTabelasEColetor() throws Exception {
        assertEquals(Activity.RESULT_OK, sincroniza(sisma));
        assertEquals("1", new DBConfiguracao(new DBSqlDDL_SA()).getNumeroColetor());
        assertEquals("Caminhão", new TabEspecie().getDescricao("10"));
        assertEquals("Maria Souza", new TabExecutor().getDescricao("20"));
        assertTrue(ParametrosSA.getInstance().getBooleanConfig("HABILITA_LOGIN"));
    }

    @Test
    public void servidorForaDoArCancelaSemCarregar() throws Exception {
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
            if (opcao == 1) assertEquals(List.of(1001, 1, 14, 2, 3, 4, 9), List.of(config.getSincronismo(0), config.getSincronismo(1),
                    config.getSincronismo(2), config.getSincronismo(3), config.getSincronismo(4), config.getSincronismo(5), config.getSincronismo(6)));
        }
        assertEquals(List.of(16, 7, 5), filas);
    }
}
