/*
 * A user's login, password, code, name and last-change value as strings. Only the code has a
 * setter; the other values are read-only here.
 */
package br.com.selsaren.SA.model;

/** A user as the server sends it. */
public class Usuario {

    private String login;
    private String senha;
    private String codi;
    private String nome;
    private String data_ultima_troca;

    public String getLogin() {
        return login;
    }

    public String getSenha() {
        return senha;
    }

    public String getCodi() {
        return codi;
    }

    public void setCodi(String codi) {
        this.codi = codi;
    }

    public String getNome() {
        return nome;
    }

    public String getData_ultima_troca() {
        return data_ultima_troca;
    }

}
