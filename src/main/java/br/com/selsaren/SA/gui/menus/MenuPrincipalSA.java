/*
 * Builds the module's main menu in code as a vertical layout with two labels on top and one button
 * per option, each added in the order shown. Each button either starts another screen with its
 * extras or opens a dialog. An inactivity logout runs on a main-thread Handler. onUserInteraction
 * cancels and re-posts it, onResume arms it again and onPause cancels it, so the countdown only
 * runs while this menu is in front. The static fields of ActivityPrincipal must be set before this
 * screen opens.
 */
package br.com.selsaren.SA.gui.menus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.SA.cadastro.ConfiguracaoTelaCadastroSA;
import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.login.LoginConfiguracaoSA;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.mapa.MapaGPS;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.Transmissao;

/**
 * The main menu, under the user's name and the collector: new request, query, map (EXIBIR_BT_MAPA), send, sync, server
 * configuration and clearing the saved requests. With UTILIZA_LOGOUT_INATIVIDADE it goes back to the login after
 * PAD_TEMPO_LOGOUT_INATIVIDADE minutes without use.
 */
public class MenuPrincipalSA extends Activity {

    /**
     * Bound to the main looper, so the logout runnable runs on the UI thread, where startActivity
     * and finish belong.
     */
    private final Handler inatividade = new Handler(Looper.getMainLooper());
    /**
     * Clearing the user code makes ActivityPrincipal's isEmpty check true again, so a later start
     * asks for the login when HABILITA_LOGIN is on; finish takes the menu off the back stack.
     */
    private final Runnable logout = () -> {
        Login.LOGIN_USUARIO_CODI = "";
        startActivity(new Intent(this, Login.class));
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ActivityPrincipal.configPersonalizada.getDescModulo(this));
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        TextView usuario = new TextView(this);
        // The cast requires the module to have installed a LoginConfiguracaoSA; before any good
        // login the label shows "".
        usuario.setText(((LoginConfiguracaoSA) ActivityPrincipal.loginConfiguracao).getUsuarioDescricao());
        menu.addView(usuario);
        TextView coletor = new TextView(this);
        coletor.setText(Global.getLabelColetor(this));
        menu.addView(coletor);
        opcao(menu, R.string.NOVA_SOLICITACAO).setOnClickListener(v -> novaSolicitacao());
        opcao(menu, R.string.CONSULTA).setOnClickListener(v ->
                startActivity(new Intent(this, ListaConsulta.class).putExtra("consulta", new DBSolicitacao())));
        // The map button is only created when the flag is on, so it then sits between the query
        // and send buttons.
        if (ParametrosSA.getInstance().getBooleanConfig("EXIBIR_BT_MAPA"))
            opcao(menu, R.string.MAPA).setOnClickListener(v ->
                    startActivity(new Intent(this, MapaGPS.class).putExtra("consulta", new DBSolicitacao())));
        // Sending uses the shared configOnline with SINCRONIZAR false; only the sync option passes
        // true.
        opcao(menu, R.string.ENVIAR).setOnClickListener(v -> transmitir(ActivityPrincipal.configOnline, false));
        opcao(menu, R.string.SINCRONISMO).setOnClickListener(v -> escolheSincronismo());
        opcao(menu, R.string.CONFIGURACAO).setOnClickListener(v ->
                ActivityPrincipal.configuracaoMenuSincronismo.exibeDialogConfiguracao(this));
        // Nothing is deleted until the user confirms; the second callback does nothing on cancel.
        opcao(menu, R.string.G_LIMPAR_DADOS).setOnClickListener(v -> new DialogAlerta(this, getString(R.string.G_LIMPAR_DADOS),
                getString(R.string.G_CONFIRMA_LIMPAR_DADOS), c -> limparDados(), c -> { }));
        setContentView(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the countdown each time the menu returns to the front, for example back from a
        // form.
        onUserInteraction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, a logout posted earlier could fire while another screen is on top and
        // finish this menu behind it.
        inatividade.removeCallbacks(logout);
    }

    /** Each use starts the inactivity time again. */
    @Override
    public void onUserInteraction() {
        // Removing first keeps at most one pending logout; when the option is off, nothing is
        // re-posted and no timer stays armed.
        inatividade.removeCallbacks(logout);
        // The delay is in milliseconds: a setting of 5 gives 5 × 60000 = 300000 ms, and the long
        // literal makes the product a long.
        ParametrosSA parametros = ParametrosSA.getInstance();
        if (parametros.getUtilizaLogoutInatividade())
            inatividade.postDelayed(logout, parametros.getTempoInatividade() * 60000L);
    }

    /**
     * Creates a button with the string resource, appends it below the previous ones and returns it
     * so the caller can attach its listener.
     */
    private Button opcao(LinearLayout menu, int texto) {
        Button botao = new Button(this);
        botao.setText(texto);
        menu.addView(botao);
        return botao;
    }

    /** A new request starts its clock and opens the form with its item form. */
    private void novaSolicitacao() {
        // Called before the form opens, so the new request is set up by the time TelaCadastro
        // starts.
        DBSolicitacao.novaFicha();
        startActivity(new Intent(this, TelaCadastro.class)
                .putExtra("ID_FICHA", Global.ID_TELA_SOLICITACAO)
                .putExtra("ID_FICHA_ITEM", new int[]{Global.ID_TELA_SOLICITACAO_ITEM})
                .putExtra("personalizacao", ActivityPrincipal.personalizacaoTelaCampos)
                .putExtra("configuracao", new ConfiguracaoTelaCadastroSA()));
    }

    /** Deletes every saved request with its items. */
    private void limparDados() {
        try {
            new DBSolicitacao().limparDataBase(this);
        } catch (Exception e) {
            // A failure is only reported in an alert with no callback; what was deleted before the
            // error is not restored.
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }

    private void escolheSincronismo() {
        // The sync list comes from the menu-sync configuration, not from the configOnline that
        // ENVIAR uses.
        ConfiguracaoOnline config = ActivityPrincipal.configuracaoMenuSincronismo.getConfiguracaoOnLine();
        new AlertDialog.Builder(this).setTitle(R.string.SINCRONISMO)
                .setItems(config.getIDOpcoesSincronismo(), (d, opcao) -> {
                    config.setIDSincronismo(this, opcao);
                    transmitir(config, true);
                }).show();
    }

    private void transmitir(ConfiguracaoOnline config, boolean sincronizar) {
        startActivity(new Intent(this, Transmissao.class).putExtra("CONFIGURACAO_ONLINE", config).putExtra("SINCRONIZAR", sincronizar));
    }
}
