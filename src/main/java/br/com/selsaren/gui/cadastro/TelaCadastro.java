/*
 * Runs a data-entry form split into screens, built entirely in code. onCreate loads the fields of
 * the form and its item forms, creates the module's save and check classes by class name, and lays
 * out a scrolling body, an item list and a button row. montaTela rebuilds the body for the screen
 * at indiceTela, keeping titulosTela and objetosTela in the same order as getFieldsTela, so
 * leValores can copy views into fields by position. Next checks the screen and moves on, or saves
 * on the last screen; item screens add entries one at a time. The personalizacao object supplies
 * views, defaults, search tables and hooks throughout.
 */
package br.com.selsaren.gui.cadastro;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import br.com.selsaren.SA.R;
import br.com.selsaren.cadastro.ConfiguracaoTelaCadastro;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.Tabela;

/**
 * The request form. Extras: ID_FICHA, ID_FICHA_ITEM (item forms), personalizacao and configuracao.
 * Screens come one at a time; each field is checked when the screen is left, items are added on
 * item screens, and the last screen saves the form. With EXIBIR_DESCRICAO each lookup field shows the description of
 * its code below it, with the module's complementary lines.
 */
public class TelaCadastro extends BaseTelaCadastro implements ListaItemAdapterUtil {

    /**
     * The vertical body inside the scroll view; montaTela empties and refills it each time a
     * screen is shown.
     */
    private LinearLayout corpo;
    private Button btProximo;
    private Button btItem;
    private ListView listaItens;
    /**
     * Lookup fields of the current screen, each with its description line followed by the module's
     * complementary lines; insertion order follows the screen.
     */
    private final LinkedHashMap<Field, TextView[]> descricoes = new LinkedHashMap<Field, TextView[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // Read first because loading the fields and every later step use its database and hooks.
        personalizacao = it.getParcelableExtra("personalizacao");
        int[] fichasItem = it.getIntArrayExtra("ID_FICHA_ITEM");
        // A missing ID_FICHA_ITEM becomes an empty array, so a form without item screens still
        // loads; a missing ID_FICHA gives 0.
        fieldsFicha = FieldsFicha.carrega(new TabConfigCampo(personalizacao.getDBSqlDDL()), it.getIntExtra("ID_FICHA", 0),
                fichasItem == null ? new int[0] : fichasItem);
        // Screen ids in display order; indiceTela indexes this list and starts at 0.
        telas = fieldsFicha.getTelas();
        try {
            // Any failure to find or build either class, such as a class without a Context
            // constructor, lands in the catch below.
            configuraClasses((ConfiguracaoTelaCadastro) it.getParcelableExtra("configuracao"));
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.toString(), v -> finish());
            // The alert finishes the activity when dismissed, and returning here skips building a
            // form that could not be checked or saved.
            return;
        }
        // Field customisation and defaults run before any screen is built, so the first montaTela
        // already shows the defaults.
        personalizacao.customizacaoFieldsFicha(this);
        personalizacao.configurarValorPadraoFields(this);

        LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        corpo = new LinearLayout(this);
        corpo.setOrientation(LinearLayout.VERTICAL);
        ScrollView rolagem = new ScrollView(this);
        rolagem.addView(corpo);
        // Height 0 with weight 1 gives the scroll view and the item list equal shares of the space
        // above the buttons; -1 fills the width.
        tela.addView(rolagem, new LinearLayout.LayoutParams(-1, 0, 1));
        listaItens = new ListView(this);
        tela.addView(listaItens, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout botoes = new LinearLayout(this);
        tela.addView(botoes);
        Button btCancelar = botao(botoes, R.string.G_CANCELAR);
        btCancelar.setOnClickListener(v -> tratamentoBtCancelar());
        btItem = botao(botoes, R.string.G_ADICIONAR_ITEM);
        btItem.setOnClickListener(v -> adicionaItem());
        btProximo = botao(botoes, R.string.G_PROXIMO);
        btProximo.setOnClickListener(v -> avancar(false));
        setContentView(tela);
        // Called last because it uses corpo, listaItens, btItem and btProximo, all created above.
        montaTela();
    }

    private Button botao(LinearLayout botoes, int texto) {
        Button botao = new Button(this);
        botao.setText(texto);
        botoes.addView(botao);
        return botao;
    }

