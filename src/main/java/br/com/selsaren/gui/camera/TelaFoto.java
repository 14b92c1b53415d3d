package br.com.selsaren.gui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.FileOutputStream;

import br.com.selsaren.cadastro.FieldsFicha;

/**
 * Stand-in for the camera screen: no camera is here, so each empty photo slot of the form
 * (extra fields_ficha) gets a plain grey picture, and the form comes back with RESULT_OK.
 */
public class TelaFoto extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FieldsFicha fieldsFicha = getIntent().getParcelableExtra("fields_ficha");
        try {
            for (Foto foto : fieldsFicha.getFotos()) {
                if (foto.getFile() == null || foto.getFile().exists()) continue;
                Bitmap imagem = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                imagem.eraseColor(Color.GRAY);
                try (FileOutputStream saida = new FileOutputStream(foto.getFile())) {
                    imagem.compress(Bitmap.CompressFormat.JPEG, 80, saida);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("fields_ficha", fieldsFicha));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
