package br.com.selsaren.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

/** A choice field of the form, its value a code. */
public abstract class CustomRadioGroup extends RadioGroup {

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract String getValor();

    public abstract void setValor(int valor);

    /** Finds its buttons and sets the starting choice. */
    public abstract void configuroesAdicionais(BaseTelaCadastro telaCadastro);
}
