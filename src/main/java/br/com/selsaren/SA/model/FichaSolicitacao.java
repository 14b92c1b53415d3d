/*
 * Holds a saved request header as strings and works out its photo state. The photo state compares
 * utilizaFoto and tirouFoto with DBSolicitacao's constants. The long constructor first sets four
 * values through the short one and then fills the rest.
 */
package br.com.selsaren.SA.model;

import br.com.selsaren.SA.database.DBSolicitacao;

/** A saved request header, in SOLICITACAO's column order. */
public class FichaSolicitacao {

    /**
     * Only four of these values have getters; utilizaFoto and tirouFoto are read by the two photo
     * checks.
     */
    private String documento, coletor, dataI, horaI, dataF, horaF, codiUsua, codiEmprDoc, numeDocu, codiEspe,
            codiEmpr, numeEqui, medicao1, medicao2, codiOper, codiFuncSol, codiFuncLid, codiFuncSup, codiLotr,
            localizacao, observacao, utilizaFoto, tirouFoto;

    public FichaSolicitacao(String documento, String coletor, String dataI, String horaI, String dataF, String horaF,
                            String codiUsua, String codiEmprDoc, String numeDocu, String codiEspe, String codiEmpr,
                            String numeEqui, String medicao1, String medicao2, String codiOper, String codiFuncSol,
                            String codiFuncLid, String codiFuncSup, String codiLotr, String localizacao,
                            String observacao, String utilizaFoto, String tirouFoto) {
        // Delegating sets documento and the leader, supervisor and codiLotr values before the
        // remaining assignments.
        this(documento, codiFuncLid, codiFuncSup, codiLotr);
        this.coletor = coletor;
        this.dataI = dataI;
        this.horaI = horaI;
        this.dataF = dataF;
        this.horaF = horaF;
        this.codiUsua = codiUsua;
        this.codiEmprDoc = codiEmprDoc;
        this.numeDocu = numeDocu;
        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.numeEqui = numeEqui;
        this.medicao1 = medicao1;
        this.medicao2 = medicao2;
        this.codiOper = codiOper;
        this.codiFuncSol = codiFuncSol;
        this.localizacao = localizacao;
        this.observacao = observacao;
        this.utilizaFoto = utilizaFoto;
        this.tirouFoto = tirouFoto;
    }

    /**
     * Leaves every other field null. With utilizaFoto and tirouFoto null, solicitarFoto gives true
     * && false = false and obrigaFoto gives false.
     */
    public FichaSolicitacao(String documento, String codiFuncLid, String codiFuncSup, String codiLotr) {
        this.documento = documento;
        this.codiFuncLid = codiFuncLid;
        this.codiFuncSup = codiFuncSup;
        this.codiLotr = codiLotr;
    }

    public String getDocumento() {
        return documento;
    }

    public String getCodiFuncLid() {
        return codiFuncLid;
    }

    public String getCodiFuncSup() {
        return codiFuncSup;
    }

    public String getCodiLotr() {
        return codiLotr;
    }

    /** The request was saved waiting for photos, required or optional. */
    public boolean solicitarFoto() {
        // Both parts must hold. Photos must not be turned off, and the photo state must be the
        // awaiting one. Because equals is called on the constants, a null field just compares
        // unequal.
        return !DBSolicitacao.NAO_UTILIZA_FOTO.equals(utilizaFoto) && DBSolicitacao.AGUARDANDO_FOTO.equals(tirouFoto);
    }

    /** Photos are required, not optional. */
    public boolean obrigaFoto() {
        // Any other value that is not NAO_UTILIZA_FOTO counts as optional photos in solicitarFoto
        // but gives false here.
        return DBSolicitacao.UTILIZA_FOTO.equals(utilizaFoto);
    }
}
