/*
 * Builds the version label shown to the user by filling placeholders in a string resource with the
 * app version, database version, build code and client id.
 */
package br.com.selsaren.SA;

import android.content.Context;

import br.com.selsaren.SA.database.DBSqlDDL_SA;

public class Versao {

    private final static String VERSAO = "024";

    public static String getLabelVersao(Context contexto) {
        // The placeholder text for the app version comes from the G_VERSAO_INFO resource. The
        // other placeholders are fixed tokens.
        return contexto.getString(R.string.G_VERSAO)
                .replace(contexto.getString(R.string.G_VERSAO_INFO), getVersao())
                .replace("@DB@", String.valueOf(DBSqlDDL_SA.getDataBaseVersion()))
                .replace("@build@", BuildConfig.FLAVOR_SIGLA)
                .replace("@ID_CLIENTE@", contexto.getString(R.string.FLAVOR_CONFIG_ID_CLIENTE_WS));
    }

    public static String getVersao() {

        // isAppCompiladoFlavorForNovoCertificado returns true, so this yields "ANDSA-130.024.2".
        // The plain "ANDSA-130.024" is not reached.
        if (Versao.isAppCompiladoFlavorForNovoCertificado())
            return "ANDSA-130" + "." + VERSAO + ".2";

        return "ANDSA-130" + "." + VERSAO;
    }

    public static boolean isAppCompiladoFlavorForNovoCertificado() {
        return true;
    }
}
