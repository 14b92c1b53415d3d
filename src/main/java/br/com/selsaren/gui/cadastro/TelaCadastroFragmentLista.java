package br.com.selsaren.gui.cadastro;

import android.widget.ListView;

/** The list of items added on an item screen of the form. */
public class TelaCadastroFragmentLista {

    public final ListView lista;

    public TelaCadastroFragmentLista(ListView lista) {
        this.lista = lista;
    }
}
