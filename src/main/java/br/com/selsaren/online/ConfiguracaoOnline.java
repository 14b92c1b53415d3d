/*
 * A Parcelable contract for a module's sync and send setup, so implementations can travel in
 * Intents. The module's queue of tables is read by position through getQuantidadeSinc and
 * getSincronismo. The configuraSincronismo methods return request vectors, the configura send
 * methods return FichaTransmissao packets, and the atualizaStatus methods write results back.
 */
package br.com.selsaren.online;

import android.content.Context;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Vector;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.table.Tabela;

/** A module's tables and packets for sync and sending. */
public interface ConfiguracaoOnline extends Parcelable {
    String getVersaoModulo();
    String getLabelVersaoModulo(Context context);
    int getQuantidadeSinc();
    /**
     * ConfiguracaoOnlineUtil has this same method reading its arrayDadosSincronizar, which throws
     * for a position outside the queue.
     */
    int getSincronismo(int posicao);
    void configuraSincronismoConfiguracaoIMEI(GUIDConfig guid);
    void configuraArraySincronismo(String tipoSincr);
    String getMetodoSincronismo(int codigoAtual);
    boolean atualizaTabela(int codigoAtual);
    void acaoAposTransmissaoDados(int codigoAtual);
    /**
     * ConfiguracaoOnlineUtil builds comparable headers, adding the file path only when it is
     * non-null and the filters after it.
     */
    Vector<?> configuraSincronismo(String caminhoArquivo);
    Vector<?> configuraSincronismo(String caminhoArquivo, ArrayList<String> filtros);
    Vector<?> configuraSincronismoIMEI(Context context);
    ArrayList<FichaTransmissao> configuraFichasTransmissao(Context context, int codigo);
    ArrayList<FichaTransmissao> configuraEnvio (Context context);
    ArrayList<FichaTransmissao> configuraPendenciaEnvio (Context context);
    ArrayList<FichaTransmissao> configuraValidacao(Context context, int tipoTransmissao);
    EstruturaFichaTransmissao configuraDadosValidacaoBT(EstruturaFichaTransmissao fichaTransmissao);
    void atualizaStatusEnvio(Context context, String codigoEnvio, String codigoRegistro, int statusDados);
    void atualizaStatusValiacao(Context context, String codigoFicha, String codigoRegistro, int statusDados);
    String recuperaIdentificadorTela(int codigoModulo);
    byte getServicoSincronismo(int codigoModulo);
    Tabela recuperaTabela(int codigoModulo);
    String getArquivoEnvio(int tipo);
    String getDescricaoEnvio(Context context, int tipo);
    String getDescricaoSincronismo(Context context, int codigoModulo);
    int getFotoQualityFactor();
    int getFotoResizeFactor();
    int getSistema();
    int getModulo();
    void setIDSincronismo(Context context, long id);
    void atualizaInfoSincronismo(Context context);
    Context getContexto();
    DBSqlDDL getDBSqlDDL();
    boolean executarSincTelaProgressoAutomaticamente();
    boolean naoExecutarSincronismoComFichasPendentesParaEnvio();
    int getIDOpcoesSincronismo();
}
