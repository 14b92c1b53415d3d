package br.com.selsaren.SA.login;

import android.content.Context;

import br.com.selsaren.SA.table.TabUsuario;
import br.com.selsaren.login.LoginConfiguracao;

/** Users and passwords come from the USUARIO table that the sync fills. */
public class LoginConfiguracaoSA implements LoginConfiguracao {

    public String validaLogin(Context context, String usuario, String senha) throws Exception {
        TabUsuario tabUsuario = new TabUsuario();
        tabUsuario.consistencia(context, usuario, senha);
        return tabUsuario.getUsuarioCodigo();
    }
}
