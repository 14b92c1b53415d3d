/*
 * Tests the request form, TelaCadastro, and supplies the helpers the other tests use to create
 * requests. A request is made by syncing, relaunching SismaSA, logging in as joao and opening a
 * new request from the menu; gravaSolicitacao then fills screen 1 by scanning QR_FROTA and typing
 * a reading, screen 2 by typing into its fields in order, and screen 3 by adding two materials,
 * advancing past each, the last advance saving and starting Transmissao. Fields are reached by
 * index through getObjetosTela and their shared parent view, messages through the latest alert
 * dialog, and stored data through DBSolicitacao.
 */
package br.com.selsaren.SA;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.SA.model.FichaSolicitacao;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.online.Transmissao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SolicitacaoTest extends AppTeste {

    /** After a full sync, opens a new request from the main menu, as the app does. */
    static TelaCadastro novaSolicitacao(SismaSA sisma) throws Exception {
        // The sync loads the tables and enables login; it also uses up the intent the first launch
        // started, so a new SismaSA is built to open Login.
        SincronismoTest.sincroniza(sisma);
        sisma = Robolectric.buildActivity(SismaSA.class).setup().get();
        MenuPrincipalSA menu = SincronismoTest.clicaMenu(LoginTest.entra(sisma, "joao", "1234"), R.string.NOVA_SOLICITACAO);
        return Robolectric.buildActivity(TelaCadastro.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Types the values into the current screen's text fields, in order, and leaves the screen. */
    static void preenche(TelaCadastro tela, String... valores) {
        // Values go to the EditText objects in screen order, skipping other views; extra values
        // are ignored and leftover fields stay as they are.
        int v = 0;
        for (int i = 0; i < tela.getObjetosTela().size() && v < valores.length; i++)
            if (tela.getObjetosTela().get(i) instanceof EditText) ((EditText) tela.getObjetosTela().get(i)).setText(valores[v++]);
    }

    static String mensagem() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Null before any dialog; otherwise the message of the most recent one, which may belong
        // to an earlier step.
        return dialogo == null ? null : shadowOf(dialogo).getMessage().toString();
    }

    /** Reads the equipment's QR code through the scanner screen, then types the reading. */
    static void leQRCode(TelaCadastro tela, String leitura, String medicao) {
        ViewGroup corpo = (ViewGroup) tela.getObjetosTela().get(0).getParent();
        // The scan button is the view right after field 2 in their shared parent.
        corpo.getChildAt(corpo.indexOfChild(tela.getObjetosTela().get(2)) + 1).performClick();
        Intent pedido = shadowOf(tela).getNextStartedActivity();
        // The scanner screen is driven by typing the reading into its text field and pressing its
        // button, and its result is then handed back to the form.
        ActBarcodeCapture scanner = Robolectric.buildActivity(ActBarcodeCapture.class, pedido).setup().get();
        ViewGroup campos = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) campos.getChildAt(0)).setText(leitura);
        campos.getChildAt(1).performClick();
        shadowOf(tela).receiveResult(pedido, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ((EditText) tela.getObjetosTela().get(3)).setText(medicao);
    }

    /** Picks a material through the field's search and adds it as an item. */
    static void adicionaMaterial(TelaCadastro tela, int linha) {
        // Field 0 of the items screen opens a list of materials; linha picks one by position
        // before the item is added.
        tela.getObjetosTela().get(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(linha);
        tela.adicionaItem();
    }

    /** Fills the two header screens and two items, then saves. */
    static TelaCadastro gravaSolicitacao(SismaSA sisma) throws Exception {
        // Screen 1 gets QR_FROTA and a reading of 1500, screen 2 gets 10, 20, 30, 7 and the note
        // urgente, and screen 3 the materials at positions 0 and 1; the final advance saves the
        // request and starts the transmission.
        TelaCadastro tela = novaSolicitacao(sisma);
        leQRCode(tela, QR_FROTA, "1500");
        tela.avancar(false);
        preenche(tela, "10", "20", "30", "7", "urgente");
        tela.avancar(false);
        adicionaMaterial(tela, 0);
        adicionaMaterial(tela, 1);
        tela.avancar(false);
        return tela;
    }

    /** Searches Frota in one of its modes for the text; the list of what was found. */
    static AlertDialog pesquisaFrota(TelaCadastro tela, int forma, String texto) {
        // Field 2 opens the search filter: its first child holds the search modes chosen by forma,
        // its second the text, and the positive button runs the search.
        tela.getObjetosTela().get(2).performClick();
        AlertDialog filtro = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup campos = (ViewGroup) shadowOf(filtro).getView();
        ((ViewGroup) campos.getChildAt(0)).getChildAt(forma).performClick();
        ((EditText) campos.getChildAt(1)).setText(texto);
        filtro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the result list show, so the dialog returned is the list and not the filter.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The texts the current screen shows, one a line. */
    static String textos(TelaCadastro tela) {
        ViewGroup corpo = (ViewGroup) tela.getObjetosTela().get(0).getParent();
        StringBuilder textos = new StringBuilder();
        // EditTexts and buttons are TextViews too, so their text is included.
        for (int i = 0; i < corpo.getChildCount(); i++)
            if (corpo.getChildAt(i) instanceof TextView) textos.append(((TextView) corpo.getChildAt(i)).getText()).append('\n');
        return textos.toString();
    }

    /**
     * Scanned value for the frota field: a JSON text with espe, empr and terc at 0 and equi at
     * 100.
     */
    static final String QR_FROTA = "{\"espe\":\"0\",\"empr\":\"0\",\"terc\":\"0\",\"equi\":\"100\"}";

    @Test
    public void gravaEEnviaSolicitacao() throws Exception {
        TelaCadastro tela = gravaSolicitacao(sisma);
        FichaSolicitacao ficha = new DBSolicitacao().getFichaSolicitacao("1");
        assertNotNull(mensagem() + tela.getIDTelaAtual(), ficha);
        // The fourth value typed on screen 2, 7, is stored as the request's lotr code.
        assertEquals("7", ficha.getCodiLotr());
        Intent transmissao = shadowOf(tela).getNextStartedActivity();
        assertEquals(Transmissao.class.getName(), transmissao.getComponent().getClassName());
        executa(Transmissao.class, transmissao);
        String recebido = Files.readString(new File(dados, "recebidos.jsonl").toPath());
        // The log must hold the request sent with ficha 0 and its note.
        assertTrue(recebido, recebido.contains("\"ficha\":\"0\"") && recebido.contains("urgente"));
        assertEquals(1, new DBSolicitacao().getConsulta(sisma, "0", "", "", "1", "DOCUMENTO", "", "").size());
        List<DadosConsulta> itens = new DBSolicitacao().getConsultaItens(sisma, "1", "0").get(sisma.getString(R.string.FICHA_SOLICITACAO_ITEM));
        assertEquals(2, itens.size());
        // The two items keep the tank levels 3 and 0, in the order they were added.
        assertEquals("3", itens.get(0).getDado("NIVEL_TRANQ"));
        assertEquals("0", itens.get(1).getDado("NIVEL_TRANQ"));
    }

    @Test
    public void pesquisaDeFrotaPorNumeroEPlacaPreencheEDescreve() throws Exception {
        TelaCadastro tela = novaSolicitacao(sisma);
        preenche(tela, "10", "1");
        // Typing 10 and 1 makes the screen show their descriptions, Caminhão and Matriz.
        assertTrue(textos(tela).contains("Caminhão\n") && textos(tela).contains("Matriz\n"));
        // Mode 3 with XYZ finds nothing and mode 0 with 10 finds one; picking the ABC result puts
        // 100 into field 6802 and adds the model, plate and Hodômetro 2 lines.
        assertEquals(0, pesquisaFrota(tela, 3, "XYZ").getListView().getAdapter().getCount());
        assertEquals(1, pesquisaFrota(tela, 0, "10").getListView().getAdapter().getCount());
        shadowOf(pesquisaFrota(tela, 3, "ABC")).clickOnItem(0);
        assertEquals("100", tela.getFieldsFicha().getField(6802).getValorCampo());
        assertTrue(textos(tela), textos(tela).contains("Mod.: Caminhão 100") && textos(tela).contains("Placa: ABC1234"));
        assertTrue(textos(tela), textos(tela).contains(" Hodômetro 2: "));
        ((EditText) tela.getObjetosTela().get(2)).setText("");
        // Emptying field 2 removes those description lines.
        assertFalse(textos(tela).contains("Placa"));
    }

    @Test
    public void campoVazioOuInvalidoNaoAvanca() throws Exception {
        TelaCadastro tela = novaSolicitacao(sisma);
        tela.avancar(false);
        // An empty screen 1 stops at the first required field.
        assertEquals("Campo obrigatório: Espécie", mensagem());
        leQRCode(tela, QR_FROTA, "-5");
        tela.avancar(false);
        // A negative reading of -5 keeps the form on screen 1.
        assertEquals(1, tela.getIDTelaAtual());
        leQRCode(tela, QR_FROTA, "1500");
        tela.avancar(false);
        preenche(tela, "10", "99", "30", "7");
        tela.avancar(false);
        assertEquals(2, tela.getIDTelaAtual());
        // The second value 99, in place of 20, is refused on screen 2 and named in the message.
        assertTrue(mensagem(), mensagem().contains("99"));
    }

    @Test
    public void semItensOuComItemRepetidoNaoGrava() throws Exception {
        TelaCadastro tela = novaSolicitacao(sisma);
        leQRCode(tela, QR_FROTA, "1500");
        tela.avancar(false);
        preenche(tela, "10", "20", "30", "7");
        tela.avancar(false);
        tela.avancar(false);
        // With no items, the last advance saves nothing.
        assertNull(new DBSolicitacao().getFichaSolicitacao("1"));
        adicionaMaterial(tela, 0);
        adicionaMaterial(tela, 0);
        // Adding material 0 twice leaves one item and a message containing the repeated material's
        // code, 1.
        assertEquals(1, tela.getFieldsFicha().getArrayListItem(100).size());
        assertTrue(mensagem(), mensagem().contains("1"));
    }
}
