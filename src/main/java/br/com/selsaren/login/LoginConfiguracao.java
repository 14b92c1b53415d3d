package br.com.selsaren.login;

import android.content.Context;

/** How a module checks a user and password at login. */
public interface LoginConfiguracao {
    /** The code of the user when the password matches; otherwise throws the reason. */
    String validaLogin(Context context, String usuario, String senha) throws Exception;
}
