/*
 * Builds and shows the AlertDialog inside the constructor, so creating the object is what displays
 * it; both listeners receive null instead of a view.
 */
package br.com.selsaren.gui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** A message with an OK button, and a second button when a second action is given. */
public class DialogAlerta {

    private final AlertDialog dialog;

    public DialogAlerta(Activity activity, String titulo, String mensagem, View.OnClickListener ok) {
        this(activity, titulo, mensagem, ok, null);
    }

    public DialogAlerta(Activity activity, String titulo, String mensagem, final View.OnClickListener ok,
                        final View.OnClickListener outro) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titulo).setMessage(mensagem)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // With a null ok the button still closes the dialog, with no further action.
                    if (ok != null) ok.onClick(null);
                });
        // Without outro there is no second button.
        if (outro != null) builder.setNegativeButton(android.R.string.cancel, (d, w) -> outro.onClick(null));
        dialog = builder.show();
    }

    /**
     * Works after the dialog is shown because the dialog is kept; returns this for chaining.
     */
    public DialogAlerta setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
