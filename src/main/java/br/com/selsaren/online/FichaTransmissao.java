package br.com.selsaren.online;

import br.com.selsaren.database.DBTab;

/** A form type to send: its table, its label and its pending packets. */
public class FichaTransmissao {

    public final int tipoTransmissao;
    public final DBTab dbTab;
    public final String descricao;
    public final EstruturaFichaTransmissao estrutura;

    public FichaTransmissao(int tipoTransmissao, DBTab dbTab, String descricao, EstruturaFichaTransmissao estrutura) {
        this.tipoTransmissao = tipoTransmissao;
        this.dbTab = dbTab;
        this.descricao = descricao;
        this.estrutura = estrutura;
    }
}