    /** Builds the current screen: a title and a view per field, in the order of its fields. */
    private void montaTela() {
        // All four collections are cleared together so the position match between fields, titles
        // and views starts fresh.
        corpo.removeAllViews();
        titulosTela.clear();
        objetosTela.clear();
        descricoes.clear();
        boolean exibeDescricao = personalizacao.getParametros().getBooleanConfig("EXIBIR_DESCRICAO");
        int idTela = getIDTelaAtual();
        setTitle(personalizacao.getTituloActionBar(this, idTela));
        for (Field field : getFieldsTela()) {
            TextView titulo = new TextView(this);
            titulo.setText(String.format(" %s: ", field.getTitulo()));
            // A non-null view is the module's choice group for this field; null means a plain text
            // box is built instead.
            View objeto = personalizacao.getChoiceGroup(this, field.getIdObjeto());
            if (objeto == null) {
                EditText texto = new EditText(this);
                if (field.getTipoDado() == Field.TIPO_NUMERO)
                    texto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Shows the value the field already holds, such as a default or what leValores
                // stored earlier.
                texto.setText(field.getValorCampo());
                // With this listener each edit is written to the field at once and passed to the
                // module with the field's id.
                if (personalizacao.utilizaTextChangedListener(field)) texto.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int inicio, int antes, int depois) {
                    }

                    public void onTextChanged(CharSequence s, int inicio, int antes, int depois) {
                    }

                    public void afterTextChanged(Editable s) {
                        field.setValorCampo(s.toString().trim());
                        personalizacao.atualizaValorFields(TelaCadastro.this, field.getIdObjeto(), field.getValorCampo());
                    }
                });
                if (!personalizacao.isEditavel(field)) {
                    // Removing the key listener stops typing; a tap opens the search for the
                    // field's table instead.
                    texto.setKeyListener(null);
                    texto.setOnClickListener(v -> pesquisa(field, texto));
                }
                // The module may wrap or replace the text box, and whatever it returns is what
                // objetosTela holds for this field.
                objeto = personalizacao.tratamentoEspecialFieldEditText(this, texto, field);
            } else if (!field.getValorCampo().isEmpty()) {
                ((CustomRadioGroup) objeto).setValor(Integer.parseInt(field.getValorCampo()));
            }
            titulosTela.add(titulo);
            objetosTela.add(objeto);
            corpo.addView(titulo);
            corpo.addView(objeto);
            // The extra button sits below the field's view in the body.
            if (personalizacao.fieldPossuiBotaoEspecial(field)) {
                Button especial = new Button(this);
                especial.setText(R.string.G_LER_CODIGO);
                especial.setOnClickListener(v -> {
                    // Values are read first so the module's handler sees what the screen holds
                    // right now.
                    leValores();
                    personalizacao.eventoBotaoEspecial(this, v, field);
                });
                corpo.addView(especial);
            }
            // Description lines are built only for text boxes whose field has a search table.
            if (exibeDescricao && objeto instanceof EditText && personalizacao.getTabelaPesquisa(field.getIdObjeto()) != null) {
                // One line for the description plus the module's count of complementary lines; a
                // count of 2 gives three TextViews.
                TextView[] linhas = new TextView[1 + personalizacao.fieldPossuiDescricaoComplementar(field)];
                for (int i = 0; i < linhas.length; i++) {
                    linhas[i] = new TextView(this);
                    corpo.addView(linhas[i]);
                }
                descricoes.put(field, linhas);
                ((EditText) objeto).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int inicio, int antes, int depois) {
                    }

                    public void onTextChanged(CharSequence s, int inicio, int antes, int depois) {
                    }

                    public void afterTextChanged(Editable s) {
                        // Refreshes all descriptions, since one field's code can feed the search
                        // filters of another.
                        atualizaDescricoes();
                    }
                });
            }
        }
        // A screen is an item screen when the form maps its id to a non-zero item form id.
        boolean telaItem = fieldsFicha.getIDFichaItem(idTela) != 0;
        btItem.setVisibility(telaItem ? View.VISIBLE : View.GONE);
        listaItens.setVisibility(telaItem ? View.VISIBLE : View.GONE);
        if (telaItem) {
            // Item defaults and view values are set again each time an item screen is built,
            // including the rebuild after each item is added.
            personalizacao.configurarValorPadraoFieldsItem(this);
            personalizacao.configurarValorObjetosTelaItem(this);
            atualizaLista();
        }
        // The last index shows Save instead of Next; with three screens that is index 2.
        btProximo.setText(indiceTela == telas.size() - 1 ? R.string.G_GRAVAR : R.string.G_PROXIMO);
        // Rows of hidden fields are hidden only after every view exists, since the method walks
        // both lists by position.
        setVisibilidadeLinhasTabela();
        // Fills descriptions for codes that are already present when the screen opens.
        atualizaDescricoes();
    }

    /** Writes the description of each lookup field's code, and its complementary lines, from what the screen holds. */
    private void atualizaDescricoes() {
        // Returns while no lookup fields exist, or while montaTela is still adding views, because
        // leValores reads objetosTela by field position.
        if (descricoes.isEmpty() || objetosTela.size() < getFieldsTela().size()) return;
        // Reading first makes the descriptions use the current text, and the other fields' values
        // serve as search filters.
        leValores();
        for (Map.Entry<Field, TextView[]> descricao : descricoes.entrySet()) {
            Field field = descricao.getKey();
            TextView[] linhas = descricao.getValue();
            // Lines are cleared first so an old description does not remain when the code is
            // emptied or the search fails.
            for (TextView linha : linhas) linha.setText("");
            if (field.getValorCampo().isEmpty()) continue;
            Tabela tabela = personalizacao.getTabelaPesquisa(field.getIdObjeto());
            try {
                ParametrosPesquisa parametros = parametrosPesquisa(field, field.getValorCampo());
                // The first line comes from the table; any further lines are handed to the module
                // together with that first line and the same filters.
                linhas[0].setText(tabela.getDescricao(parametros));
                if (linhas.length > 1)
                    personalizacao.setDescricaoCustomizada(field, tabela, linhas[0], Arrays.copyOfRange(linhas, 1, linhas.length), parametros);
            } catch (Exception e) {
                // the form lacks the values this search needs, so there is no description yet
            }
        }
    }

    /** The form's filters for the field's search table, with the text looked for. */
    private ParametrosPesquisa parametrosPesquisa(Field field, String texto) throws Exception {
        // The check class builds filters from the form's other fields; null means no filters apply
        // to this field.
        ParametrosPesquisa parametros = consistencia.recuperaParametroPesquisa(fieldsFicha, getFieldsTela(), field, false);
        // Without filters the parameters hold only the searched text under CAMPO; searching "12"
        // gives CAMPO mapped to "12".
        if (parametros == null) return new ParametrosPesquisa(new Integer[]{R.integer.CAMPO}, new String[]{texto});
        parametros.get().put(R.integer.CAMPO, texto);
        return parametros;
    }

    /**
     * Lists the rows of the field's search table, filtered by what the form holds, and takes the one chosen. A field
     * with the module's own search modes asks first for the mode and the text to look for.
     */
    private void pesquisa(Field field, EditText texto) {
        Tabela tabela = personalizacao.getTabelaPesquisa(field.getIdObjeto());
        // A field with no search table does nothing when tapped.
        if (tabela == null) return;
        int formas = personalizacao.getIDArrayFormaPesquisaCustom(field);
        // Zero means the module defines no search modes, so the list opens directly with the
        // default display and no typed text.
        if (formas == 0) {
            lista(field, texto, tabela, personalizacao.getExibicaoPadraoPesquisa(), null);
            return;
        }
        LinearLayout filtro = new LinearLayout(this);
        filtro.setOrientation(LinearLayout.VERTICAL);
        RadioGroup forma = new RadioGroup(this);
        for (String nome : getResources().getStringArray(formas)) {
            RadioButton opcao = new RadioButton(this);
            opcao.setId(View.generateViewId());
            opcao.setText(nome);
            forma.addView(opcao);
        }
        // The first mode starts checked, so a mode is selected even if the user changes nothing.
        forma.check(forma.getChildAt(0).getId());
        EditText busca = new EditText(this);
        filtro.addView(forma);
        filtro.addView(busca);
        // The mode passed on is the checked button's position among the group's children; choosing
        // the second option passes 1.
        new AlertDialog.Builder(this).setTitle(field.getTitulo()).setView(filtro).setPositiveButton(R.string.PESQUISAR, (d, w) ->
                lista(field, texto, tabela, forma.indexOfChild(forma.findViewById(forma.getCheckedRadioButtonId())),
                        busca.getText().toString().trim())).show();
    }

    /** The rows found with the search mode, and the text looked for when the field asks for one. */
    private void lista(Field field, EditText texto, Tabela tabela, int forma, String busca) {
        try {
            // Values are read first so the filters reflect the screen as it is now.
            leValores();
            // Without typed text the form's filters go as they are; with it, parametrosPesquisa
            // adds the text under CAMPO.
            List<HashMap<String, String>> linhas = tabela.pesquisa(forma, 1, personalizacao.getOrdenacaoPadraoPesquisa(),
                    busca == null ? consistencia.recuperaParametroPesquisa(fieldsFicha, getFieldsTela(), field, false)
                            : parametrosPesquisa(field, busca));
            String[] opcoes = new String[linhas.size()];
            for (int i = 0; i < opcoes.length; i++) {
                String descricao = linhas.get(i).get("DESCRICAO");
                // Each row shows as code, dash, description, falling back to DESCRICAO_SPANNABLE
                // when the row has no DESCRICAO.
                opcoes[i] = linhas.get(i).get("CODIGO") + " - " + (descricao == null ? linhas.get(i).get("DESCRICAO_SPANNABLE") : descricao);
            }
            new AlertDialog.Builder(this).setTitle(field.getTitulo()).setItems(opcoes, (d, i) -> {
                // Setting the text fires the box's watchers; leValores then copies the chosen code
                // into the field at once.
                texto.setText(linhas.get(i).get("CODIGO"));
                leValores();
            }).show();
        } catch (Exception e) {
            // Search errors, including filters the form cannot yet supply, show as an alert and
            // leave the field as it was.
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }

    /** Copies what the views hold into the fields of the current screen. */
    private void leValores() {
        // Depends on objetosTela position i holding the view of field i, as montaTela builds them.
        ArrayList<Field> fields = getFieldsTela();
        for (int i = 0; i < fields.size(); i++) {
            View objeto = objetosTela.get(i);
            // Choice groups give their chosen value; any other TextView, EditText included, gives
            // its trimmed text.
            if (objeto instanceof CustomRadioGroup) fields.get(i).setValorCampo(((CustomRadioGroup) objeto).getValor());
            else if (objeto instanceof TextView) fields.get(i).setValorCampo(((TextView) objeto).getText().toString().trim());
            // The module is told of each field so it can update fields that depend on it.
            personalizacao.atualizaValorField(this, fields.get(i).getIdObjeto());
        }
    }

    /** Checks every visible field of the screen; the first finding is shown and stops. */
    private boolean consisteTela(boolean confirmado) {
        leValores();
        // The module's hook runs after the values are read and before any check.
        personalizacao.acaoAntesExecutarConsistencia(this);
        ArrayList<Field> fields = getFieldsTela();
        for (Field field : fields) {
            // Hidden fields are never checked.
            if (field.getTipoDado() == Field.TIPO_OCULTO) continue;
            try {
                // A required empty field fails with the message whose @CAMPO marker is replaced by
                // the field's title.
                if (field.getConsiste() && field.getValorCampo().isEmpty())
                    throw new Exception(getString(R.string.CAMPO_OBRIGATORIO).replace("@CAMPO", field.getTitulo()));
                // The check class reports a problem by throwing; its message is shown below.
                consistencia.consistirDados(fieldsFicha, fields, field, false);
            } catch (Exception e) {
                new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
                // The first failure stops the walk, so only one message is shown at a time.
                return false;
            }
            ArrayList<DialogConsistencia> achados = consistencia.consistirDadosEspecial(fieldsFicha, fields, field);
            // Only the first special finding of a field is shown; if it blocks, the walk stops
            // there.
            if (achados != null && !achados.isEmpty() && !mostra(achados.get(0), confirmado)) return false;
        }
        return true;
    }

    private boolean mostra(DialogConsistencia achado, boolean confirmado) {
        // A yes/no finding passes once the user has confirmed; otherwise Yes calls avancar(true),
        // which repeats the checks with confirmado set.
        if (achado.tipo == DialogConsistencia.TIPO_YESNO) {
            if (confirmado) return true;
            new DialogAlerta(this, getString(R.string.G_INFO), achado.mensagem, v -> avancar(true), v -> { });
        } else {
            // Other finding kinds only inform and always block.
            new DialogAlerta(this, getString(R.string.G_E000), achado.mensagem, null);
        }
        // Returning false here means the dialog decides what happens next.
        return false;
    }

    /** Leaves the screen once it checks out (an item screen's fields are checked as each item is added): to the next one, or saves on the last. */
    public void avancar(boolean confirmado) {
        // An item screen is only read, not checked, because each item was checked when it was
        // added.
        if (fieldsFicha.getIDFichaItem(getIDTelaAtual()) != 0) leValores();
        else if (!consisteTela(confirmado)) return;
        // Screens before the last move forward one index; the last one saves instead.
        if (indiceTela < telas.size() - 1) {
            indiceTela++;
            montaTela();
        } else {
            gravar();
        }
    }

    private void gravar() {
        try {
            // The module can stop the save by returning false, and no message is shown here then.
            if (!personalizacao.acaoAntesGravarRegistro(this)) return;
            // Whole-form findings: only the first is shown, with confirmado false, so a Yes answer
            // re-enters avancar(true) and returns here through the last screen.
            ArrayList<DialogConsistencia> achados = consistencia.consistirFicha(getIDFicha(), fieldsFicha);
            if (achados != null && !achados.isEmpty()) {
                mostra(achados.get(0), false);
                return;
            }
            // Unless the module allows it, saving needs at least one item on some item screen.
            if (!personalizacao.permiteGravarFichaSemItem(this) && semItens())
                throw new Exception(getString(R.string.G_E017) + " [" + getString(R.string.G_FICHA_ITEM) + "]");
            Location local = null;
            try {
                // The last known GPS fix can be null, and that null is passed on to the save.
                local = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                // without the location permission the form is saved without a position
            }
            // Saving runs only after every check above has passed; the module's after-save action
            // follows.
            gravacao.gravarDados(fieldsFicha, local);
            personalizacao.acaoAposGravarRegistro(this);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), null);
        }
    }

    private boolean semItens() {
        // True only when no item screen holds an item; a form with no item screens also counts as
        // having none.
        for (int idTela : telas)
            if (fieldsFicha.getIDFichaItem(idTela) != 0 && !fieldsFicha.getArrayListItem(idTela).isEmpty()) return false;
        return true;
    }

    /** Adds what the item screen holds as an item, once it checks out. */
    public void adicionaItem() {
        int idTela = getIDTelaAtual();
        // The module's hook can refuse the item after the screen's checks pass.
        if (!consisteTela(false) || !personalizacao.acaoAntesGravarItem(this, idTela)) return;
        fieldsFicha.adicionaItem(idTela);
        personalizacao.acaoAposGravarItem(this);
        // Rebuilding the screen reapplies the item defaults and refreshes the list with the new
        // item.
        montaTela();
    }

    private void atualizaLista() {
        int idTela = getIDTelaAtual();
        // This activity is passed as ListaItemAdapterUtil so a row can call showDialogMenu with
        // its position.
        listaItens.setAdapter(personalizacao.getListaItemAdapter(this, this, fieldsFicha.getIDFichaItem(idTela),
                fieldsFicha.getArrayListItem(idTela)));
    }

    /** Removes the item of that row. */
    public void showDialogMenu(View view, final int posicao) {
        // Confirming removes the item at the tapped position and rebuilds the list; No does
        // nothing.
        new DialogAlerta(this, getString(R.string.G_INFO), getString(R.string.G_EXCLUIR_ITEM), v -> {
            fieldsFicha.getArrayListItem(getIDTelaAtual()).remove(posicao);
            atualizaLista();
        }, v -> { });
    }

    /** Goes back a screen, or leaves the form from the first one. */
    public void tratamentoBtCancelar() {
        // Going back does not read or check the current screen's values.
        if (indiceTela > 0) {
            indiceTela--;
            montaTela();
        } else if (!personalizacao.acaoAoSairDaFicha(this)) {
            finish();
        }
    }

    /** Shows another screen of the form by its id. */
    public void abrirTelaAuxiliar(int idTela) {
        int indice = telas.indexOf(idTela);
        // An id that is not one of the form's screens is ignored.
        if (indice < 0) return;
        indiceTela = indice;
        montaTela();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 with data adds the returned photos to this form and then runs the module's
        // after-save action.
        if (requestCode == 7 && data != null) {
            FieldsFicha retorno = data.getParcelableExtra("fields_ficha");
            if (retorno != null) fieldsFicha.addFotos(retorno.getFotos());
            personalizacao.acaoAposGravarRegistro(this);
        } else if (requestCode == 6) {
            personalizacao.acaoTransmitirDados(this);
        } else if (requestCode == 3000 && resultCode == RESULT_OK) {
            // Code 3000 with RESULT_OK passes the returned field and read text to the module, then
            // copies the views into the fields.
            personalizacao.onActivityResultForBarCodeCustomizado(this, (Field) data.getParcelableExtra("FIELD"), data.getStringExtra("LEITURA"));
            leValores();
        } else if (requestCode == 4) {
            // Code 4 closes the form whatever the result.
            finish();
        } else {
            // Any other code is left to the module.
            personalizacao.onActivityResultForTelaCustomizada(this, requestCode, resultCode, data);
        }
    }
}
