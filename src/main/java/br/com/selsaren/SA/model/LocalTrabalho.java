/*
 * A bean with a getter and setter for each of its three text values. The sector in setr can be
 * compared with the sector of a user or an equipment.
 */
package br.com.selsaren.SA.model;

/** A work place and its sector. */
public class LocalTrabalho {

    private String codilotr;
    private String desc;
    private String setr;

    public String getCodilotr() {
        return codilotr;
    }

    public void setCodilotr(String codilotr) {
        this.codilotr = codilotr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSetr() {
        return setr;
    }

    public void setSetr(String setr) {
        this.setr = setr;
    }

}
