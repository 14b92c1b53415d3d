/*
 * PrinterActivity reads this from the IMPRESSAO extra. It calls imprimir in onCreate and then
 * finishes with RESULT_OK.
 */
package br.com.selsaren.cadastro;

import android.os.Parcelable;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;

/** Printing of a saved form. */
public interface Impressao extends Parcelable {
    boolean moduloUtilizaImpressora();
    boolean fichaPossuiImpressao();
    void imprimir(PrinterActivity printerActivity);
}
