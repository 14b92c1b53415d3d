package br.com.selsaren.bluetooth.printerZJ5802;

import android.app.Activity;
import android.os.Bundle;

import br.com.selsaren.cadastro.Impressao;

/**
 * Stand-in for the Bluetooth printer screen: no printer is here, so it hands itself to the form's
 * printing (extra IMPRESSAO) and closes.
 */
public class PrinterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Impressao impressao = getIntent().getParcelableExtra("IMPRESSAO");
        impressao.imprimir(this);
        setResult(RESULT_OK);
        finish();
    }
}
