package br.com.selsaren.scanner.barcode;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the barcode camera: no camera is here, so it reads nothing and returns cancelled. */
public class ActBarcodeCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
