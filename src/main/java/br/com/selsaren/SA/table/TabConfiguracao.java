/*
 * Describes the module's CONFIGURACAO table. It adds module columns to the generic system settings
 * and loads rows from JSON. atualizaTabela parses a JSON array of ConfiguracaoSA and writes each
 * object through the superclass inside one transaction. It then has the shared ParametrosSA reload
 * its settings, so later reads see the new values. Validation always passes. Search and
 * description lookup return null.
 */
package br.com.selsaren.SA.table;

import android.content.Context;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.ConfiguracaoSA;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabSysConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabConfiguracao extends TabSysConfig {

    /**
     * These names serve as the column list, the CREATE TABLE script and the keys read by
     * ParametrosSA, so one rename changes all three.
     */
    public static String FLD_CONSISTIR_SETOR_EQUI = "CONSISTIR_SETOR_EQUI";
    public static String FLD_FILTRAR_SETOR_EQUI = "FILTRAR_SETOR_EQUI";
    public static String FLD_CONSISTIR_SETOR_LOCALTRAB = "CONSISTIR_SETOR_LOCALTRAB";
    public static String FLD_FILTRAR_SETOR_LOCALTRAB = "FILTRAR_SETOR_LOCALTRAB";
    public static String FLD_OPCAO_SORTEIO_FOTO_SOLIC_ABAST = "OPCAO_SORTEIO_FOTO_SOLIC_ABAST";
    public static String FLD_OBRIGAR_FOTO_SOLIC_ABAST = "OBRIGAR_FOTO_SOLIC_ABAST";
    public static String FLD_UTILIZA_USU_SOLIC = "UTILIZA_USU_SOLIC";
    public static String FLD_HABILITA_OPERACAO = "HABILITA_OPERACAO";
    public static String FLD_LOAD_DADOS_FICHA_SOLICITACAO_ANTERIOR = "LOAD_DADOS_FICHA_SOLICITACAO_ANTERIOR";

    /**
     * Kept in the same order as the values assigned after valuesGenerico in atualizaTabelaJSON.
     * The list goes through getColunas to the superclass constructor.
     */
    private static final String[] colunasModulo = {
            FLD_CONSISTIR_SETOR_EQUI,
            FLD_FILTRAR_SETOR_EQUI,
            FLD_CONSISTIR_SETOR_LOCALTRAB,
            FLD_FILTRAR_SETOR_LOCALTRAB,
            FLD_OPCAO_SORTEIO_FOTO_SOLIC_ABAST,
            FLD_OBRIGAR_FOTO_SOLIC_ABAST,
            FLD_UTILIZA_USU_SOLIC,
            FLD_HABILITA_OPERACAO,
            FLD_LOAD_DADOS_FICHA_SOLICITACAO_ANTERIOR
    };

    public TabConfiguracao(){

        super(new DBSqlDDL_SA(), "CONFIGURACAO", getColunas(colunasModulo));
    }

    @Override
    public void atualizaTabela(Context context, String linha) throws Exception {
        // The data is written and committed first, so the settings reload that follows reads the
        // updated table.
        atualizaTabelaJSON(context, linha);
        ParametrosSA.getInstance().atualizaConfig();
    }

    /**
     * The generic columns come first and the module columns are appended from the FLD constants,
     * so their names match the constants exactly.
     */
    public static String SCRIPT_CONFIGURACAO = "CREATE TABLE CONFIGURACAO ( "+
            "CONSISTE_DATA INTEGER(1), "+
            "NUMERO_DIAS INTEGER(3), "+
            "TIPO_PESQUISA INTEGER(1), "+
            "TIPO_ORDENACAO INTEGER(1), "+
            "SINCRONISMO INTEGER(1), "+
            "TRANSMITIR_DADOS INTEGER(1), "+
            "EXIBIR_DESCRICAO INTEGER(1), "+
            "CONFIRMAR_DATA_HORA INTEGER(1), "+
            "HABILITA_LOGIN INTEGER(1), "+
            "HABILITA_PESQUISA_LOGIN INTEGER(1), "+
            "TIPO_TECLADO_LOGIN_SENHA INTEGER(1), "+
            "EXIBIR_BT_CONSULTA_ONLINE INTEGER(1), "+
            "EXIBIR_BT_MAPA INTEGER(1), "+
            "CONECTAR_PLAYSERVICE_GPS INTEGER(1), "+
            "TIPO_SINCRONISMO INTEGER(1), "+
            "NOME_EMPRESA VARCHAR(50), "+
            "TELA_SINC_AUTOMATICA INTEGER(1), "+
            "RETORNO_LISTA_ITENS_GRAVACAO INTEGER(1), " +
            "JSON_CONFIG_GPS VARCHAR(100)"+
            ","+
            "SALVAR_DADOS_LOGIN INTEGER(1), "+
            "DIR_DOWNLOAD_APP_FROM_FILE_INI VARCHAR(100)"+
            ","+
            "ALTURA_LINHA_LISTA_PESQ INTEGER(1), "+
            "UTILIZA_LOGOUT_INATIVIDADE INTEGER(1), "+
            "PAD_TEMPO_LOGOUT_INATIVIDADE VARCHAR(5), "+
            "FORCA_TROCA_SENHA INTEGER(1), "+
            "TEMPO_DIAS_TROCA_SENHA VARCHAR(5), "+
            FLD_CONSISTIR_SETOR_EQUI+" INTEGER(1), "+
            FLD_FILTRAR_SETOR_EQUI+" INTEGER(1), "+
            FLD_CONSISTIR_SETOR_LOCALTRAB+" INTEGER(1), "+
            FLD_FILTRAR_SETOR_LOCALTRAB+" INTEGER(1), "+
            FLD_OPCAO_SORTEIO_FOTO_SOLIC_ABAST+" INTEGER(2), "+
            FLD_OBRIGAR_FOTO_SOLIC_ABAST+" INTEGER(1), "+
            FLD_UTILIZA_USU_SOLIC+" INTEGER(1), "+
            FLD_HABILITA_OPERACAO+" INTEGER(1), "+
            FLD_LOAD_DADOS_FICHA_SOLICITACAO_ANTERIOR+" INTEGER(1) "+
            ");";

    public void atualizaTabelaJSON(Context context, String dados) throws Exception {
        try {
            // The transaction opens before the input is checked, so even the skip branch commits
            // and the finally block still closes it.
            conexao.startTransaction();

            // Null, empty or '#'-prefixed input writes nothing and only commits.
            if(dados!=null && !dados.isEmpty() && dados.charAt(0)!='#') {
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .create();

                // Gson returns null for empty JSON content, which the check below handles.
                List<ConfiguracaoSA> objetos = gson.fromJson(dados, new TypeToken<ArrayList<ConfiguracaoSA>>(){}.getType());
                // Sized by ConfiguracaoSA.getQtdConfig. The array is allocated once and reused for
                // every object in the loop.
                String[] valores = new String[new ConfiguracaoSA().getQtdConfig()];
                if(objetos!=null && !objetos.isEmpty()) {

                    for (ConfiguracaoSA objeto:objetos) {
                        if(objeto!=null) {
                            // valuesGenerico fills the generic slots and returns the next free
                            // index. If it returned 27, the nine module values would fill slots 27
                            // to 35.
                            int i = super.valuesGenerico(valores, objeto);
                            valores[i] = objeto.getConsistir_setor_equi();
                            valores[i+1] = objeto.getFiltrar_setor_equi();
                            valores[i+2] = objeto.getConsistir_setor_localtraba();
                            valores[i+3] = objeto.getFiltrar_setor_localtraba();
                            valores[i+4] = objeto.getOpcao_sorteio_foto_solic_abast();
                            valores[i+5] = objeto.getObrigar_foto_solic_abast();
                            valores[i+6] = objeto.getUtiliza_usu_solic();
                            valores[i+7] = objeto.getHabilita_operacao();
                            valores[i+8] = objeto.getLoad_dados_ficha_solicitacao_anterior();
                            // Each object is written on its own call, all within the transaction
                            // opened above.
                            super.atualizaTabelaJSON(context, valores);
                        }
                    }
                }
                // Commits only after every object has been written. Any exception skips this and
                // goes to the catch.
                conexao.commitTransaction();
            }
            else
                conexao.commitTransaction();
        }
        catch (Exception e){
            // Parse and write failures are both rethrown with the localized error text and the
            // table name. Only the original message is kept, and when it is null "Desconhecido" is
            // appended.
            throw new Exception(context.getString(R.string.G_E027) + "( "+"CONFIGURACAO"+" )" + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally {
            // Runs after a commit and after a failure alike.
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] values) throws Exception {
        // Every value set is accepted without checking.
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int tipo, int ordem, ParametrosPesquisa parametros) {
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        return null;
    }
}
