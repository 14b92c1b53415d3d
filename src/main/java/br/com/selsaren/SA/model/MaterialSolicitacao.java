package br.com.selsaren.SA.model;

/** A material that can be requested. */
public class MaterialSolicitacao {

    private String codi;
    private String desc;
    private String infTanq;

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

    public String getInfTanq() {
        return infTanq;
    }

    public void setInfTanq(String infTanq) {
        this.infTanq = infTanq;
    }

    /** INFORMA_TANQUE = 1 asks the form for the tank level of this material. */
    public boolean solicitarNivelTanque() {
        return "1".equals(infTanq);
    }

}
