/*
 * Holds the form id, sequence, caption and online configuration that identify which saved form's
 * photos are shown; all four are set once in the constructor.
 */
package br.com.selsaren.gui.consulta;

import br.com.selsaren.online.ConfiguracaoOnline;

/** Which saved form's photos the query screen shows. */
public class DadosFotoConsulta {

    public final int idFicha;
    public final int seq;
    public final String legenda;
    public final ConfiguracaoOnline config;

    public DadosFotoConsulta(int idFicha, int seq, String legenda, ConfiguracaoOnline config) {
        this.idFicha = idFicha;
        this.seq = seq;
        this.legenda = legenda;
        this.config = config;
    }
}
