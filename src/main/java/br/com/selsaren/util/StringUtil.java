/*
 * Builds a SpannableString of texto and gives the first occurrence of each non-empty piece in
 * trechos its own color span; pieces not found are skipped, and a null texto yields an empty
 * string, while trechos itself must not be null.
 */
package br.com.selsaren.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class StringUtil {

    /** Paints the first occurrence of trecho inside texto with cor. */
    public static CharSequence setCorString(String texto, String[] trechos, int cor) {
        if (texto == null) return "";
        SpannableString s = new SpannableString(texto);
        for (String trecho : trechos) {
            int i = trecho == null || trecho.isEmpty() ? -1 : texto.indexOf(trecho);
            if (i >= 0) s.setSpan(new ForegroundColorSpan(cor), i, i + trecho.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
