package br.com.selsaren.gui.consulta;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import br.com.selsaren.database.DBConsulta;

/** The saved forms of a table (extra "consulta"), one line each with the columns it chooses to show. */
public class ListaConsulta extends Activity {

    private ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBConsulta consulta = (DBConsulta) getIntent().getParcelableExtra("consulta");
        setTitle(consulta.getTituloConsulta(this));
        lista = new ListView(this);
        setContentView(lista);
        ArrayList<String> linhas = new ArrayList<String>();
        try {
            DadosConsulta campos = consulta.getCamposExibicao(this);
            for (DadosConsulta dados : consulta.getConsulta(this, new FiltrosSelecionados()))
                linhas.add(formata(consulta, campos, dados));
        } catch (Exception e) {
            linhas.add(e.getMessage());
        }
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, linhas));
    }

    private String formata(DBConsulta consulta, DadosConsulta campos, DadosConsulta dados) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> campo : campos.entrySet()) {
            String label = campo.getKey();
            if (label.startsWith("QUEBRA_LINHA")) {
                sb.append('\n');
                continue;
            }
            String valor = dados.getDado(campo.getValue());
            consulta.customizaDadosConsulta(this, dados, campo.getValue(), valor);
            if (!label.startsWith("FIELD_SEM_LABEL")) sb.append(label).append(": ");
            sb.append(dados.getDado(campo.getValue()));
            String separador = campos.separadores.get(label);
            sb.append(separador == null ? " " : separador);
        }
        return sb.toString().trim();
    }

    public ListView getLista() {
        return lista;
    }
}
