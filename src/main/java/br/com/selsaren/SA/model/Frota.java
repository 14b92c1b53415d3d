/*
 * Plain equipment bean with one getter and one setter per value, so a caller can fill a row value
 * by value and read it back. Its eleven text values start as null until set. The two measurement
 * codes are ints.
 */
package br.com.selsaren.SA.model;

/** An equipment row as the server sends it and TabEquipamento stores it. */
public class Frota {

    /**
     * Text values stay null until their setter is called; nothing here checks or trims them.
     */
    private String idequi;
    private String espe;
    private String div2;
    private String equi;
    private String clme;
    private String clop;
    private String setr;
    private String idmode;
    private String mode;
    private String placa;
    private String desc;
    /**
     * The two measurement codes are ints, so an equipment never given one reads 0 rather than
     * null.
     */
    private int codiMed1;
    private int codiMed2;

    public String getIdequi() {
        return idequi;
    }

    public void setIdequi(String idequi) {
        this.idequi = idequi;
    }

    public String getEspe() {
        return espe;
    }

    public void setEspe(String espe) {
        this.espe = espe;
    }

    public String getDiv2() {
        return div2;
    }

    public void setDiv2(String div2) {
        this.div2 = div2;
    }

    public String getEqui() {
        return equi;
    }

    public void setEqui(String equi) {
        this.equi = equi;
    }

    public String getClme() {
        return clme;
    }

    public void setClme(String clme) {
        this.clme = clme;
    }

    public String getClop() {
        return clop;
    }

    public void setClop(String clop) {
        this.clop = clop;
    }

    public String getSetr() {
        return setr;
    }

    public void setSetr(String setr) {
        this.setr = setr;
    }

    public String getIdmode() {
        return idmode;
    }

    public void setIdmode(String idmode) {
        this.idmode = idmode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCodiMed1() {
        return codiMed1;
    }

    public void setCodiMed1(int codiMed1) {
        this.codiMed1 = codiMed1;
    }

    public int getCodiMed2() {
        return codiMed2;
    }

    public void setCodiMed2(int codiMed2) {
        this.codiMed2 = codiMed2;
    }

}
