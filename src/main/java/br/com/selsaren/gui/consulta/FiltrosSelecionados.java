package br.com.selsaren.gui.consulta;

/** The filters chosen on the query screen. */
public class FiltrosSelecionados {
    public String tipoData = "0";
    public String dataInicial = "";
    public String dataFinal = "";
    public String situacao = "";
    public String ordenacao = "";
    public String filtro1 = "";
    public String filtro2 = "";
}
