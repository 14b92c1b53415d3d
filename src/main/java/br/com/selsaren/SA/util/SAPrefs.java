/*
 * Decides on each call whether a photo should be requested, using two integer settings from
 * ParametrosSA and a countdown stored in private SharedPreferences. pedirFoto returns "0" for no
 * photo, otherwise "1" when the obligation setting equals 1, else "2".
 */
package br.com.selsaren.SA.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.SA.table.TabConfiguracao;

import java.util.Random;

public class SAPrefs {
	public static final String CONTADOR_PROX_FOTO = "PEDIR_FOTO";
	public static String C_PREFERENCE_ID = "SA_PREFERENCE_CONFIG";
	private final SharedPreferences mPreferences;

	public SAPrefs(Context context) {
		this.mPreferences = context.getSharedPreferences(C_PREFERENCE_ID, 0);
	}	
	
	private void atualizarStatusProxFoto(int valor) {
		this.mPreferences.edit().putInt(CONTADOR_PROX_FOTO, valor).apply();
	}
	
	public String pedirFoto() {
		// sorteio de foto em cada transacao
		Integer opcaoSorteio = ParametrosSA.getInstance().getIntegerConfig(TabConfiguracao.FLD_OPCAO_SORTEIO_FOTO_SOLIC_ABAST);
		Integer obrigarFoto = ParametrosSA.getInstance().getIntegerConfig(TabConfiguracao.FLD_OBRIGAR_FOTO_SOLIC_ABAST);
		
		// A missing setting or -1 is treated as 0, which turns photo requests off.
		if(opcaoSorteio==null || opcaoSorteio==-1) opcaoSorteio = 0; 
				
		if(opcaoSorteio==0) {	
			return "0";
		} else if(opcaoSorteio==1) {
			return Integer.valueOf(1).equals(obrigarFoto) ? "1" : "2";
		} else {
			// The stored value counts down how many calls to skip before the next request; absent
			// means 0.
			int proxFoto = this.mPreferences.getInt(CONTADOR_PROX_FOTO, 0);		
			
			if (proxFoto == 0) {
				Random r = new Random();
				// With opcaoSorteio 5, num is 1 to 5, so that many following calls return "0".
				int num = r.nextInt(opcaoSorteio) + 1;
				this.atualizarStatusProxFoto(num);
				
				Log.d("SelsarenLog", proxFoto +" - Pedir Foto! Gerando um novo numero = "+num);
					
				return Integer.valueOf(1).equals(obrigarFoto) ? "1" : "2";
			} else {
				Log.d("SelsarenLog", proxFoto +" - Não pedir foto");
				// Each skipped call decrements, so the call after it reaches 0 requests a photo.
				this.atualizarStatusProxFoto(proxFoto - 1);	
				return "0";
			}
		}			
	}
}
