/*
 * Validates the values typed into this module's form fields, and picks the checks for each field
 * by its object id. consistirDados first makes sure a measurement field parses as a number. For
 * fields flagged for checking, it then builds a parameter array from the other form values through
 * recuperaParametro and runs table lookups, sector-ownership checks or range checks; any failure
 * is thrown as an exception with a localized message. consistirDadosEspecial runs the operation
 * check on its own and turns a failure into dialog descriptions instead of throwing.
 * recuperaParametroPesquisa supplies filter values to the equipment and operation search screens.
 */
package br.com.selsaren.SA.cadastro;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.SA.model.Frota;
import br.com.selsaren.SA.model.LocalTrabalho;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.SA.table.TabConfiguracao;
import br.com.selsaren.SA.table.TabEquipamento;
import br.com.selsaren.SA.table.TabLocalTrabalho;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.SA.table.TabModelOper;
import br.com.selsaren.SA.table.TabUsuarioSetor;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class ConsistenciaSA implements Consistencia {

    private Context ctx = null;
    /**
     * Set by consistirDados and read later in the same call by consisteMaterialSolicitacao; while
     * it is false, every call is treated as an inclusion.
     */
    private boolean edicao = false;

    public ConsistenciaSA(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void consistirDados(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase, boolean edicao) throws Exception {
        // Must be stored before the checks run, because the material duplicate check further down
        // reads it.
        this.edicao = edicao;

        // Runs even when getConsiste() is false, so a measurement that cannot be parsed is
        // rejected on every call.
        consistirConversao(fieldBase);

        // The parameter layout depends on the field id; see recuperaParametro.
        if (fieldBase.getConsiste())
            consistirField(fieldBase, recuperaParametro(fichaFieldsFicha, arrayListFields, fieldBase));
    }

    @Override
    public ArrayList<DialogConsistencia> consistirDadosEspecial(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, final Field fieldBase) {
        // Only the operation field can yield dialogs: for the two measurement ids
        // consistirFieldEspecial returns at once, so the method reaches the return null below.
        if (fieldBase.getIdObjeto() == Global.SC_CODIOPER ||
                fieldBase.getIdObjeto() == Global.SC_MEDICAO1 ||
                fieldBase.getIdObjeto() == Global.SC_MEDICAO2) {

            String[] strParmConsiste = recuperaParametro(fichaFieldsFicha, arrayListFields, fieldBase);

            try {
                consistirFieldEspecial(fieldBase, strParmConsiste);

            } catch (Exception e) {
                ArrayList<DialogConsistencia> alDialogConsistencia = new ArrayList<>();
                // A failed operation check becomes a yes/no dialog, with the operation alert
                // appended, when FLD_HABILITA_OPERACAO is on; otherwise it becomes a plain OK
                // dialog.
                if (fieldBase.getIdObjeto() == Global.SC_CODIOPER) {
                    if (ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_OPERACAO)) {
                        alDialogConsistencia.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, e.getMessage() + "\n" + ctx.getString(R.string.ALERTA_OPERACAO)));
                    } else {
                        alDialogConsistencia.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()));
                    }

                } else {
                    alDialogConsistencia.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()));
                }
                return alDialogConsistencia;
            }
        }
        return null;
    }

    private void consistirConversao(Field field) throws Exception {
        if (field.getIdObjeto() == Global.SC_MEDICAO1 ||
                field.getIdObjeto() == Global.SC_MEDICAO2) {
            try {
                if (field.getValorCampo().length() > 0)
                    Double.parseDouble(field.getValorCampo());

            } catch (Exception e) {
                String msg_erro = ctx.getString(R.string.ERRO_CONVERSAO).replace("@CAMPO", field.getTitulo());
                throw new Exception(msg_erro);
            }
        }
    }

    /**
     * The table lookup runs for every id except the nine listed, and validarInformacao runs for
     * all ids. A failure is reported only by exception; the return value is always true.
     */
    private boolean consistirField(Field field, String[] strParmConsiste) throws Exception {
        if (field.getIdObjeto() != Global.SC_CODIESPE
                && field.getIdObjeto() != Global.SC_CODIEMPR
                && field.getIdObjeto() != Global.SC_NUMEEQUI
                && field.getIdObjeto() != Global.SC_MEDICAO1
                && field.getIdObjeto() != Global.SC_MEDICAO2
                && field.getIdObjeto() != Global.SC_CODILOTR
                && field.getIdObjeto() != Global.SC_LOCALIZACAO
                && field.getIdObjeto() != Global.SCI_CODIMASL
                && field.getIdObjeto() != Global.SCI_NIVELTANQ)
            consistirCodigo(field, strParmConsiste);

        validarInformacao(field, strParmConsiste);

        return true;
    }

    /**
     * Runs only for a visible operation field. The parameters come from
     * recuperaParametroConsistenciaOperacao in the order espécie, empresa, equipamento, operação.
     */
    private void consistirFieldEspecial(Field field, String[] strParmConsiste) throws Exception {
        if (field.getTipoDado() == Field.TIPO_OCULTO || field.getIdObjeto() != Global.SC_CODIOPER)
            return;

        // The fleet is looked up by the first three parameters. A missing fleet throws an
        // IOException, and the equipment code is appended to the message.
        Frota frota = new TabEquipamento().getFrota(strParmConsiste[0], strParmConsiste[1], strParmConsiste[2]);
        if (frota == null) {
            String msgErro = ctx.getString(R.string.CONSISTE_EQUIPAMENTO);
            throw new IOException(msgErro + " -> " + strParmConsiste[2]);
        }

        // TabModelOper.consistencia receives the values positionally: div2, setor, clop, mode, the
        // typed operation code, then equi.
        String[] strModeClopSetr = {String.valueOf(frota.getDiv2()), String.valueOf(frota.getSetr()), String.valueOf(frota.getClop()), String.valueOf(frota.getMode()), strParmConsiste[3], String.valueOf(frota.getEqui())};
        new TabModelOper().consistencia(ctx, strModeClopSetr);
    }

    /**
     * Global.getTabelaConsistencia picks the lookup table by field id. An id with no table throws
     * CONSISTE_TABELA; otherwise the table checks the parameter array itself.
     */
    private void consistirCodigo(Field field, String[] strParmConsiste) throws Exception {
        Tabela tabelaConsistencia = Global.getTabelaConsistencia(field.getIdObjeto());
        if (tabelaConsistencia == null) {
            String msgErro = ctx.getString(R.string.CONSISTE_TABELA);
            throw new Exception(msgErro);
        }

        tabelaConsistencia.consistencia(ctx, strParmConsiste);
    }

    private void validarInformacao(Field field, String[] strParmConsiste) throws Exception {
        if (field.getIdObjeto() == Global.SC_NUMEEQUI) {
            consisteSetorUsuarioXEquipamento(field, strParmConsiste);
        } else if (field.getIdObjeto() == Global.SC_CODILOTR) {
            consisteSetorUsuarioXLocalTrabalho(field, strParmConsiste);
        } else if (field.getIdObjeto() == Global.SC_MEDICAO1 || field.getIdObjeto() == Global.SC_MEDICAO2) {
            boolean isMedic1 = field.getIdObjeto() == Global.SC_MEDICAO1;
            // For measurements the parameters are empresa, equipamento and the value, so index 2
            // holds the typed number. Empty text skips the range check. Valid values lie in 0 ≤ v
            // < 10,000,000: -0.5 is reported as negative, 9999999.9 passes, and 10000000 fails
            // with "1º " or "2º " put in place of [INFO].
            if (strParmConsiste[2].length() > 0) {
                if (Double.parseDouble(strParmConsiste[2]) < 0) {
                    String msgErro = ctx.getString(R.string.CONSISTE_VL_NEGATIVO);
                    throw new Exception(msgErro);
                } else if (Double.parseDouble(strParmConsiste[2]) >= 10000000) {
                    String msgErro = ctx.getString(R.string.CONSISTE_MEDICAO_MAX).replace("[INFO]", isMedic1 ? "1º " : "2º ");
                    throw new Exception(msgErro);
                }
            }
        } else if (field.getIdObjeto() == Global.SCI_CODIMASL) {
            consisteMaterialSolicitacao(field, strParmConsiste);
        }
    }

    private void consisteSetorUsuarioXEquipamento(Field field, String[] strParmConsiste) throws Exception {
        // Skipped when the configuration flag is off, or when the logged user's code matches
        // LOGIN_SELSAREN_USER_CODI (case ignored).
        if (!ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_EQUI) ||
                Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(ctx.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            return;
        }

        // The parameters come from recuperaParametroConsistenciaEquipamento: espécie, empresa,
        // equipamento.
        String espe = strParmConsiste[0];
        String coem = strParmConsiste[1];
        String equi = strParmConsiste[2];
        Frota frota = new TabEquipamento().getFrota(espe, coem, equi);
        if (frota == null)
            throw new Exception(ctx.getString(R.string.ERRO_SETOR_EQUI));

        TabUsuarioSetor tb = new TabUsuarioSetor();
        // The logged user's code and the fleet's sector go to TabUsuarioSetor, which decides
        // whether the user may use equipment of that sector.
        String[] usuSetorUsuarioxField = new String[]{Login.LOGIN_USUARIO_CODI, frota.getSetr()};
        tb.consistenciaSetorEquipamento(ctx, usuSetorUsuarioxField);
    }

    /**
     * Follows the same pattern as the equipment check, gated by FLD_CONSISTIR_SETOR_LOCALTRAB. The
     * parameters come from the default branch of recuperaParametro, so index 0 is the field's own
     * work-location code.
     */
    private void consisteSetorUsuarioXLocalTrabalho(Field field, String[] strParmConsiste) throws Exception {
        if (!ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_LOCALTRAB) ||
                Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(ctx.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            return;
        }

        String codi = strParmConsiste[0];
        LocalTrabalho localTrabalho = new TabLocalTrabalho().getLocalTrabalho(codi);
        if (localTrabalho == null)
            throw new Exception(ctx.getString(R.string.ERRO_SETOR_LOCALTRAB));

        TabUsuarioSetor tb = new TabUsuarioSetor();
        String[] usuSetorUsuarioxField = new String[]{Login.LOGIN_USUARIO_CODI, localTrabalho.getSetr()};
        tb.consistenciaSetorLocalTrab(ctx, usuSetorUsuarioxField);
    }

    /**
     * The parameters are the typed material code and the string of already saved items built by
     * RecuperaParametroMateSolicCadastro. The material must first pass its table check.
     */
    private void consisteMaterialSolicitacao(Field field, String[] strParmConsiste) throws Exception {

        String mateSolicTemp = strParmConsiste[0];
        new TabMaterialSolicitacao().consistencia(ctx, new String[]{mateSolicTemp});

        String mateSolicGravados = strParmConsiste[1];
        // Each code is wrapped in parentheses so that a partial match cannot count. With saved
        // "(5)(123)" and typed "12", "(12)" is not found.
        boolean isExisteMateSolicInclusao = mateSolicGravados.contains("(" + mateSolicTemp + ")");
        // A duplicate is rejected only on inclusion. While editing, the item being edited is
        // itself in the saved list.
        if (!edicao && isExisteMateSolicInclusao)
            throw new Exception(ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MATE_SOLIC).replace("@MATERIAL", mateSolicTemp));
    }

    /**
     * Returns the values of the listed field ids, in the order they are listed; the check methods
     * read them by index.
     */
    @Override
    public String[] recuperaParametro(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase) {
        switch (fieldBase.getIdObjeto()) {
            case Global.SCI_CODIMASL:
                return recuperaParametroConsistenciaMaterialSolicitacao(fichaFieldsFicha, fieldBase);
            case Global.SC_NUMEEQUI:
                return recuperaParametroConsistenciaEquipamento(fichaFieldsFicha, fieldBase);
            case Global.SC_MEDICAO1:
            case Global.SC_MEDICAO2:
                // Order is empresa, equipamento, then the measurement itself at index 2.
                return fichaFieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(Global.SC_CODIEMPR, Global.SC_NUMEEQUI, fieldBase.getIdObjeto()));
            case Global.SC_CODIOPER:
                return recuperaParametroConsistenciaOperacao(fichaFieldsFicha, fieldBase);
            default:
                return fichaFieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(fieldBase.getIdObjeto()));
        }
    }

    @Override
    public ParametrosPesquisa recuperaParametroPesquisa(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase, boolean edicao) throws Exception {
        // Only the equipment and operation fields have search filters; every other id gets null.
        switch (fieldBase.getIdObjeto()) {
            case Global.SC_NUMEEQUI:
                return recuperaParametroPesquisaEquipamento(fichaFieldsFicha);
            case Global.SC_CODIOPER:
                return recuperaParametroPesquisaOperacao(fichaFieldsFicha);
        }
        return null;
    }

    private String[] recuperaParametroConsistenciaEquipamento(FieldsFicha fichaFieldsFicha, Field fieldBase) {
        return fichaFieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(Global.SC_CODIESPE, Global.SC_CODIEMPR,
                fieldBase.getIdObjeto()));
    }


    private String[] recuperaParametroConsistenciaMaterialSolicitacao(FieldsFicha fichaFieldsFicha, Field fieldBase) {
        // Reads the saved items from list key 100, the same key GravacaoSolicitacao saves request
        // items from.
        RecuperaParametroMateSolicCadastro recuperaParametroMateSolicCadastro = new RecuperaParametroMateSolicCadastro(fieldBase.getIdObjeto(), fichaFieldsFicha.getArrayListItem(100));
        ArrayList<String> alDadosFields = new ArrayList<>();
        alDadosFields.add(fieldBase.getValorCampo());
        alDadosFields.add(recuperaParametroMateSolicCadastro.getItensGravados());

        return alDadosFields.toArray(new String[alDadosFields.size()]);
    }

    private String[] recuperaParametroConsistenciaOperacao(FieldsFicha fichaFieldsFicha, Field fieldBase) {
        return fichaFieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(Global.SC_CODIESPE, Global.SC_CODIEMPR, Global.SC_NUMEEQUI,
                fieldBase.getIdObjeto()));
    }

    private ParametrosPesquisa recuperaParametroPesquisaEquipamento(FieldsFicha fichaFieldsFicha) throws Exception {
        // The R.integer column ids pair by position with the two values fetched below. The length
        // check keeps that pairing from running short.
        Integer[] arrayCamposField = new Integer[]{R.integer.ESPECIE, R.integer.EMPRESA};
        String[] arrayValorCamposField = fichaFieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(Global.SC_CODIESPE, Global.SC_CODIEMPR));

        if (arrayValorCamposField == null || arrayValorCamposField.length < 2)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        return new ParametrosPesquisa(arrayCamposField, arrayValorCamposField);
    }

    private ParametrosPesquisa recuperaParametroPesquisaOperacao(FieldsFicha fichaFieldsFicha) throws Exception {
        Integer[] arrayCamposField = new Integer[]{R.integer.EMPRESA, R.integer.EQUIPAMENTO};
        String[] arrayValorCamposField = fichaFieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(Global.SC_CODIEMPR, Global.SC_NUMEEQUI));

        if (arrayValorCamposField == null || arrayValorCamposField.length < 2)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        return new ParametrosPesquisa(arrayCamposField, arrayValorCamposField);
    }

    @Override
    public void onActivityResultForConsistenciaCustomizada(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean consisteFieldObrigaEspecial(Field field) {
        return false;
    }

    @Override
    public void consisteValorObrigaEspecial(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field field) throws Exception {
    }

    @Override
    public ArrayList<DialogConsistencia> consistirFicha(int idxFicha, FieldsFicha fichaFieldsFicha) throws Exception {
        return null;
    }

    @Override
    public ArrayList<DialogConsistencia> consistirFichaBTItem() throws Exception {
        return null;
    }

    /**
     * Built in the constructor from the saved items: each item's value under the key
     * String.valueOf(idCodiField) is appended in parentheses. Items with 7 and 42 give "(7)(42)";
     * a null or empty list gives "".
     */
    private class RecuperaParametroMateSolicCadastro {
        private int idCodiField;

        private ArrayList<Hashtable<String, String>> itensGravados = null;
        private StringBuilder mateSolicGravados = new StringBuilder();

        RecuperaParametroMateSolicCadastro(int idCodiField, ArrayList<Hashtable<String, String>> itensGravados) {
            this.idCodiField = idCodiField;
            this.itensGravados = itensGravados;

            carregaItens();
        }

        private void carregaItens() {
            if (itensGravados != null && !itensGravados.isEmpty()) {
                for (int i = 0; i < itensGravados.size(); i++) {
                    mateSolicGravados.append("(").append(itensGravados.get(i).get(String.valueOf(idCodiField))).append(")");
                }
            }
        }

        String getItensGravados() {
            return mateSolicGravados.toString();
        }
    }


    /**
     * Nothing is written to or read from the Parcel, so an instance rebuilt here has a null
     * Context and edicao false.
     */
    private ConsistenciaSA(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ConsistenciaSA createFromParcel(Parcel in) {
            return new ConsistenciaSA(in);
        }

        public ConsistenciaSA[] newArray(int size) {
            return new ConsistenciaSA[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }
}
