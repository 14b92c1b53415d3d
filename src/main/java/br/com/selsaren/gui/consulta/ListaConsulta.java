package br.com.selsaren.gui.consulta;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.gui.dialogs.DialogAlerta;

/**
 * The saved forms of a table (extra "consulta"), one line each with the columns it chooses to show,
 * filtered by send status; a line opens the form's detail.
 */
public class ListaConsulta extends Activity {

    private DBConsulta consulta;
    private ListView lista;
    private final ArrayList<DadosConsulta> registros = new ArrayList<DadosConsulta>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consulta = (DBConsulta) getIntent().getParcelableExtra("consulta");
        setTitle(consulta.getTituloConsulta(this));
        LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        LinearLayout filtros = new LinearLayout(this);
        int[] textos = {R.string.G_TODOS, R.string.G_PENDENTES, R.string.G_ENVIADOS};
        String[] situacoes = {"", "0", "1"};
        for (int i = 0; i < textos.length; i++) {
            Button filtro = new Button(this);
            filtro.setText(textos[i]);
            String situacao = situacoes[i];
            filtro.setOnClickListener(v -> carrega(situacao));
            filtros.addView(filtro);
        }
        lista = new ListView(this);
        lista.setOnItemClickListener((pai, v, posicao, id) -> detalhe(registros.get(posicao)));
        tela.addView(filtros);
        tela.addView(lista);
        setContentView(tela);
        carrega("");
    }

    private void carrega(String situacao) {
        ArrayList<String> linhas = new ArrayList<String>();
        registros.clear();
        try {
            FiltrosSelecionados filtros = new FiltrosSelecionados();
            filtros.situacao = situacao;
            DadosConsulta campos = consulta.getCamposExibicao(this);
            registros.addAll(consulta.getConsulta(this, filtros));
            for (DadosConsulta dados : registros) linhas.add(formata(consulta, campos, dados));
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, linhas));
    }

    private void detalhe(DadosConsulta dados) {
        StringBuilder sb = new StringBuilder();
        for (DadosDetalheConsulta linha : consulta.getDetalhes(this, dados)) sb.append(linha.label).append(linha.valor).append('\n');
        new DialogAlerta(this, consulta.getDocumento(dados), sb.toString().trim(), null);
    }

    private String formata(DBConsulta consulta, DadosConsulta campos, DadosConsulta dados) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> campo : campos.entrySet()) {
            String label = campo.getKey();
            if (label.startsWith("QUEBRA_LINHA")) {
                sb.append('\n');
                continue;
            }
            DadosConsulta exibicao = new DadosConsulta();
            exibicao.putAll(dados);
            consulta.customizaDadosConsulta(this, exibicao, campo.getValue(), dados.getDado(campo.getValue()));
            if (!label.startsWith("FIELD_SEM_LABEL")) sb.append(label).append(": ");
            sb.append(exibicao.getDado(campo.getValue()));
            String separador = campos.separadores.get(label);
            sb.append(separador == null ? " " : separador);
        }
        return sb.toString().trim();
    }
}
