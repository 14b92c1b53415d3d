package br.com.selsaren.cadastro;

import android.view.View;

/** What a row of the form's item list offers: its menu (remove the item). */
public interface ListaItemAdapterUtil {
    void showDialogMenu(View view, int posicao);
}
