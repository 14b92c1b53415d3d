package br.com.selsaren.gui.consulta;

/** One line of a saved form's detail: label and value. */
public class DadosDetalheConsulta {

    public final String label;
    public final String valor;

    private DadosDetalheConsulta(String label, String valor) {
        this.label = label;
        this.valor = valor;
    }

    public static DadosDetalheConsulta add(String label, String valor) {
        return new DadosDetalheConsulta(label, valor);
    }
}
