package br.com.selsaren.model;

/** A code and its description, the form of most lookup tables on the wire. */
public class TabelaCodiDesc {

    private String codi;
    private String desc;

    public String getCodi() {
        return codi;
    }

    public void setCodi(String codi) {
        this.codi = codi;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
