/*
 * Tests login, password change and inactivity logout through the real screens. Each scenario syncs
 * first so the server's settings and users are loaded, then relaunches SismaSA and passes the
 * intent it started to entra, which types into the form by child index. Settings are changed with
 * configura before the sync, since the sync is what loads them. Results between separately built
 * activities are handed back with receiveResult, and Login.LOGIN_USUARIO_CODI, a static that
 * outlives each activity, is checked and reset directly.
 */
package br.com.selsaren.SA;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.gui.login.AlteracaoSenha;
import br.com.selsaren.gui.login.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTeste {

    /** Opens the login that sisma started and enters with this user and password. */
    static Login entra(SismaSA sisma, String usuario, String senha) {
        // The form's children are the user field at 0, the password field at 1 and the enter
        // button at 2.
        Login login = Robolectric.buildActivity(Login.class, shadowOf(sisma).getNextStartedActivity()).setup().get();
        LinearLayout tela = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) tela.getChildAt(0)).setText(usuario);
        ((EditText) tela.getChildAt(1)).setText(senha);
        tela.getChildAt(2).performClick();
        return login;
    }

    /** Types the new password and its confirmation on the password change screen and saves. */
    static void trocaSenha(AlteracaoSenha tela, String senha, String confirmacao) {
        // The new password and its confirmation are children 1 and 2, and the save button is child
        // 3.
        LinearLayout campos = (LinearLayout) ((ViewGroup) tela.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) campos.getChildAt(1)).setText(senha);
        ((EditText) campos.getChildAt(2)).setText(confirmacao);
        campos.getChildAt(3).performClick();
    }

    @Test
    public void inicioSemSincronismoAbreMenu() {
        // Before any sync, the launch goes straight to the main menu with no login.
        assertEquals(MenuPrincipalSA.class.getName(), shadowOf(sisma).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginHabilitadoConfereSenha() throws Exception {
        SincronismoTest.sincroniza(sisma);
        Activity login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "errada");
        // A wrong password starts no screen and shows the CONSISTE_SENHA message.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(SolicitacaoTest.mensagem(), SolicitacaoTest.mensagem().contains(sisma.getString(R.string.CONSISTE_SENHA)));
        login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "1234");
        assertEquals(MenuPrincipalSA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A good login stores the user's code in the static field, here 10.
        assertEquals("10", Login.LOGIN_USUARIO_CODI);
    }

    @Test
    public void trocaDeSenhaVencidaVemAntesDoMenu() throws Exception {
        // With forced change on and a 30 day limit, the seeded password is expected to count as
        // expired, so login opens AlteracaoSenha instead of the menu.
        configura("forca_troca_senha", "1");
        configura("tempo_dias_troca_senha", "30");
        SincronismoTest.sincroniza(sisma);
        Login login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "1234");
        Intent troca = shadowOf(login).getNextStartedActivity();
        AlteracaoSenha tela = Robolectric.buildActivity(AlteracaoSenha.class, troca).setup().get();
        trocaSenha(tela, "", "");
        assertTrue(SolicitacaoTest.mensagem().contains(sisma.getString(R.string.SENHA_VAZIA)));
        trocaSenha(tela, "nova", "outra");
        assertTrue(SolicitacaoTest.mensagem().contains(sisma.getString(R.string.SENHAS_DIFERENTES)));
        // Empty or mismatched passwords keep the screen open; only a matching pair finishes it.
        assertFalse(tela.isFinishing());
        trocaSenha(tela, "nova", "nova");
        assertTrue(tela.isFinishing());
        // The result is delivered by hand, after which Login goes on to the menu.
        shadowOf(login).receiveResult(troca, Activity.RESULT_OK, null);
        assertEquals(MenuPrincipalSA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Clearing the static code makes each relaunch start logged out, as AppTeste.inicia does
        // before each test.
        Login.LOGIN_USUARIO_CODI = "";
        assertNull(shadowOf(entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "1234")).getNextStartedActivity());
        // Both the old password and the new one in capitals are refused, so the change was stored
        // and the check is case sensitive.
        assertNull(shadowOf(entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "NOVA")).getNextStartedActivity());
        login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "nova");
        assertEquals(MenuPrincipalSA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuMostraUsuarioEColetorEVoltaAoLoginSemUso() throws Exception {
        configura("utiliza_logout_inatividade", "1");
        configura("pad_tempo_logout_inatividade", "5");
        SincronismoTest.sincroniza(sisma);
        Login login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "1234");
        MenuPrincipalSA menu = Robolectric.buildActivity(MenuPrincipalSA.class, shadowOf(login).getNextStartedActivity()).setup().get();
        LinearLayout tela = (LinearLayout) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // The menu's first two rows show the user's name and the collector number loaded by the
        // sync.
        assertEquals("João Silva", ((TextView) tela.getChildAt(0)).getText().toString());
        assertTrue(((TextView) tela.getChildAt(1)).getText().toString().startsWith("Coletor 1 "));
        // idleFor advances the main looper's clock: 4 minutes of a 5 minute limit keeps the menu,
        // and the fifth minute finishes it, starts Login and clears the user code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(menu.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(menu.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Login.LOGIN_USUARIO_CODI);
    }
}
