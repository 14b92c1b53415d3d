package br.com.selsaren.SA.login;

import android.content.Context;

import br.com.selsaren.SA.table.TabUsuario;
import br.com.selsaren.login.LoginConfiguracao;

/** Users and passwords come from the USUARIO table that the sync fills. */
public class LoginConfiguracaoSA implements LoginConfiguracao {

    /** The user of the last good login, whose name the main menu shows. */
    private TabUsuario usuarioLogado;

    public String validaLogin(Context context, String usuario, String senha) throws Exception {
        TabUsuario tabUsuario = new TabUsuario();
        tabUsuario.consistencia(context, usuario, senha);
        usuarioLogado = tabUsuario;
        return tabUsuario.getUsuarioCodigo();
    }

    /** The name of the user logged in, "" when nobody logged in. */
    public String getUsuarioDescricao() {
        return usuarioLogado == null ? "" : usuarioLogado.getUsuarioDescricao();
    }
}
