/*
 * Stores the flag that asks for a sync to be forced, in the private APP_PREFERENCES file, so it
 * survives restarts.
 */
package br.com.selsaren.util;

import android.content.Context;
import android.content.SharedPreferences;

/** App-wide flags kept in SharedPreferences. */
public class AppPreferences {

    private static final String FORCAR_SINCRONISMO = "FORCAR_EXECUCAO_SINCRONISMO";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE);
    }

    public void setForcarExecucaoSincronismo(boolean forcar) {
        // apply writes in the background; the new value is visible to reads right away.
        prefs.edit().putBoolean(FORCAR_SINCRONISMO, forcar).apply();
    }

    public boolean getForcarExecucaoSincronismo() {
        // False until it has been set.
        return prefs.getBoolean(FORCAR_SINCRONISMO, false);
    }

}
