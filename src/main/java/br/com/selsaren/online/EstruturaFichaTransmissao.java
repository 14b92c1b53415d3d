package br.com.selsaren.online;

import java.util.ArrayList;
import java.util.Vector;

import br.com.selsaren.database.DBTab.RegistroTransmissao;

/** The packets of one form type waiting to be sent: each header with its items. */
public class EstruturaFichaTransmissao {

    public final ArrayList<RegistroTransmissao> registros = new ArrayList<RegistroTransmissao>();
    public final ArrayList<ArrayList<Vector<?>>> itens = new ArrayList<ArrayList<Vector<?>>>();

    public void add(RegistroTransmissao registro, ArrayList<Vector<?>> itensRegistro) {
        registros.add(registro);
        itens.add(itensRegistro);
    }
}
