package br.com.selsaren.gui;

import android.content.Context;
import android.widget.Spinner;

/** A list field of the form that a module may supply; this module supplies none. */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context) {
        super(context);
    }
}
