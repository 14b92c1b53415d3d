/*
 * Builds the query screen in code and sends every reload through carrega, which records the status
 * and builds a FiltrosSelecionados from it, the current sort and, when either date field holds
 * text, both dates. It then fills registros from DBConsulta and turns each row into one text line.
 * registros and the adapter lines are filled in the same order, so the position a click reports
 * picks the matching form.
 */
package br.com.selsaren.gui.consulta;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.DataHora;

/**
 * The saved forms of a table (extra "consulta"), one line each with the columns it chooses to show,
 * filtered by send status and by a date range typed as dd/MM/yyyy, in the sort order chosen; a line opens the form's
 * detail, and a long press the table's menu for the form (its items and photos).
 */
public class ListaConsulta extends Activity {

    /**
     * Read once from the intent in onCreate; the title, rows, sort orders, menus, items, photos
     * and details all come from it.
     */
    private DBConsulta consulta;
    private ListView lista;
    private EditText dataInicial;
    private EditText dataFinal;
    /**
     * The last status passed to carrega, one of "", "0" or "1" from the buttons; Search and a
     * newly chosen sort order reuse it.
     */
    private String situacao = "";
    private String ordenacao = "";
    /**
     * Kept index-aligned with the adapter lines and final, so the click listeners set up in
     * onCreate always read the current contents.
     */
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
        // Matched to textos by index: the first button sends "", the second "0" and the third "1".
        String[] situacoes = {"", "0", "1"};
        for (int i = 0; i < textos.length; i++) {
            Button filtro = new Button(this);
            filtro.setText(textos[i]);
            // A copy made on each pass, because the lambda cannot capture the changing loop index;
            // it shadows the field only inside the loop.
            String situacao = situacoes[i];
            filtro.setOnClickListener(v -> carrega(situacao));
            filtros.addView(filtro);
        }
        lista = new ListView(this);
        lista.setOnItemClickListener((pai, v, posicao, id) -> detalhe(registros.get(posicao)));
        lista.setOnItemLongClickListener((pai, v, posicao, id) -> menu(registros.get(posicao)));
        LinearLayout periodo = new LinearLayout(this);
        dataInicial = campoData(periodo, R.string.DATA_INICIAL);
        dataFinal = campoData(periodo, R.string.DATA_FINAL);
        Button pesquisar = new Button(this);
        pesquisar.setText(R.string.PESQUISAR);
        // Here situacao is the field, read at click time, so Search keeps the last status button
        // chosen.
        pesquisar.setOnClickListener(v -> carrega(situacao));
        periodo.addView(pesquisar);
        Button ordenar = new Button(this);
        ordenar.setText(R.string.ORDENAR);
        ordenar.setOnClickListener(v -> ordena());
        periodo.addView(ordenar);
        tela.addView(filtros);
        tela.addView(lista);
        tela.addView(periodo);
        setContentView(tela);
        carrega("");
    }

    private EditText campoData(LinearLayout periodo, int rotulo) {
        EditText campo = new EditText(this);
        campo.setHint(rotulo);
        campo.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        periodo.addView(campo);
        return campo;
    }

    /**
     * Requires the exact shape of two digits, slash, two digits, slash, four digits, so 1/2/2024
     * fails before parsing; setLenient(false) then rejects field values instead of rolling them
     * over.
     */
    private static boolean dataValida(String data) {
        SimpleDateFormat formato = new SimpleDateFormat(DataHora.FORMATO_DATA, Locale.US);
        formato.setLenient(false);
        try {
            return data.matches("\\d{2}/\\d{2}/\\d{4}") && formato.parse(data) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    private void carrega(String situacao) {
        // Stored before anything can fail, so the next Search uses this status even after an
        // error.
        this.situacao = situacao;
        ArrayList<String> linhas = new ArrayList<String>();
        registros.clear();
        try {
            FiltrosSelecionados filtros = new FiltrosSelecionados();
            filtros.situacao = situacao;
            filtros.ordenacao = ordenacao;
            String inicio = dataInicial.getText().toString().trim();
            String fim = dataFinal.getText().toString().trim();
            // Typing either date turns the filter on, and then both must pass; one filled field
            // and one empty field ends in the invalid-date alert with an empty list.
            if (!inicio.isEmpty() || !fim.isEmpty()) {
                if (!dataValida(inicio) || !dataValida(fim)) throw new Exception(getString(R.string.DATA_INVALIDA));
                // Replaces the default "0" that FiltrosSelecionados starts with; the order of the
                // two dates is not checked here.
                filtros.tipoData = "1";
                filtros.dataInicial = inicio;
                filtros.dataFinal = fim;
            }
            DadosConsulta campos = consulta.getCamposExibicao(this);
            registros.addAll(consulta.getConsulta(this, filtros));
            for (DadosConsulta dados : registros) linhas.add(formata(consulta, campos, dados));
        } catch (Exception e) {
            // The adapter below is still replaced, so after a failed validation the list shows
            // nothing.
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
        lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, linhas));
    }

    /** The table's sort orders; the one chosen reloads the list. */
    private void ordena() {
        // Keys are the labels offered and values are what is stored in ordenacao; picking one
        // reloads with the current status.
        DadosConsulta campos = consulta.getCamposOrdenacao(this);
        String[] nomes = campos.keySet().toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle(R.string.ORDENAR).setItems(nomes, (d, i) -> {
            ordenacao = campos.get(nomes[i]);
            carrega(situacao);
        }).show();
    }

    /** The table's menu for one form: the table answers first, then its items or its photos are shown. */
    private boolean menu(DadosConsulta dados) {
        // A resource id of 0 means the table has no menu; returning false leaves the long press
        // unconsumed.
        if (consulta.getMenuConsulta() == 0) return false;
        PopupMenu menu = new PopupMenu(this, lista);
        menu.inflate(consulta.getMenuConsulta());
        menu.setOnMenuItemClickListener(item -> {
            // The table's own handler has first say; an item it declines that is neither items nor
            // photos is still reported as handled.
            if (consulta.onContextMenuItemSelected(this, item.getItemId())) return true;
            if (item.getItemId() == R.id.menu_consulta_itens) itens(dados);
            else if (item.getItemId() == R.id.menu_consulta_fotos) fotos(dados);
            return true;
        });
        menu.show();
        return true;
    }

    private void itens(DadosConsulta dados) {
        StringBuilder sb = new StringBuilder();
        try {
            // Items of the form's document, grouped by key; the groups shown and their order come
            // from getCamposExibicaoItem, and a group with no items is skipped.
            HashMap<String, ArrayList<DadosConsulta>> grupos = consulta.getConsultaItens(this, consulta.getDocumento(dados), "");
            for (Map.Entry<String, DadosConsulta> grupo : consulta.getCamposExibicaoItem(this).entrySet()) {
                ArrayList<DadosConsulta> itens = grupos.get(grupo.getKey());
                if (itens == null) continue;
                sb.append(grupo.getKey()).append('\n');
                // A blank line separates items; the final trim removes the trailing one.
                for (DadosConsulta item : itens) sb.append(formata(consulta, grupo.getValue(), item)).append("\n\n");
            }
            new DialogAlerta(this, consulta.getDocumento(dados), sb.toString().trim(), null);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }

    private void fotos(DadosConsulta dados) {
        DadosFotoConsulta foto = consulta.getDadosFotoConsulta(this, dados);
        // With no photo data the list is empty and the alert below shows, so foto is never null
        // after that check.
        ArrayList<Foto> fotos = foto == null ? new ArrayList<Foto>() : new DBFoto(foto.config).getFotos(this, foto.idFicha, foto.seq, 0);
        if (fotos.isEmpty()) {
            new DialogAlerta(this, getString(R.string.ALERTA_FOTOS), getString(R.string.ALERTA_NENHUMA_FOTO_SOLICITACAO), null);
            return;
        }
        LinearLayout imagens = new LinearLayout(this);
        imagens.setOrientation(LinearLayout.VERTICAL);
        for (Foto arquivo : fotos) {
            ImageView imagem = new ImageView(this);
            // Each file is decoded at full size; decodeFile yields null when it cannot decode,
            // which leaves that ImageView empty.
            imagem.setImageBitmap(BitmapFactory.decodeFile(arquivo.getFile().getPath()));
            imagens.addView(imagem);
        }
        ScrollView rolagem = new ScrollView(this);
        rolagem.addView(imagens);
        new AlertDialog.Builder(this).setTitle(foto.legenda).setView(rolagem).setPositiveButton(android.R.string.ok, null).show();
    }

    private void detalhe(DadosConsulta dados) {
        StringBuilder sb = new StringBuilder();
        for (DadosDetalheConsulta linha : consulta.getDetalhes(this, dados)) sb.append(linha.label).append(linha.valor).append('\n');
        new DialogAlerta(this, consulta.getDocumento(dados), sb.toString().trim(), null);
    }

    /**
     * Maps each label to a column. Example: campos {Doc -> DOC, QUEBRA_LINHA1 -> any,
     * FIELD_SEM_LABEL2 -> CITY}, with DOC=12 and CITY=North, no separators and no customization,
     * gives "Doc: 12 \nNorth".
     */
    private String formata(DBConsulta consulta, DadosConsulta campos, DadosConsulta dados) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> campo : campos.entrySet()) {
            String label = campo.getKey();
            if (label.startsWith("QUEBRA_LINHA")) {
                sb.append('\n');
                continue;
            }
            // A fresh copy per field, so what customizaDadosConsulta changes for display never
            // reaches the row kept in registros.
            DadosConsulta exibicao = new DadosConsulta();
            exibicao.putAll(dados);
            consulta.customizaDadosConsulta(this, exibicao, campo.getValue(), dados.getDado(campo.getValue()));
            if (!label.startsWith("FIELD_SEM_LABEL")) sb.append(label).append(": ");
            sb.append(exibicao.getDado(campo.getValue()));
            String separador = campos.separadores.get(label);
            // A separator registered for the label replaces the default single space.
            sb.append(separador == null ? " " : separador);
        }
        return sb.toString().trim();
    }
}
