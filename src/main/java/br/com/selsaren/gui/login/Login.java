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

/** User and password; once they check out the user's code is kept and the main menu opens. */
public class Login extends Activity {

    /** The code of the user logged in, "" before anyone logs in. */
    public static String LOGIN_USUARIO_CODI = "";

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
            LOGIN_USUARIO_CODI = ActivityPrincipal.loginConfiguracao.validaLogin(this, usuario.getText().toString().trim(),
                    senha.getText().toString());
            startActivity(new Intent(this, ActivityPrincipal.personalizacaoTelaCampos.getClassMenuPrincipal()));
            finish();
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }
}
