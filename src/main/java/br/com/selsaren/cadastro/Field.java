package br.com.selsaren.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

/** A field of the form: its object id, title, data type, whether it is checked, and its value. */
public class Field implements Parcelable {

    /** Data types: text, number, choice (radio group), and a field kept out of sight. */
    public static final int TIPO_TEXTO = 0;
    public static final int TIPO_NUMERO = 1;
    public static final int TIPO_ESCOLHA = 2;
    public static final int TIPO_OCULTO = 145000;

    private int idObjeto;
    private String titulo;
    private int tipoDado;
    private boolean consiste;
    private String valorCampo;

    public Field(int idObjeto, String titulo, int tipoDado, boolean consiste) {
        this.idObjeto = idObjeto;
        this.titulo = titulo;
        this.tipoDado = tipoDado;
        this.consiste = consiste;
        this.valorCampo = "";
    }

    /** A field that only stands for an object id, to find the real one in a list. */
    public static Field criaFieldAuxiliar(int idObjeto, String valor) {
        Field field = new Field(idObjeto, "", TIPO_TEXTO, false);
        field.valorCampo = valor;
        return field;
    }

    public int getIdObjeto() {
        return idObjeto;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getTipoDado() {
        return tipoDado;
    }

    public void setTipoDado(int tipoDado) {
        this.tipoDado = tipoDado;
    }

    /** True when the field is required and its value checked against its table. */
    public boolean getConsiste() {
        return consiste;
    }

    public String getValorCampo() {
        return valorCampo;
    }

    public void setValorCampo(String valorCampo) {
        this.valorCampo = valorCampo == null ? "" : valorCampo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Field && ((Field) o).idObjeto == idObjeto;
    }

    @Override
    public int hashCode() {
        return idObjeto;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idObjeto);
        dest.writeString(titulo);
        dest.writeInt(tipoDado);
        dest.writeInt(consiste ? 1 : 0);
        dest.writeString(valorCampo);
    }

    public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
        public Field createFromParcel(Parcel in) {
            Field field = new Field(in.readInt(), in.readString(), in.readInt(), in.readInt() == 1);
            field.valorCampo = in.readString();
            return field;
        }

        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
