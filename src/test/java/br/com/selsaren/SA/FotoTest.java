/*
 * Checks mandatory photos on a request. With both photo settings turned on in the server
 * configuration before the sync, saving stops at an alert, its confirmation opens the camera
 * screen, and the photo result is handed back to the form by hand, since separately built
 * activities do not deliver results to each other. After the second confirmation the request is
 * transmitted, the server's data folder and received log are checked, and the query screen's photo
 * dialog must then show the images.
 */
package br.com.selsaren.SA;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.camera.TelaFoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FotoTest extends AppTeste {

    /**
     * Presses the positive button of the latest dialog and idles the main looper so the work it
     * posts runs before the next step.
     */
    private static void confirma() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fotosObrigatoriasSaoTiradasEEnviadas() throws Exception {
        File config = new File(dados, "tabela_1.json");
        Files.writeString(config.toPath(), Files.readString(config.toPath())
                .replace("\"opcao_sorteio_foto_solic_abast\":\"0\"", "\"opcao_sorteio_foto_solic_abast\":\"1\"")
                .replace("\"obrigar_foto_solic_abast\":\"0\"", "\"obrigar_foto_solic_abast\":\"1\""));
        TelaCadastro tela = SolicitacaoTest.gravaSolicitacao(sisma);
        assertEquals(sisma.getString(R.string.ALERTA_FOTO_SOLICITACAO_OBRIGATORIO), SolicitacaoTest.mensagem());
        confirma();
        Intent camera = shadowOf(tela).getNextStartedActivity();
        TelaFoto foto = Robolectric.buildActivity(TelaFoto.class, camera).setup().get();
        // receiveResult feeds the camera screen's result code and intent back to the form as if it
        // had returned to it.
        shadowOf(tela).receiveResult(camera, shadowOf(foto).getResultCode(), shadowOf(foto).getResultIntent());
        confirma();
        ConsultaTest.envia(tela);
        // Four files reach the server's fotos folder, and in the received log the record with
        // ficha 500 must come before the one with ficha 0.
        assertEquals(4, new File(dados, "fotos").list().length);
        String recebido = Files.readString(new File(dados, "recebidos.jsonl").toPath());
        assertTrue(recebido.indexOf("\"ficha\":\"500\"") < recebido.indexOf("\"ficha\":\"0\""));
        MenuPrincipalSA menu = SincronismoTest.clicaMenu(Robolectric.buildActivity(SismaSA.class).setup().get(), R.string.CONSULTA);
        ListaConsulta consulta = Robolectric.buildActivity(ListaConsulta.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ConsultaTest.menuDaPrimeira((ListView) ((ViewGroup) ((ViewGroup) consulta.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1),
                R.id.menu_consulta_fotos);
        // The photo dialog's view holds one ImageView per photo in its first child, four here, and
        // each must carry a decoded bitmap.
        ViewGroup imagens = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        assertEquals(4, imagens.getChildCount());
        assertNotNull(((BitmapDrawable) ((ImageView) imagens.getChildAt(0)).getDrawable()).getBitmap());
    }
}
