/*
 * Declares what a table of saved forms supplies to the query screens: titles, legend and layout
 * ids, the columns to show and to sort by, two filters with their titles, field ids, descriptions
 * and checks, query rows, details, items, signature and photo data for one row, map points and a
 * printout. The query methods, item lookup, filter checks and GPS list declare Exception, so
 * callers have to handle failures.
 */
package br.com.selsaren.database;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.gui.consulta.*;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;

/** What the query screen asks of a table of saved forms. */
public interface DBConsulta {
    int getVersaoConsulta();
    int getMenuConsulta();
    String getTituloConsulta(Context context);
    String getLegenda(Context context);
    DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosMov);
    DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosMov);
    String getDocumento(DadosConsulta dadosMov);
    int getLayoutCabecalho();
    DadosConsulta getCamposExibicao(Context context);
    DadosConsulta getCamposExibicaoBT(Context context);
    HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context);
    DadosConsulta getCamposOrdenacao(Context context);
    boolean customizaDadosConsulta(Context context, DadosConsulta dadosCons, String campo, String dado);
    ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosMov);
    HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String status) throws Exception;
    String getFieldNameFiltro1();
    String getTitleFiltro1(Context context);
    String getFieldNameFiltro2();
    String getTitleFiltro2(Context context);
    int getFieldIDFiltro1();
    int getFieldIDFiltro2();
    String getDescricaoFiltro1(String codigo);
    String getDescricaoFiltro2(String codigo);
    /**
     * The return type is void and Exception is declared, so the only way to reject a filter code
     * is by throwing.
     */
    void consisteFiltro1(Context context, String filtro) throws Exception;
    void consisteFiltro2(Context context, String filtro) throws Exception;
    boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int opcao);
    View getViewItemPersonalizada(Context context, DadosConsulta dados);
    ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> camposWhere) throws Exception;
    /**
     * Takes the selected filters as one object, while the overload below receives each one
     * separately.
     */
    ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception;
    /**
     * Receives date type, date range, status, ordering and both filter codes as separate strings.
     */
    ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception;
    List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception;
    Impressao getImpressao(DadosConsulta dadosMovimentacao);
}
