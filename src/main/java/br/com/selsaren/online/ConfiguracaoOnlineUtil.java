package br.com.selsaren.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Vector;

import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.util.AppPreferences;

/** What every module's sync configuration shares: the queue of tables and the request headers. */
public abstract class ConfiguracaoOnlineUtil {

    protected ArrayList<Integer> arrayDadosSincronizar = new ArrayList<Integer>();
    protected String[] opcoes;
    protected GUIDConfig guidConfig;
    private boolean sincronismoCompleto;

    public void setSincronismoCompleto(boolean completo) {
        sincronismoCompleto = completo;
    }

    public boolean isSincronismoCompleto() {
        return sincronismoCompleto;
    }

    /** The table code at this place of the queue. */
    public int getSincronismo(int posicao) {
        return arrayDadosSincronizar.get(posicao);
    }

    /** The header of a sync request: system, module, collector, IMEI and version. */
    public Vector<Object> configuraSincronismo(int sistema, int modulo, String caminhoArquivo, String coletor, String imei, String versao) {
        Vector<Object> cabecalho = new Vector<Object>();
        cabecalho.add(sistema);
        cabecalho.add(modulo);
        cabecalho.add(coletor);
        cabecalho.add(imei);
        cabecalho.add(versao);
        if (caminhoArquivo != null) cabecalho.add(caminhoArquivo);
        return cabecalho;
    }

    public Vector<Object> configuraSincronismo(int sistema, int modulo, String caminhoArquivo, String coletor, String imei,
                                               String versao, ArrayList<String> filtros) {
        Vector<Object> cabecalho = configuraSincronismo(sistema, modulo, caminhoArquivo, coletor, imei, versao);
        if (filtros != null) cabecalho.addAll(filtros);
        return cabecalho;
    }

    /** The header of a request for this device's registration: system, module and IMEI. */
    public Vector<Object> configuraSincronismoIMEI(Activity activity, DadosConfiguracao dados, int sistema, int modulo) {
        Vector<Object> cabecalho = new Vector<Object>();
        cabecalho.add(sistema);
        cabecalho.add(modulo);
        cabecalho.add(dados.imei);
        return cabecalho;
    }

    /** The pending packets of a table, or null when it has none. */
    public FichaTransmissao recuperaFichaTransmissao(int tipoTransmissao, DBTab dbTab, String descricao) {
        EstruturaFichaTransmissao estrutura = dbTab.recuperaEstruturaFichaTransmissao(tipoTransmissao);
        if (estrutura == null || estrutura.registros.isEmpty()) return null;
        return new FichaTransmissao(tipoTransmissao, dbTab, descricao, estrutura);
    }

    /** Writes the new status into the row the where clause finds with codigoRegistro. */
    public void atualizarStatusEnvio(Context context, int tipoAtualizacao, DBTab dbTab, ContentValues conteudo, String where,
                                     String codigoRegistro, String[] outrosValores, int statusDados) {
        if (dbTab == null) return;
        dbTab.atualizar(conteudo, where, new String[]{codigoRegistro});
    }

    public String configuraStringEnvio(Vector<?> vetorDados) {
        return new Gson().toJson(vetorDados);
    }

    /** A full sync done: the forced sync is no longer due. */
    public void atualizaInformacaoSincronismo(Context context) {
        new AppPreferences(context).setForcarExecucaoSincronismo(false);
    }

    protected void writeParcel(Parcel dest, int flags) {
        dest.writeList(arrayDadosSincronizar);
        dest.writeStringArray(opcoes);
        dest.writeInt(sincronismoCompleto ? 1 : 0);
    }

    protected void readParcel(Parcel in) {
        arrayDadosSincronizar = new ArrayList<Integer>();
        in.readList(arrayDadosSincronizar, Integer.class.getClassLoader());
        opcoes = in.createStringArray();
        sincronismoCompleto = in.readInt() == 1;
    }
}
