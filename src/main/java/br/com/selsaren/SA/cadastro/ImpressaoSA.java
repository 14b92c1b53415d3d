/*
 * Printing hook for this module that reports no printer use and no printable form; imprimir only
 * shows the FICHA_INVALIDA toast. The form and record ids default to -1 and are carried through
 * Parcel writes and reads.
 */
package br.com.selsaren.SA.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.R;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.util.ToastUtil;

public class ImpressaoSA implements Impressao {

    private int idFicha = -1;
    private long idRecord = -1;

    public ImpressaoSA() {
        this(-1, -1);
    }

    public ImpressaoSA(int idFicha, long idRecord) {
        this.idFicha = idFicha;
        this.idRecord = idRecord;
    }

    @Override
    public boolean moduloUtilizaImpressora() {
        return false;
    }

    @Override
    public boolean fichaPossuiImpressao() {
        return false;
    }

    @Override
    public void imprimir(PrinterActivity printerActivity) {
        ToastUtil.showShortInfo(printerActivity, printerActivity.getString(R.string.FICHA_INVALIDA));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes int then long; readFromParcel must read in that same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idFicha);
        dest.writeLong(idRecord);
    }

    public static final Parcelable.Creator<ImpressaoSA> CREATOR = new Parcelable.Creator<ImpressaoSA>() {
        public ImpressaoSA createFromParcel(Parcel in) {
            return new ImpressaoSA(in);
        }

        public ImpressaoSA[] newArray(int size) {
            return new ImpressaoSA[size];
        }
    };

    /**
     * Public so that CREATOR can rebuild an instance from its written form id and record id.
     */
    public ImpressaoSA(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        idFicha = in.readInt();
        idRecord = in.readLong();
    }
}
