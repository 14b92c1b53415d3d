/*
 * Supplies the module-specific settings of the ConfigPersonalizada contract. These are fixed
 * identity values, server connection settings read from string resources, and Bluetooth and
 * printer use, which are delegated to ConfiguracaoMenuSincronismoSA and ImpressaoSA. The download
 * directory comes from ParametrosSA, with a suffix for one build flavor. The class holds no
 * fields, so its Parcelable methods write and read nothing.
 */
package br.com.selsaren.SA.configuracao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.Versao;
import br.com.selsaren.SA.cadastro.ImpressaoSA;
import br.com.selsaren.SA.online.ConfiguracaoMenuSincronismoSA;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.configuracao.ConfigPersonalizada;

import java.io.IOException;

public class ConfPersonalizadaSA implements ConfigPersonalizada {

	public ConfPersonalizadaSA() {
	}

	@Override
	public String getDescModulo(Context contexto) {
		return contexto.getString(R.string.app_titulo);
	}

	@Override
	public String getNomeSistema() {
		return "SISMA";
	}

	@Override
	public String getSiglaModulo() {
		return "SA";
	}

	@Override
	public String getLabelVersaoModulo(Context contexto) {
		return Versao.getLabelVersao(contexto);
	}

	@Override
	public String getVersaoModulo() {
		return Versao.getVersao();
	}

	/**
	 * Fixed numeric codes, returned with no lookup.
	 */
	@Override
	public int getSistema() {
		return 1;
	}

	@Override
	public int getModulo() {
		return 14;
	}

	@Override
	public int getIDImgModulo() {
		return R.drawable.modulo_icon;
	}

	@Override
	public boolean utilizaBlueTooth() {
		// A new helper object is created on every call, and its answer is returned as is.
		return new ConfiguracaoMenuSincronismoSA().utilizaBlueTooth();
	}

	@Override
	public boolean utilizaImpressora() {
		return new ImpressaoSA().moduloUtilizaImpressora();
	}

	@Override
	public String getServerConfigHost(Context contexto) {
		// Each server setting is read from a string resource and returned as text. This includes
		// the certificate flags, which are not parsed here.
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_HOST);
	}

	@Override
	public String getServerConfigHostAux(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_HOST_AUX);
	}

	@Override
	public String getServerConfigPortaAux(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_PORTA_AUX);
	}

	@Override
	public String getServerConfigServicoAux(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_SERVICO_AUX);
	}

	@Override
	public String getServerConfigUtilizaCertificadoAux(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_UTILIZA_CERTIFICADO_AUX);
	}

	@Override
	public String getServerConfigPorta(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_PORTA);
	}

	@Override
	public String getServerConfigServico(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_SERVICO);
	}

	@Override
	public String getServerConfigUtilizaCertificado(Context contexto) {
		return contexto.getString(R.string.FLAVOR_CONFIG_SERVER_UTILIZA_CERTIFICADO);
	}

	@Override
	public String getDirDownloadApp() {

		try {
			// Example: a configured value "apps" becomes "apps_v2" on the new-certificate flavor.
			String dirDownloadApp = ParametrosSA.getInstance().getConfig("DIR_DOWNLOAD_APP_FROM_FILE_INI");

			// Flavor com novo certificado usa diretorio proprio
			if (Versao.isAppCompiladoFlavorForNovoCertificado())
				dirDownloadApp += "_v2";

			return dirDownloadApp;
		} catch (IOException e) {
			// If reading the parameter throws IOException, the system name "SISMA" is returned
			// without the "_v2" suffix.
			return getNomeSistema();
		}
	}

	@Override
	public boolean isRequestBluetoothPermission(Context contexto) {
		// Case-insensitive match, so "true" or "True" enables the request; any other text disables
		// it.
		return contexto.getString(R.string.FLAVOR_REQUEST_BLUETOOTH_PERMISSION).equalsIgnoreCase("TRUE");
	}

	@Override
	public boolean isConfigInicialQRCode(Context contexto) {
		// Only the exact text "1" turns this on.
		return contexto.getString(R.string.FLAVOR_CONFIG_QR_CODE).equalsIgnoreCase("1");
	}

	@Override
	public Integer getIDMenuPrincipalCustom() {
		// Returns null instead of a resource id, which the Integer return type allows.
		return null;
	}

	/**
	 * The consistency hooks below accept any input without throwing, and the menu hook does
	 * nothing.
	 */
	@Override
	public void consisteMotivoParada(String motivoParada) throws Exception {
	}

	@Override
	public void consisteFaixaOS(Context contexto, String numeroOS, String faixaInicial, String faixaFinal, String leiturasCadastradas) throws Exception {
	}

	@Override
	public void onOptionsItemSelectedCustom(Context contexto, MenuItem item) {
	}

	/**
	 * Nothing is written to the parcel, so unparcelling yields an instance equivalent to one made
	 * with the public constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ConfPersonalizadaSA createFromParcel(Parcel in) {
			return new ConfPersonalizadaSA(in);
		}

		public ConfPersonalizadaSA[] newArray(int size) {
			return new ConfPersonalizadaSA[size];
		}
	};

	private ConfPersonalizadaSA(Parcel parcel) {
		this.readFromParcel(parcel);
	}

	private void readFromParcel(Parcel parcel) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
	}
}
