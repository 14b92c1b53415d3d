package br.com.selsaren.scanner.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.selsaren.SA.R;

/**
 * Stand-in for the barcode camera: no camera is here, so the code is typed in and handed back
 * (extra LEITURA) with the field that asked for it (extra FIELD).
 */
public class ActBarcodeCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        EditText leitura = new EditText(this);
        Button ler = new Button(this);
        ler.setText(R.string.G_LER_CODIGO);
        ler.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("FIELD", (Parcelable) getIntent().getParcelableExtra("FIELD"))
                    .putExtra("LEITURA", leitura.getText().toString()));
            finish();
        });
        tela.addView(leitura);
        tela.addView(ler);
        setContentView(tela);
    }
}
