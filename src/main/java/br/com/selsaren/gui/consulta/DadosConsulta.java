package br.com.selsaren.gui.consulta;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** A row of the query screen (column to value), or the columns it shows (label to column). */
public class DadosConsulta extends LinkedHashMap<String, String> {

    /** Text put between this column's value and the next one's. */
    public final HashMap<String, String> separadores = new HashMap<String, String>();

    public void put(String chave, String valor, String separador) {
        put(chave, valor);
        separadores.put(chave, separador);
    }

    public String getDado(String campo) {
        return get(campo);
    }
}
