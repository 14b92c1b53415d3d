/*
 * Holds the module's nine configuration values as strings, read through getters, and reports how
 * many configuration columns the module has in total.
 */
package br.com.selsaren.SA.model;

/** The module's configuration row as the server sends it. */
public class ConfiguracaoSA extends br.com.selsaren.model.ConfiguracaoGenerica {

    private String consistir_setor_equi;
    private String filtrar_setor_equi;
    private String consistir_setor_localtraba;
    private String filtrar_setor_localtraba;
    private String opcao_sorteio_foto_solic_abast;
    private String obrigar_foto_solic_abast;
    private String utiliza_usu_solic;
    private String habilita_operacao;
    private String load_dados_ficha_solicitacao_anterior;

    public String getConsistir_setor_equi() {
        return consistir_setor_equi;
    }

    public String getFiltrar_setor_equi() {
        return filtrar_setor_equi;
    }

    public String getConsistir_setor_localtraba() {
        return consistir_setor_localtraba;
    }

    public String getFiltrar_setor_localtraba() {
        return filtrar_setor_localtraba;
    }

    public String getOpcao_sorteio_foto_solic_abast() {
        return opcao_sorteio_foto_solic_abast;
    }

    public String getObrigar_foto_solic_abast() {
        return obrigar_foto_solic_abast;
    }

    public String getUtiliza_usu_solic() {
        return utiliza_usu_solic;
    }

    public String getHabilita_operacao() {
        return habilita_operacao;
    }

    public String getLoad_dados_ficha_solicitacao_anterior() {
        return load_dados_ficha_solicitacao_anterior;
    }

    /** Columns of CONFIGURACAO: the shared ones and the nine of this module. */
    public int getQtdConfig() {
        // The total is the shared columns plus the nine fields above. For example, 12 shared
        // columns give 21. Adding or removing a field here means changing this 9.
        return br.com.selsaren.table.TabSysConfig.COLUNAS_GENERICAS.length + 9;
    }

}
