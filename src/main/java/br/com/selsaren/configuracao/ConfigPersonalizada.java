/*
 * Describes a module: its names, version, system and module numbers, and its Bluetooth and printer
 * use. It also supplies a main set and an auxiliary set of server host, port, service and
 * certificate flag, each read with a Context. The consiste methods reject bad input by throwing.
 * ActivityPrincipal keeps the module's instance in a static field, and the main menu uses
 * getDescModulo as its title.
 */
package br.com.selsaren.configuracao;

import android.content.Context;
import android.os.Parcelable;
import android.view.MenuItem;

/** A module's name, version and server settings. */
public interface ConfigPersonalizada extends Parcelable {
    String getDescModulo(Context contexto);
    String getNomeSistema();
    String getSiglaModulo();
    String getLabelVersaoModulo(Context contexto);
    String getVersaoModulo();
    int getSistema();
    int getModulo();
    int getIDImgModulo();
    boolean utilizaBlueTooth();
    boolean utilizaImpressora();
    String getServerConfigHost(Context contexto);
    String getServerConfigHostAux(Context contexto);
    String getServerConfigPortaAux(Context contexto);
    String getServerConfigServicoAux(Context contexto);
    /**
     * The certificate flag is returned as a String, like the port, not as a boolean.
     */
    String getServerConfigUtilizaCertificadoAux(Context contexto);
    String getServerConfigPorta(Context contexto);
    String getServerConfigServico(Context contexto);
    String getServerConfigUtilizaCertificado(Context contexto);
    String getDirDownloadApp();
    boolean isRequestBluetoothPermission(Context contexto);
    boolean isConfigInicialQRCode(Context contexto);
    /**
     * Returns an Integer, so a module can give null.
     */
    Integer getIDMenuPrincipalCustom();
    void consisteMotivoParada(String motivoParada) throws Exception;
    void consisteFaixaOS(Context contexto, String numeroOS, String faixaInicial, String faixaFinal, String leiturasCadastradas) throws Exception;
    void onOptionsItemSelectedCustom(Context contexto, MenuItem item);
}
