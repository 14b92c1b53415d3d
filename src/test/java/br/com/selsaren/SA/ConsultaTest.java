/*
 * Drives the request query screens through the real activities under Robolectric. Requests are
 * saved with SolicitacaoTest.gravaSolicitacao, a fresh SismaSA is launched so
 * SincronismoTest.clicaMenu can open the main menu from what it started, and each next screen is
 * built from the intent the previous one started. Views are reached by child index under
 * android.R.id.content, so any change in layout order breaks these lookups. Results are read from
 * list adapters, from the latest alert dialog through SolicitacaoTest.mensagem, and straight from
 * DBSolicitacao.
 */
package br.com.selsaren.SA;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.mapa.MapaGPS;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.util.DataHora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultaTest extends AppTeste {

    /** Sends what the form's save started to send. */
    static void envia(TelaCadastro tela) throws InterruptedException {
        // getNextStartedActivity takes the intent off the form's queue of started activities, so
        // each save can be sent only once, and a later call sees the next intent or null.
        executa(Transmissao.class, shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void listaFiltraEDetalhaSolicitacoes() throws Exception {
        // Two requests are saved but only the first is transmitted, so the list holds one sent and
        // one unsent request.
        envia(SolicitacaoTest.gravaSolicitacao(sisma));
        SolicitacaoTest.gravaSolicitacao(sisma);
        // clicaMenu consumes the intent its origin started, which is why a newly launched SismaSA
        // is passed rather than the one from setup.
        MenuPrincipalSA menu = SincronismoTest.clicaMenu(Robolectric.buildActivity(SismaSA.class).setup().get(), R.string.CONSULTA);
        ListaConsulta consulta = Robolectric.buildActivity(ListaConsulta.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The screen's root holds the header row at index 0, the list at 1 and the period row at
        // 2.
        ViewGroup tela = (ViewGroup) ((ViewGroup) consulta.findViewById(android.R.id.content)).getChildAt(0);
        ListView lista = (ListView) tela.getChildAt(1);
        assertEquals(2, lista.getAdapter().getCount());
        assertTrue(String.valueOf(lista.getAdapter().getItem(0)), String.valueOf(lista.getAdapter().getItem(0)).contains("10 - João Silva"));
        ((ViewGroup) tela.getChildAt(0)).getChildAt(2).performClick();
        // The third control of the header row narrows the list from two to one; the detail check
        // below expects the one kept to be document 1, the transmitted request.
        assertEquals(1, lista.getAdapter().getCount());
        // The click passes a null view, so the item listener must work from the position alone;
        // the details come up as an alert dialog message.
        lista.performItemClick(null, 0, 0);
        assertTrue(SolicitacaoTest.mensagem(), SolicitacaoTest.mensagem().startsWith("Documento: 1\n")
                && SolicitacaoTest.mensagem().contains("Líder: 20 - Maria Souza"));
    }

    /** Opens the menu of the list's first request and picks one entry. */
    static void menuDaPrimeira(ListView lista, int opcao) {
        // The long-click listener is called directly with a null view, so this relies on it using
        // only the list and position before it shows a PopupMenu.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(opcao, 0);
    }

    @Test
    public void consultaMostraItensOrdenaEFiltraPorData() throws Exception {
        SolicitacaoTest.gravaSolicitacao(sisma);
        SolicitacaoTest.gravaSolicitacao(sisma);
        MenuPrincipalSA menu = SincronismoTest.clicaMenu(Robolectric.buildActivity(SismaSA.class).setup().get(), R.string.CONSULTA);
        ListaConsulta consulta = Robolectric.buildActivity(ListaConsulta.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewGroup tela = (ViewGroup) ((ViewGroup) consulta.findViewById(android.R.id.content)).getChildAt(0);
        ListView lista = (ListView) tela.getChildAt(1);
        ViewGroup periodo = (ViewGroup) tela.getChildAt(2);
        // Items are expected in the order gravaSolicitacao added them, each with its material and
        // tank level.
        menuDaPrimeira(lista, R.id.menu_consulta_itens);
        String itens = SolicitacaoTest.mensagem();
        assertTrue(itens, itens.contains("Material: 1 - Óleo diesel \nNível do tanque: 3 - 1/4")
                && itens.contains("Material: 2 - Graxa \nNível do tanque: 0 - Não informado"));
        menuDaPrimeira(lista, R.id.menu_consulta_fotos);
        // With no photo taken, the photo entry shows an alert instead of images.
        assertEquals(sisma.getString(R.string.ALERTA_NENHUMA_FOTO_SOLICITACAO), SolicitacaoTest.mensagem());
        // The fourth control of the period row opens a choice dialog; its first option is expected
        // to put document 2 at the top.
        periodo.getChildAt(3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(String.valueOf(lista.getAdapter().getItem(0)).startsWith("Doc: 2 "));
        ((EditText) periodo.getChildAt(0)).setText("01/01/2020");
        ((EditText) periodo.getChildAt(1)).setText("31/12/2020");
        // The child at index 2 applies the range typed in the two date fields; a 2020 range
        // excludes both requests, which carry today's date.
        periodo.getChildAt(2).performClick();
        assertEquals(0, lista.getAdapter().getCount());
        ((EditText) periodo.getChildAt(1)).setText(DataHora.getDataAtual());
        // Widening the end to today brings both back, since the start stays 01/01/2020.
        periodo.getChildAt(2).performClick();
        assertEquals(2, lista.getAdapter().getCount());
        ((EditText) periodo.getChildAt(1)).setText("31/02/2020");
        periodo.getChildAt(2).performClick();
        // 31/02/2020 is not a real date, so the filter must refuse it with DATA_INVALIDA rather
        // than roll it over into March.
        assertEquals(sisma.getString(R.string.DATA_INVALIDA), SolicitacaoTest.mensagem());
    }

    @Test
    public void mapaMostraSolicitacoesLocalizadas() throws Exception {
        File config = new File(dados, "tabela_1.json");
        // The setting is flipped before the sync that gravaSolicitacao runs, so the main menu
        // shows the map button; replace only matches the exact text with value 0, unlike
        // configura, which accepts any value.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("\"exibir_bt_mapa\":\"0\"", "\"exibir_bt_mapa\":\"1\""));
        shadowOf(sisma.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(-23.5);
        local.setLongitude(-46.6);
        // The permission and the simulated GPS fix must be in place before saving so the request
        // stores these coordinates, which the map list shows as (-23.5, -46.6).
        shadowOf(sisma.getSystemService(LocationManager.class)).simulateLocation(local);
        SolicitacaoTest.gravaSolicitacao(sisma);
        MenuPrincipalSA menu = SincronismoTest.clicaMenu(Robolectric.buildActivity(SismaSA.class).setup().get(), R.string.MAPA);
        MapaGPS mapa = Robolectric.buildActivity(MapaGPS.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView lista = (ListView) ((ViewGroup) mapa.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, lista.getAdapter().getCount());
        String linha = String.valueOf(lista.getAdapter().getItem(0));
        assertTrue(linha, linha.contains("(-23.5, -46.6)") && linha.contains("Frota: 10-1-100"));
    }

    @Test
    public void inicioEliminaEnviadasAntigasELimpezaApagaTudo() throws Exception {
        // One request is sent and one is not; both are then given a start date in 2020.
        envia(SolicitacaoTest.gravaSolicitacao(sisma));
        SolicitacaoTest.gravaSolicitacao(sisma);
        ContentValues antiga = new ContentValues();
        antiga.put(DBSolicitacao.FLD_DATA_I, "01/01/2020");
        new DBSolicitacao().atualizar(antiga, null, null);
        // Relaunching SismaSA runs the startup cleanup: the old sent request 1 is removed while
        // the unsent request 2 stays, however old.
        Robolectric.buildActivity(SismaSA.class).setup();
        assertNull(new DBSolicitacao().getFichaSolicitacao("1"));
        assertEquals("7", new DBSolicitacao().getFichaSolicitacao("2").getCodiLotr());
        SincronismoTest.clicaMenu(Robolectric.buildActivity(SismaSA.class).setup().get(), R.string.G_LIMPAR_DADOS);
        // Confirming the clear-data dialog and idling the main looper lets the posted work finish
        // before the database is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new DBSolicitacao().getFichaSolicitacao("2"));
        // Clearing also removes the items of request 2, not only its header record.
        assertEquals(0, new DBSolicitacao().getConsultaItens(sisma, "2", "9").get(sisma.getString(R.string.FICHA_SOLICITACAO_ITEM)).size());
    }
}
