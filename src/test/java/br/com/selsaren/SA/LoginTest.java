package br.com.selsaren.SA;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.gui.login.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTeste {

    /** Opens the login that sisma started and enters with this user and password. */
    static Login entra(SismaSA sisma, String usuario, String senha) {
        Login login = Robolectric.buildActivity(Login.class, shadowOf(sisma).getNextStartedActivity()).setup().get();
        LinearLayout tela = (LinearLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) tela.getChildAt(0)).setText(usuario);
        ((EditText) tela.getChildAt(1)).setText(senha);
        tela.getChildAt(2).performClick();
        return login;
    }

    @Test
    public void inicioSemSincronismoAbreMenu() {
        assertEquals(MenuPrincipalSA.class.getName(), shadowOf(sisma).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginHabilitadoConfereSenha() throws Exception {
        SincronismoTest.sincroniza(sisma);
        Activity login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "errada");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(SolicitacaoTest.mensagem(), SolicitacaoTest.mensagem().contains(sisma.getString(R.string.CONSISTE_SENHA)));
        login = entra(Robolectric.buildActivity(SismaSA.class).setup().get(), "joao", "1234");
        assertEquals(MenuPrincipalSA.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10", Login.LOGIN_USUARIO_CODI);
    }
}
