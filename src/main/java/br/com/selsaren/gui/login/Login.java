/*
 * Builds the login screen in code; entrar validates through the module's LoginConfiguracao, then
 * either opens the menu at once or first starts AlteracaoSenha for a result. onActivityResult
 * opens the menu only on RESULT_OK. The user code waits in codigoUsuario across that round trip
 * and is published to LOGIN_USUARIO_CODI only by abreMenu.
 */
package br.com.selsaren.gui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.SA.R;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.Parametros;

/**
 * User and password; once they check out the user's code is kept and the main menu opens. When the module forces
 * password changes and the user's last change is older than its limit, the change comes first.
 */
public class Login extends Activity {

    /** The code of the user logged in, "" before anyone logs in. */
    public static String LOGIN_USUARIO_CODI = "";

    /**
     * Set by a successful validation; it must survive until onActivityResult, because the password
     * change runs in another activity.
     */
    private String codigoUsuario;
    private EditText usuario;
    private EditText senha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        usuario = new EditText(this);
        usuario.setHint(R.string.USUARIO);
        senha = new EditText(this);
        senha.setHint(R.string.SENHA);
        senha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button entrar = new Button(this);
        entrar.setText(R.string.G_ENTRAR);
        entrar.setOnClickListener(v -> entrar());
        tela.addView(usuario);
        tela.addView(senha);
        tela.addView(entrar);
        setContentView(tela);
    }

    private void entrar() {
        try {
            // The user name is trimmed but the password is passed as typed; a rejected login
            // throws and ends in the alert.
            codigoUsuario = ActivityPrincipal.loginConfiguracao.validaLogin(this, usuario.getText().toString().trim(),
                    senha.getText().toString());
            Parametros parametros = ActivityPrincipal.parametros;
            // Strictly greater: with a limit of 30, a change made 30 days ago passes and one made
            // 31 days ago forces the change.
            if (parametros.getForcaTrocaSenha()
                    && parametros.getDiasDesdeUltimaTrocaSenha(codigoUsuario) > parametros.getTempoDiasTrocaSenha()) {
                // The request code is the module's getTipoFichaAlteracaoSenha, the same value
                // onActivityResult compares.
                startActivityForResult(new Intent(this, AlteracaoSenha.class).putExtra("USUARIO", codigoUsuario),
                        ActivityPrincipal.personalizacaoTelaCampos.getTipoFichaAlteracaoSenha());
                return;
            }
            abreMenu();
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as leaving the change screen with back, keeps this screen open
        // without recording the login.
        if (requestCode == ActivityPrincipal.personalizacaoTelaCampos.getTipoFichaAlteracaoSenha() && resultCode == RESULT_OK)
            abreMenu();
    }

    private void abreMenu() {
        LOGIN_USUARIO_CODI = codigoUsuario;
        startActivity(new Intent(this, ActivityPrincipal.personalizacaoTelaCampos.getClassMenuPrincipal()));
        // Finished so that back from the menu does not return here.
        finish();
    }
}
