package br.com.selsaren.SA.model;

/** A sector a user may work in. */
public class UsuarioSetor {

    private String usua;
    private String seto;

    public String getUsua() {
        return usua;
    }

    public String getSeto() {
        return seto;
    }

}
