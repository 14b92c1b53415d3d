package br.com.selsaren.SA.model;

/** An operation allowed for a company, sector, operation class and model. */
public class ModelOper {

    private String codiEmpr;
    private String setor;
    private String codiClop;
    private String codiMode;
    private String codiOper;

    public String getCodiEmpr() {
        return codiEmpr;
    }

    public String getSetor() {
        return setor;
    }

    public String getCodiClop() {
        return codiClop;
    }

    public String getCodiMode() {
        return codiMode;
    }

    public String getCodiOper() {
        return codiOper;
    }

}
