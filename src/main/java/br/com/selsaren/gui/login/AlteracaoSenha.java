/*
 * Builds the screen in code from the module's shared personalization and shows the user code
 * received in the USUARIO extra. gravar checks the two fields locally, then lets the module check
 * and store the password. Only when every step succeeds does it return RESULT_OK, which Login
 * needs before it opens the menu.
 */
package br.com.selsaren.gui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.SA.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.dialogs.DialogAlerta;

/** The password change the login asks for when it is due: the new password twice, checked and saved by the module. */
public class AlteracaoSenha extends Activity {

    private String codigoUsuario;
    private EditText senha;
    private EditText confirmacao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonalizacaoTelaCampos personalizacao = ActivityPrincipal.personalizacaoTelaCampos;
        codigoUsuario = getIntent().getStringExtra("USUARIO");
        LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        TextView usuario = new TextView(this);
        // The view id comes from the module's personalization instead of a fixed resource.
        usuario.setId(personalizacao.getIdObjetoUsuarioAlteracaoSenha());
        usuario.setText(personalizacao.getLabelUsuarioAlteracaoSenha(this) + ": " + codigoUsuario);
        senha = campoSenha(R.string.NOVA_SENHA);
        confirmacao = campoSenha(R.string.CONFIRMA_SENHA);
        Button gravar = new Button(this);
        gravar.setText(R.string.G_GRAVAR);
        gravar.setOnClickListener(v -> gravar());
        tela.addView(usuario);
        tela.addView(senha);
        tela.addView(confirmacao);
        tela.addView(gravar);
        setContentView(tela);
    }

    private EditText campoSenha(int rotulo) {
        EditText campo = new EditText(this);
        campo.setHint(rotulo);
        campo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return campo;
    }

    /**
     * The order matters: empty, then mismatch, then the module's consistency check, then the
     * update. A throw at any step leaves the screen open with the message, and nothing is stored
     * if it happens before the update.
     */
    private void gravar() {
        // Not trimmed, so spaces count and must match in the confirmation.
        String nova = senha.getText().toString();
        try {
            if (nova.isEmpty()) throw new Exception(getString(R.string.SENHA_VAZIA));
            if (!nova.equals(confirmacao.getText().toString())) throw new Exception(getString(R.string.SENHAS_DIFERENTES));
            ActivityPrincipal.personalizacaoTelaCampos.consistenciaUsuarioAlteracaoSenha(this, codigoUsuario);
            ActivityPrincipal.personalizacaoTelaCampos.atualizaSenhaUsuario(this, codigoUsuario, nova);
            // Reached only when the update did not throw.
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }
}
