/*
 * Parcelable so implementations can travel in Intents; gives the online configuration, a settings
 * dialog and a Bluetooth flag.
 */
package br.com.selsaren.online;

import android.app.Activity;
import android.os.Parcelable;

/** The sync menu's module settings. */
public interface ConfiguracaoMenuSincronismo extends Parcelable {
    ConfiguracaoOnline getConfiguracaoOnLine();
    void exibeDialogConfiguracao(Activity activity);
    boolean utilizaBlueTooth();
}
