package br.com.selsaren.gui.cadastro;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import br.com.selsaren.cadastro.ConfiguracaoTelaCadastro;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;

/**
 * The state of the request form that a module's customisation reads and changes: the fields, the
 * screen shown, its views, and the save and check classes that the module names.
 */
public abstract class BaseTelaCadastro extends Activity {

    protected FieldsFicha fieldsFicha;
    protected PersonalizacaoTelaCampos personalizacao;
    protected Consistencia consistencia;
    protected Gravacao gravacao;
    protected ArrayList<Integer> telas = new ArrayList<Integer>();
    protected int indiceTela;
    protected final ArrayList<View> titulosTela = new ArrayList<View>();
    protected final ArrayList<View> objetosTela = new ArrayList<View>();
    protected boolean configurouFocus;

    /** Creates the module's save and check classes for the form, each built with this screen as context. */
    protected void configuraClasses(ConfiguracaoTelaCadastro configuracao) throws Exception {
        int idFicha = getIDFicha();
        gravacao = (Gravacao) Class.forName(configuracao.getClassNameForGravacao(idFicha)).getConstructor(Context.class).newInstance(this);
        consistencia = (Consistencia) Class.forName(configuracao.getClassNameForConsistencia(idFicha)).getConstructor(Context.class).newInstance(this);
    }

    public FieldsFicha getFieldsFicha() {
        return fieldsFicha;
    }

    public int getIDFicha() {
        return fieldsFicha.getIDFicha();
    }

    public int getIDTelaAtual() {
        return telas.isEmpty() ? 0 : telas.get(indiceTela);
    }

    public ArrayList<Field> getFieldsTela() {
        return fieldsFicha.getFieldsTela(getIDTelaAtual());
    }

    /** The views of the current screen's fields, at the same places as its fields. */
    public ArrayList<View> getObjetosTela() {
        return objetosTela;
    }

    public ArrayList<View> getTitulosTela() {
        return titulosTela;
    }

    public Gravacao getGravacao() {
        return gravacao;
    }

    public void setConfigurouFocus(boolean configurouFocus) {
        this.configurouFocus = configurouFocus;
    }

    /** Shows each field's row unless its data type is Field.TIPO_OCULTO. */
    public void setVisibilidadeLinhasTabela() {
        ArrayList<Field> fields = getFieldsTela();
        for (int i = 0; i < fields.size() && i < objetosTela.size(); i++) {
            int visibilidade = fields.get(i).getTipoDado() == Field.TIPO_OCULTO ? View.GONE : View.VISIBLE;
            objetosTela.get(i).setVisibility(visibilidade);
            titulosTela.get(i).setVisibility(visibilidade);
        }
    }
}
