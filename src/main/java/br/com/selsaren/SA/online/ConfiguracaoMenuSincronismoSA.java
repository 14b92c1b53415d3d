/*
 * Supplies the sync menu with this module's pieces: a new ConfiguracaoOnlineSA for the sync
 * itself, a way to open the settings screen, and a fixed answer of no Bluetooth. It holds no
 * state, so its Parcelable methods write and read nothing, and CREATOR rebuilds an empty instance
 * through the private Parcel constructor.
 */
package br.com.selsaren.SA.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.cadastro.PersonalizacaoTelaCamposSA;
import br.com.selsaren.SA.configuracao.ConfPersonalizadaSA;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.online.ConfiguracaoMenuSincronismo;
import br.com.selsaren.online.ConfiguracaoOnline;

public class ConfiguracaoMenuSincronismoSA implements ConfiguracaoMenuSincronismo {

//	---------------------------------------------------------------------
//	-- CONSTRUTORES
//	---------------------------------------------------------------------
	public ConfiguracaoMenuSincronismoSA() {
		super();
	}

//	---------------------------------------------------------------------
//	-- METODOS PUBLICOS
//	---------------------------------------------------------------------
	public ConfiguracaoOnline getConfiguracaoOnLine() {
		// Each call returns a new instance, which the no-argument constructor builds from the
		// context held in SismaSA and option index 0.
		return new ConfiguracaoOnlineSA();
	}

	public void exibeDialogConfiguracao(Activity activity) {
		Intent it = new Intent(activity, Configuracao.class);
		it.putExtra("configuracao", new ConfPersonalizadaSA());
		it.putExtra("personalizacao", new PersonalizacaoTelaCamposSA());
		activity.startActivity(it);
		
	}

	public boolean utilizaBlueTooth() {
		return false;
	}

// 	---------------------------------------------------------------------
//	-- METODOS MANUSEIO DA INTERFACE PARCELABLE
//	---------------------------------------------------------------------
	public int describeContents() {
		return 0;
	}

	/**
	 * Nothing is written because the class has no fields; readFromParcel reads nothing in turn, so
	 * if a field is added both methods must change together and in the same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	private void readFromParcel(Parcel in) {
		
	}

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ConfiguracaoMenuSincronismoSA createFromParcel(Parcel in) {
			return new ConfiguracaoMenuSincronismoSA(in);
		}
		public ConfiguracaoMenuSincronismoSA[] newArray(int size) {
			return new ConfiguracaoMenuSincronismoSA[size];
		}
	};
	
	private ConfiguracaoMenuSincronismoSA(Parcel in) { 
		readFromParcel(in);
	}

}
