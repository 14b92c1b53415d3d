/*
 * A mutable holder of four text parts, each with a plain getter and setter and null until set;
 * nothing here checks them or ties them together.
 */
package br.com.selsaren.model;

/** The equipment named by a QR code. */
public class QRCodeFrota {

    private String espe;
    private String empr;
    private String terc;
    private String equi;

    public String getEspe() {
        return espe;
    }

    public void setEspe(String espe) {
        this.espe = espe;
    }

    public String getEmpr() {
        return empr;
    }

    public void setEmpr(String empr) {
        this.empr = empr;
    }

    public String getTerc() {
        return terc;
    }

    public void setTerc(String terc) {
        this.terc = terc;
    }

    public String getEqui() {
        return equi;
    }

    public void setEqui(String equi) {
        this.equi = equi;
    }

}
