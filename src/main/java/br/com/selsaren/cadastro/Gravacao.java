/*
 * Saves a filled form. After gravarDados, getLastIDRecordInserted gives the id of the inserted
 * row. Being Parcelable, it can be passed in an Intent.
 */
package br.com.selsaren.cadastro;

import android.os.Parcelable;
import android.location.Location;

/** Saves a filled form. */
public interface Gravacao extends Parcelable {
    void gravarDados(FieldsFicha fieldsTelaCadastro, Location currentLocation) throws Exception;
    long getLastIDRecordInserted();
}
