package br.com.selsaren.util;

import java.util.Locale;

public class Decimal {

    /** The value with the given decimals; text that is no number is returned as it came. */
    public static String formatDouble(String valor, int casas) {
        if (valor == null || valor.trim().isEmpty()) return "";
        try {
            return String.format(Locale.US, "%." + casas + "f", Double.parseDouble(valor.replace(',', '.')));
        } catch (NumberFormatException e) {
            return valor;
        }
    }
}
