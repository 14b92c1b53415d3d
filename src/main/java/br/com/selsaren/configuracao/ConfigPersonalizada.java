package br.com.selsaren.configuracao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.location.Location;
import android.content.ContentValues;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.List;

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
    String getServerConfigUtilizaCertificadoAux(Context contexto);
    String getServerConfigPorta(Context contexto);
    String getServerConfigServico(Context contexto);
    String getServerConfigUtilizaCertificado(Context contexto);
    String getDirDownloadApp();
    boolean isRequestBluetoothPermission(Context contexto);
    boolean isConfigInicialQRCode(Context contexto);
    Integer getIDMenuPrincipalCustom();
    void consisteMotivoParada(String motivoParada) throws Exception;
    void consisteFaixaOS(Context contexto, String numeroOS, String faixaInicial, String faixaFinal, String leiturasCadastradas) throws Exception;
    void onOptionsItemSelectedCustom(Context contexto, MenuItem item);
}
