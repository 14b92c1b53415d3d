/*
 * Exposes two check values as strings, with getters only.
 */
package br.com.selsaren.SA.model;

/** The module's operation class checks. */
public class Parametro {

    private String consisteClop;
    private String consisteClopTipo;

    public String getConsisteClop() {
        return consisteClop;
    }

    public String getConsisteClopTipo() {
        return consisteClopTipo;
    }

}
