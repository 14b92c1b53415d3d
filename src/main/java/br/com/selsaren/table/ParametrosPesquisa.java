package br.com.selsaren.table;

import java.util.HashMap;

/** Search filters: resource ids of the kind of value (R.integer) paired with the values. */
public class ParametrosPesquisa {

    private final HashMap<Integer, String> parametros = new HashMap<Integer, String>();

    public ParametrosPesquisa(Integer[] campos, String[] valores) {
        for (int i = 0; i < campos.length && i < valores.length; i++)
            parametros.put(campos[i], valores[i]);
    }

    public HashMap<Integer, String> get() {
        return parametros;
    }

    public String getInfo(int campo) {
        return parametros.get(campo);
    }

    public int size() {
        return parametros.size();
    }
}
