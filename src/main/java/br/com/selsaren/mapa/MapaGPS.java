package br.com.selsaren.mapa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import br.com.selsaren.database.DBConsulta;

/**
 * Stand-in for the map of saved forms: no map service is here, so each located form of the table
 * (extra "consulta") is listed with its position and what its marker would tell.
 */
public class MapaGPS extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBConsulta consulta = (DBConsulta) getIntent().getParcelableExtra("consulta");
        ArrayList<String> linhas = new ArrayList<String>();
        try {
            for (FichaGPS ficha : consulta.getConsultaGPS(this, new PersonalizacaoMapa("0", "", ""))) {
                StringBuilder sb = new StringBuilder(ficha.titulo).append(" (").append(ficha.latitude).append(", ")
                        .append(ficha.longitude).append(')');
                for (Map.Entry<String, String> info : ficha.info.entrySet())
                    sb.append('\n').append(info.getKey()).append(": ").append(info.getValue());
                linhas.add(sb.toString());
            }
        } catch (Exception e) {
            linhas.add(e.getMessage());
        }
        ListView lista = new ListView(this);
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, linhas));
        setContentView(lista);
    }
}
