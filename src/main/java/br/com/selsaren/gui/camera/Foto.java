/*
 * Holds one photo slot, a file name plus the folder path, and carries it between screens as a
 * Parcelable.
 */
package br.com.selsaren.gui.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** One photo slot of a form: its file name and where the file is kept. */
public class Foto implements Parcelable {

    private final String nome;
    private final String caminho;

    public Foto(String nome, String caminho) {
        this.nome = nome;
        this.caminho = caminho;
    }

    public String getNome() {
        return nome;
    }

    public File getFile() {
        // A slot without a folder has no file, and callers test for null before using it.
        return caminho == null ? null : new File(caminho, nome);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order that createFromParcel reads them back: name, then folder.
        dest.writeString(nome);
        dest.writeString(caminho);
    }

    public static final Parcelable.Creator<Foto> CREATOR = new Parcelable.Creator<Foto>() {
        public Foto createFromParcel(Parcel in) {
            return new Foto(in.readString(), in.readString());
        }

        public Foto[] newArray(int size) {
            return new Foto[size];
        }
    };
}
