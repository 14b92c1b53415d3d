/*
 * Edits and saves the server settings. onCreate reads the current host, port and service through
 * the module's database and shows each in a text box with its label as hint. The button writes the
 * three trimmed values back as HOST, PORTA and SERVICO and closes the screen.
 */
package br.com.selsaren.gui.configuracao;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.selsaren.SA.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DadosConfiguracao;

/** The server this device talks to: host, port and service, kept in CONFIGURACAO_SERVIDOR. */
public class Configuracao extends Activity {

    private DBConfiguracao dbConfiguracao;
    private EditText host;
    private EditText porta;
    private EditText servico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonalizacaoTelaCampos personalizacao = getIntent().getParcelableExtra("personalizacao");
        // The database comes from the personalizacao extra, so this screen expects that extra.
        dbConfiguracao = new DBConfiguracao(personalizacao.getDBSqlDDL());
        DadosConfiguracao dados = dbConfiguracao.getConfiguracao();
        setTitle(R.string.CONFIGURACAO);
        LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        // The three boxes start with the saved values, so saving without changes writes the same
        // settings back.
        host = campo(tela, R.string.G_HOST, dados.host);
        porta = campo(tela, R.string.G_PORTA, dados.porta);
        servico = campo(tela, R.string.G_SERVICO, dados.servico);
        Button gravar = new Button(this);
        gravar.setText(R.string.G_GRAVAR);
        gravar.setOnClickListener(v -> gravar());
        tela.addView(gravar);
        setContentView(tela);
    }

    private EditText campo(LinearLayout tela, int titulo, String valor) {
        EditText campo = new EditText(this);
        campo.setHint(titulo);
        campo.setText(valor);
        tela.addView(campo);
        return campo;
    }

    private void gravar() {
        ContentValues values = new ContentValues();
        // Values are trimmed, so surrounding spaces typed in a box are not stored.
        values.put("HOST", host.getText().toString().trim());
        values.put("PORTA", porta.getText().toString().trim());
        values.put("SERVICO", servico.getText().toString().trim());
        dbConfiguracao.atualizar(values);
        // The screen closes right after the update, with no message and no result set.
        finish();
    }
}
