/*
 * Builds the CONFIGURACAO row from the columns common to all modules followed by each module's own
 * columns. getColunas lays out the column names, valuesGenerico fills the matching first slots of
 * the value array, and atualizaTabelaJSON replaces the single row. The column list and the array
 * in valuesGenerico must stay in the same order and length, since values are matched to columns
 * only by position.
 */
package br.com.selsaren.table;

import android.content.Context;

import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.model.ConfiguracaoGenerica;

/** The CONFIGURACAO table: the columns every module shares, then the module's own. */
public abstract class TabSysConfig extends Tabela {

    public static final String[] COLUNAS_GENERICAS = {"CONSISTE_DATA", "NUMERO_DIAS", "TIPO_PESQUISA", "TIPO_ORDENACAO",
            "SINCRONISMO", "TRANSMITIR_DADOS", "EXIBIR_DESCRICAO", "CONFIRMAR_DATA_HORA", "HABILITA_LOGIN",
            "HABILITA_PESQUISA_LOGIN", "TIPO_TECLADO_LOGIN_SENHA", "EXIBIR_BT_CONSULTA_ONLINE", "EXIBIR_BT_MAPA",
            "CONECTAR_PLAYSERVICE_GPS", "TIPO_SINCRONISMO", "NOME_EMPRESA", "TELA_SINC_AUTOMATICA",
            "RETORNO_LISTA_ITENS_GRAVACAO", "JSON_CONFIG_GPS", "SALVAR_DADOS_LOGIN", "DIR_DOWNLOAD_APP_FROM_FILE_INI",
            "ALTURA_LINHA_LISTA_PESQ", "UTILIZA_LOGOUT_INATIVIDADE", "PAD_TEMPO_LOGOUT_INATIVIDADE",
            "FORCA_TROCA_SENHA", "TEMPO_DIAS_TROCA_SENHA"};

    public TabSysConfig(DBSqlDDL dbSqlDDL, String tabela, String[] campos) {
        super(dbSqlDDL, tabela, campos);
    }

    /**
     * For example, module columns {"A","B"} give 28 names, with "A" at index 26, right after the
     * 26 shared ones.
     */
    public static String[] getColunas(String[] colunasModulo) {
        String[] colunas = new String[COLUNAS_GENERICAS.length + colunasModulo.length];
        System.arraycopy(COLUNAS_GENERICAS, 0, colunas, 0, COLUNAS_GENERICAS.length);
        System.arraycopy(colunasModulo, 0, colunas, COLUNAS_GENERICAS.length, colunasModulo.length);
        return colunas;
    }

    /** Writes the shared values into valores and returns the index of the first module slot. */
    public int valuesGenerico(String[] valores, ConfiguracaoGenerica c) {
        // Same order as COLUNAS_GENERICAS, one getter per column.
        String[] v = {c.getConsiste_data(), c.getNumero_dias(), c.getTipo_pesquisa(), c.getTipo_ordenacao(),
                c.getSincronismo(), c.getTransmitir_dados(), c.getExibir_descricao(), c.getConfirmar_data_hora(),
                c.getHabilita_login(), c.getHabilita_pesquisa_login(), c.getTipo_teclado_login_senha(),
                c.getExibir_bt_consulta_online(), c.getExibir_bt_mapa(), c.getConectar_playservice_gps(),
                c.getTipo_sincronismo(), c.getNome_empresa(), c.getTela_sinc_automatica(),
                c.getRetorno_lista_itens_gravacao(), c.getJson_config_gps(), c.getSalvar_dados_login(),
                c.getDir_download_app_from_file_ini(), c.getAltura_linha_lista_pesq(),
                c.getUtiliza_logout_inatividade(), c.getPad_tempo_logout_inatividade(), c.getForca_troca_senha(),
                c.getTempo_dias_troca_senha()};
        // valores must have room for all 26 shared values, or arraycopy throws.
        System.arraycopy(v, 0, valores, 0, v.length);
        // Returns 26, the index where getColunas puts the first module column, so module values go
        // from there on.
        return v.length;
    }

    /** The configuration is one row: the one received replaces the one kept. */
    public void atualizaTabelaJSON(Context context, String[] valores) throws Exception {
        // Any earlier rows are deleted first, so at most one row remains, which is the row
        // Parametros reads.
        sql.delete(tabela, null, null);
        if (sql.insert(tabela, getContent(valores)) == -1)
            throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
    }
}
