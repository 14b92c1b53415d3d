package br.com.selsaren.mapa;

/** The date filter chosen for the map: type ("0" for every date) and range in dd/MM/yyyy. */
public class PersonalizacaoMapa {

    private final String filtroData;
    private final String dataInic;
    private final String dataFina;

    public PersonalizacaoMapa(String filtroData, String dataInic, String dataFina) {
        this.filtroData = filtroData;
        this.dataInic = dataInic;
        this.dataFina = dataFina;
    }

    public String getSelectedFiltroData() {
        return filtroData;
    }

    public String getSelectedDataInic() {
        return dataInic;
    }

    public String getSelectedDataFina() {
        return dataFina;
    }
}
