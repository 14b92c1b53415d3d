package br.com.selsaren.gui.consulta;

/** A signature shown with a saved form; this module's forms have none. */
public class DadosAssinaturaConsulta {
}
