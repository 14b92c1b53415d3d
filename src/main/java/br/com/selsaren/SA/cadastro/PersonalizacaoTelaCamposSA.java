/*
 * Adapts the generic registration screens to request records and their item lines. It fills in
 * default field values, relabels the meter fields from the fleet record of the typed company and
 * equipment, shows or hides the tank-level choice from the chosen material, and fills the species,
 * company and equipment fields from a scanned QR code. After a request is saved it runs a chain of
 * steps: photo check, then printing, then transmission or a closing alert. Photo dialogs re-enter
 * that chain once photos are handled. Two fields hold shared state: fieldsFicha, which the
 * tank-level logic needs set by an earlier configure call, and erroFoto, which lets a later pass
 * skip the photo step.
 */
package br.com.selsaren.SA.cadastro;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.gui.menus.MenuPrincipalSA;
import br.com.selsaren.SA.model.FichaSolicitacao;
import br.com.selsaren.SA.model.Frota;
import br.com.selsaren.SA.model.MaterialSolicitacao;
import br.com.selsaren.SA.online.ConfiguracaoOnlineSA;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.SA.table.TabConfiguracao;
import br.com.selsaren.SA.table.TabEquipamento;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.SA.table.TabUsuario;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastroFragmentLista;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFoto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.model.QRCodeFrota;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class PersonalizacaoTelaCamposSA implements PersonalizacaoTelaCampos {
    /**
     * Cached form definition, assigned by configurarValorPadraoFields,
     * configurarValorPadraoFieldsItem and configurarValorObjetosTelaItem; configuraNivelTanque
     * does nothing while it is still null, so one of those calls must come first.
     */
    private FieldsFicha fieldsFicha;
    /**
     * Set to true only inside the photo error dialogs and never reset in this class, so every
     * later acaoAposGravarRegistro on this instance skips the photo check and goes straight to
     * printing or transmission.
     */
    boolean erroFoto = false;

    public PersonalizacaoTelaCamposSA() {
    }

    @Override
    public void customizacaoFieldsFicha(BaseTelaCadastro telaCadastro) {
    }

    @Override
    public void configurarValorPadraoFields(BaseTelaCadastro telaCadastro) {
        FieldsFicha fieldsObject = telaCadastro.getFieldsFicha();
        // Cached here so that later tank-level updates can find the same field lists without a
        // screen argument.
        fieldsFicha = fieldsObject;
        // Sentinel: configuraValorPadrao writes a user code only when the value parses to a number
        // above zero, so "-1" leaves the requesting-employee field untouched. The logged-in user
        // code must therefore be a numeric string.
        String codigoUsuario = "-1";
        if (ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_USU_SOLIC)) {
            codigoUsuario = Login.LOGIN_USUARIO_CODI;
        }
        ArrayList<Field> fieldsTela;

        // Screens 1 to 5 are each visited. Because telaCadastro is passed every time, the
        // last-request lookup can run once per screen. It fills only empty fields, so later passes
        // keep whatever earlier passes set.
        for (int tela = 1; tela <= 5; tela++) {
            fieldsTela = fieldsObject.getFieldsTela(tela);
            configuraValorPadrao(telaCadastro, fieldsTela, codigoUsuario);
        }
    }

    @Override
    public void configurarValorPadraoField(Field field) {
        String codigoUsuario = "-1";
        if (ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_USU_SOLIC)) {
            codigoUsuario = Login.LOGIN_USUARIO_CODI;
        }
        ArrayList<Field> fields = new ArrayList<Field>();
        fields.add(field);

        // With a null screen, only the requesting-employee default can apply; the last-request
        // loading in configuraValorPadrao is skipped.
        configuraValorPadrao(null, fields, codigoUsuario);
    }

    private void configuraValorPadrao(BaseTelaCadastro telaCadastro, ArrayList<Field> fieldsTela,
                                      String valorPadrao) {
        if (fieldsTela == null || fieldsTela.isEmpty())
            return;

        for (int nFields = 0; nFields < fieldsTela.size(); nFields++) {
            Field field = fieldsTela.get(nFields);
            // The parse runs for every field in the list. Example: "12" sets any SC_CODIFUNC_SOL
            // field to "12", while "-1" or "0" changes nothing.
            if (valorPadrao != null && Integer.parseInt(valorPadrao) > 0) {
                if (field.getIdObjeto() == Global.SC_CODIFUNC_SOL) {
                    field.setValorCampo(valorPadrao);
                }
            }
        }

        // Loading from the previous request applies only to the request header form and only when
        // the FLD_LOAD_DADOS_FICHA_SOLICITACAO_ANTERIOR setting is on.
        if (telaCadastro != null && telaCadastro.getIDFicha() == Global.ID_TELA_SOLICITACAO) {
            boolean carregarDadosUltimaRequisicao =
                    ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_LOAD_DADOS_FICHA_SOLICITACAO_ANTERIOR);
            if (carregarDadosUltimaRequisicao) {
                getDadosUltimaFicha(telaCadastro);
            }
        }
    }

    @Override
    public void configurarValorPadraoFieldsItem(BaseTelaCadastro telaCadastro) {
        FieldsFicha fieldsObject = telaCadastro.getFieldsFicha();
        fieldsFicha = fieldsObject;
        // Only the fields of the screen currently shown are given item defaults.
        ArrayList<Field> fieldsTela = fieldsObject.getFieldsTela(telaCadastro.getIDTelaAtual());
        configuraValorPadraoItem(telaCadastro, fieldsTela);
    }

    private void configuraValorPadraoItem(BaseTelaCadastro telaCadastro, ArrayList<Field> fieldsTela) {
        if (fieldsTela == null || fieldsTela.size() == 0)
            return;
        Field field;
        for (int nFields = 0; nFields < fieldsTela.size(); nFields++) {
            field = fieldsTela.get(nFields);
            if (field.getIdObjeto() == Global.SCI_NIVELTANQ) {
                // A new item always starts with the tank level set to a quarter and shown as a
                // choice, whatever the material. configuraNivelTanque may later hide it once a
                // material is known.
                int nivelTanqueValorPadrao = Global.NIVEL_TANQUE_UM_QUARTO;
                field.setTipoDado(Field.TIPO_ESCOLHA);
                field.setValorCampo(String.valueOf(nivelTanqueValorPadrao));
                // Uses the field's position in the list as its index into the screen's view list,
                // so the two lists must be parallel. The view is expected to be the
                // CustomRadioGroup built by getChoiceGroup.
                View objeto = telaCadastro.getObjetosTela().get(nFields);
                if (objeto != null) {
                    CustomRadioGroup cgNivelTanque = (CustomRadioGroup) objeto;
                    cgNivelTanque.setValor(nivelTanqueValorPadrao);
                }
                // Row visibility is recomputed because the field's data type has just changed.
                telaCadastro.setVisibilidadeLinhasTabela();
            }
        }
    }

    @Override
    public void atualizaValorFields(BaseTelaCadastro telaCadastro, int idField, String newValue) {
        // Company and equipment together identify a fleet unit, so a change to either re-reads
        // both and relabels the meters. A material change decides whether tank level is asked,
        // starting again from a quarter.
        switch (idField) {
            case Global.SC_CODIEMPR:
            case Global.SC_NUMEEQUI:
                ArrayList<Integer> obs = new ArrayList<>();
                obs.add(Global.SC_CODIEMPR);
                obs.add(Global.SC_NUMEEQUI);
                String[] recuperaValorFields = telaCadastro.getFieldsFicha().recuperaValorFields(obs);
                String empresa = recuperaValorFields[0];
                String equipamento = recuperaValorFields[1];
                TabEquipamento tabEquipamento = new TabEquipamento();
                // Species is passed as null, so the lookup uses only company and equipment. A null
                // Frota makes configuraMedidor fall back to the generic meter labels.
                Frota frota = tabEquipamento.getFrota(null, empresa, equipamento);
                configuraMedidor(telaCadastro, frota);
                break;
            case Global.SCI_CODIMASL:
                ArrayList<Integer> idsMaterial = new ArrayList<>();
                idsMaterial.add(Global.SCI_CODIMASL);
                String[] materialCod = telaCadastro.getFieldsFicha().recuperaValorFields(idsMaterial);
                String codigoMaterial = materialCod[0];
                TabMaterialSolicitacao tabMaterialSolicitacao = new TabMaterialSolicitacao();
                MaterialSolicitacao material = tabMaterialSolicitacao.getMaterial(codigoMaterial);
                // Any tank level already chosen is replaced by the quarter default whenever the
                // material code changes.
                configuraNivelTanque(telaCadastro, material, String.valueOf(Global.NIVEL_TANQUE_UM_QUARTO));
                break;
        }
    }

    @Override
    public void atualizaValorField(BaseTelaCadastro telaCadastro, int idField) {
    }

    // Preenche os campos ainda vazios com os dados da última solicitação gravada
    private void getDadosUltimaFicha(BaseTelaCadastro telaCadastro) {
        DBSolicitacao dbSolicitacao = new DBSolicitacao();
        FichaSolicitacao ultimaSolicitacao = dbSolicitacao.getLastSolicitacao();
        if (ultimaSolicitacao == null)
            return;
        if (telaCadastro.getIDFicha() != Global.ID_TELA_SOLICITACAO)
            return;
        // Each of the three fields must exist on the form and hold a non-null value, since
        // getValorCampo().isEmpty() is called on it directly.
        Field fieldSupervisor = telaCadastro.getFieldsFicha().getField(Global.SC_CODIFUNC_SUP);
        Field fieldLider = telaCadastro.getFieldsFicha().getField(Global.SC_CODIFUNC_LID);
        Field fieldLotacao = telaCadastro.getFieldsFicha().getField(Global.SC_CODILOTR);

        // Only empty fields take the previous request's value, so anything typed or defaulted
        // earlier wins.
        if (fieldSupervisor.getValorCampo().isEmpty())
            fieldSupervisor.setValorCampo(ultimaSolicitacao.getCodiFuncSup());
        if (fieldLider.getValorCampo().isEmpty())
            fieldLider.setValorCampo(ultimaSolicitacao.getCodiFuncLid());
        if (fieldLotacao.getValorCampo().isEmpty())
            fieldLotacao.setValorCampo(ultimaSolicitacao.getCodiLotr());
    }

    @Override
    public boolean utilizaTextChangedListener(Field field) {
        return field.getIdObjeto() == Global.SC_CODIESPE || field.getIdObjeto() == Global.SC_NUMEEQUI || field.getIdObjeto() == Global.SCI_CODIMASL;
    }

    @Override
    public boolean isEditavel(Field field) {
        int idObjeto = field.getIdObjeto();

        // These lookup fields cannot be typed into. onActivityResultForBarCodeCustomizado writes
        // species, company and equipment into their views directly after a QR scan.
        return !(idObjeto == Global.SC_CODIESPE
                || idObjeto == Global.SC_CODIEMPR
                || idObjeto == Global.SC_NUMEEQUI
                || idObjeto == Global.SCI_CODIMASL);
    }

    private void configuraNivelTanque(BaseTelaCadastro telaCadastro, MaterialSolicitacao material,
                                      String nivelTanque) {
        // Without a cached form there are no field lists to search, so the call is ignored.
        if (fieldsFicha == null)
            return;
        // nRow starts at -1 and is incremented before each field is read, so it matches the
        // field's zero-based position and indexes the parallel view list.
        int nRow = -1;
        ArrayList<Field> fieldsTela =
                fieldsFicha.getFieldsTela(telaCadastro.getIDTelaAtual());
        Iterator<Field> it = fieldsTela.iterator();
        Field field;
        while (it.hasNext()) {
            nRow++;
            field = it.next();
            if (field.getIdObjeto() == Global.SCI_NIVELTANQ) {
                // A null material leaves the field as it is; only a known material can show or
                // hide it.
                if (material != null) {
                    boolean solicitarNivelTanque = material.solicitarNivelTanque();
                    int valor;
                    valor = solicitarNivelTanque ? Field.TIPO_ESCOLHA : Field.TIPO_OCULTO;
                    field.setTipoDado(valor);
                    // Example: for a material whose solicitarNivelTanque() is false, the field
                    // becomes hidden and its value becomes NIVEL_TANQUE_NAO_INFORMADO, whatever
                    // level was passed in.
                    nivelTanque = solicitarNivelTanque ? nivelTanque : String.valueOf(Global.NIVEL_TANQUE_NAO_INFORMADO);
                    field.setValorCampo(nivelTanque);
                    ArrayList<View> objetosTela = telaCadastro.getObjetosTela();
                    // An empty view list means the screen's views are not built yet, so only the
                    // Field model is updated.
                    if (objetosTela.size() > 0) {
                        View objeto = objetosTela.get(nRow);
                        if (objeto != null) {
                            int nivelSelecionado;
                            CustomRadioGroup cgNivelTanque = (CustomRadioGroup) objeto;
                            // Whatever the branch, the value must be a numeric string, since it is
                            // parsed with Integer.parseInt before being set on the radio group.
                            nivelSelecionado = Integer.parseInt(solicitarNivelTanque ? nivelTanque : String.valueOf(Global.NIVEL_TANQUE_NAO_INFORMADO));
                            cgNivelTanque.setValor(nivelSelecionado);
                        }
                    }
                    telaCadastro.setVisibilidadeLinhasTabela();
                }
            }
        }
    }

    private void configuraMedidor(BaseTelaCadastro telaCadastro, Frota frota) {
        String msgMedicao1, msgMedicao2;
        // Starts the second meter with data type 5, the same type used when the fleet unit has an
        // hour or km second meter. It is switched to hidden only for a unit whose second meter
        // code is neither 1 nor 2.
        int tipoDadoMedicao2 = 5;
        ArrayList<View> titulosTela = telaCadastro.getTitulosTela();
        ArrayList<View> objetosTela = telaCadastro.getObjetosTela();
        FieldsFicha fieldsObject = telaCadastro.getFieldsFicha();
        msgMedicao1 = telaCadastro.getString(R.string.MEDIDOR_1);
        msgMedicao2 = telaCadastro.getString(R.string.MEDIDOR_2);
        // With no fleet unit, both labels stay generic and the second meter stays visible.
        // Example: codiMed1 = 2 and codiMed2 = 0 give a km label for meter 1 and hide meter 2.
        if (frota != null) {
            if (frota.getCodiMed1() == 1) {
                msgMedicao1 = telaCadastro.getString(R.string.MEDICAO_HR_1);
            } else if (frota.getCodiMed1() == 2) {
                msgMedicao1 = telaCadastro.getString(R.string.MEDICAO_KM_1);
            } else {
                msgMedicao1 = telaCadastro.getString(R.string.MEDIDOR_1);
            }

            if (frota.getCodiMed2() == 1) {
                msgMedicao2 = telaCadastro.getString(R.string.MEDICAO_HR_2);
                tipoDadoMedicao2 = 5;
            } else if (frota.getCodiMed2() == 2) {
                msgMedicao2 = telaCadastro.getString(R.string.MEDICAO_KM_2);
                tipoDadoMedicao2 = 5;
            } else {
                msgMedicao2 = telaCadastro.getString(R.string.MEDIDOR_2);
                tipoDadoMedicao2 = Field.TIPO_OCULTO;
            }
        }
        // Titles and input views are indexed by the same counter as the field list, so both view
        // lists must be parallel to the current screen's fields.
        int i = -1;
        ArrayList<Field> fieldsTela =
                fieldsObject.getFieldsTela(telaCadastro.getIDTelaAtual());
        Iterator<Field> it = fieldsTela.iterator();
        Field field;
        while (it.hasNext()) {
            i++;
            field = it.next();
            if (field.getIdObjeto() == Global.SC_MEDICAO1) {
                if (titulosTela.get(i) instanceof TextView) {
                    ((TextView) titulosTela.get(i)).setText(String.format(" %s: ", msgMedicao1));
                }
                field.setTitulo(msgMedicao1);
            }

            if (field.getIdObjeto() == Global.SC_MEDICAO2) {
                if (titulosTela.get(i) instanceof TextView) {
                    ((TextView) titulosTela.get(i)).setText(String.format(" %s: ", msgMedicao2));
                }

                if (objetosTela.get(i) instanceof TextView) {
                    ((TextView) objetosTela.get(i)).setText("");
                }
                field.setTitulo(msgMedicao2);
                field.setTipoDado(tipoDadoMedicao2);
                // The second meter's value and shown text are cleared on every fleet change. A
                // reading typed for the previous unit is not kept when the unit or its meter type
                // changes.
                field.setValorCampo("");
                telaCadastro.setVisibilidadeLinhasTabela();
            }
        }
    }

    @Override
    public boolean utilizaCamera(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public void acaoAntesExecutarConsistencia(BaseTelaCadastro telaCadastro) {
    }

    @Override
    public boolean acaoAntesGravarRegistro(BaseTelaCadastro telaCadastro) {
        return true;
    }

    @Override
    public boolean acaoAoSairDaFicha(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public void acaoAposGravarRegistro(BaseTelaCadastro telaCadastro) {
        long lastIDRecordInserted = telaCadastro.getGravacao().getLastIDRecordInserted();
        long idFoto = 0;

        // The photo check runs only for request headers and only while erroFoto is false. Once a
        // photo save has failed, this step is bypassed.
        if (!erroFoto && telaCadastro.getIDFicha() == Global.ID_TELA_SOLICITACAO) {
            DBFoto dbFoto = new DBFoto(new ConfiguracaoOnlineSA());
            DBSolicitacao dbSolicitacao = new DBSolicitacao();
            FichaSolicitacao ficha = dbSolicitacao.getFichaSolicitacao(String.valueOf(lastIDRecordInserted));
            // An idFoto of 0 is passed with the new record id. A null or empty result is treated
            // as no stored photos.
            ArrayList<Foto> fotos = dbFoto.getFotos(telaCadastro, telaCadastro.getIDFicha(),
                    lastIDRecordInserted, idFoto);
            boolean fichaPossuiFoto = ficha.solicitarFoto();
            // A request that asks for photos but has none stored goes to the photo dialogs. The
            // return stops printing and transmission until those dialogs call this method again.
            if (fichaPossuiFoto && (fotos == null || fotos.size() == 0)) {
                validarFichaFotoPosGravacaoLeitura(telaCadastro, dbSolicitacao, dbFoto, ficha);
                return;
            }
        }

        // Printing is looked up for the saved record. When it exists, this method only launches
        // PrinterActivity with request code 6 and returns, so transmission is not started from
        // here.
        Impressao impressao = new ImpressaoSA(telaCadastro.getIDFicha(), lastIDRecordInserted);
        if (impressao.fichaPossuiImpressao()) {
            Intent printerService = new Intent(telaCadastro, PrinterActivity.class);
            printerService.putExtra("IMPRESSAO", impressao);
            telaCadastro.startActivityForResult(printerService, 6);
            return;
        }
        // Reached when no photo step is pending and the record has nothing to print.
        acaoTransmitirDados(telaCadastro);
    }

    @Override
    public void acaoTransmitirDados(BaseTelaCadastro telaCadastro) {
        // fecharTelaCadastroAposEnvioDados always returns true in this class, so the closing alert
        // finishes the activity.
        boolean isFinisharActivity = fecharTelaCadastroAposEnvioDados(telaCadastro);
        acaoAposGravarRegistro(telaCadastro,
                isFinisharActivity);
    }

    public void acaoAposGravarRegistro(Activity activity, final boolean finishActivity) {
        boolean exibirAlerta = true;
        String titulo = null, msg = null;
        final Activity act = activity;

        // The TRANSMITIR_DADOS setting chooses between sending now and just confirming the save.
        // Only the branch with a connection skips the alert.
        boolean transmitirDados = ParametrosSA.getInstance().getBooleanConfig("TRANSMITIR_DADOS");
        if (transmitirDados) {
            // With a connection, the Transmissao activity is started with the SA online
            // configuration under request code 4, and no alert is shown here. Without one, the
            // alert reports the missing signal.
            if (br.com.selsaren.util.Global.isOnline(activity)) {
                Intent transmissao = new Intent(activity, Transmissao.class);
                transmissao.putExtra("CONFIGURACAO_ONLINE", getConfiguraOnline());
                activity.startActivityForResult(transmissao, 4);
                exibirAlerta = false;
            } else {
                titulo = activity.getString(R.string.TRANSMISSAO_TITLE_ENVIO);
                msg = activity.getString(R.string.TRANSMISSAO_MSG_SEM_SINAL);
            }
        } else {
            titulo = activity.getString(R.string.G_INFO);
            msg = activity.getString(R.string.G_INFO_GRAVACAO);
        }

        if (exibirAlerta) {
            // The alert's OK action either finishes the activity or, when finishing is off and the
            // activity is a registration screen, runs the cancel-button handling to reset the
            // form.
            new DialogAlerta(activity, titulo, msg,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finishActivity) {
                                act.finish();
                            } else if (act instanceof BaseTelaCadastro) {
                                ((TelaCadastro) act).tratamentoBtCancelar();
                            }
                        }
                    });
        }
    }

    @Override
    public void acaoAposGravarItem(BaseTelaCadastro telaCadastro) {
    }

    @Override
    public boolean acaoAntesGravarItem(BaseTelaCadastro telaCadastro,
                                       final int idTelaCamposAuxiliar) {
        return true;
    }

    @Override
    public Hashtable<String, String> acaoAposConfigurarRegistroItem(BaseTelaCadastro telaCadastro, Hashtable<String, String> dadosAnteriores,
                                                                    Hashtable<String, String> novoDado) {
        return novoDado;
    }

    @Override
    public void alteraConfiguracaoFieldsFicha(BaseTelaCadastro telaCadastro) {
    }

    @Override
    public void alteraConfiguracaoFieldsFichaItem(BaseTelaCadastro telaCadastro) {

    }

    @Override
    public void tratamentoEspecialBotaoAuxiliar(BaseTelaCadastro telaCadastro, int idTelaCampos) throws Exception {
        ((TelaCadastro) telaCadastro).abrirTelaAuxiliar(idTelaCampos);
    }

    @Override
    public boolean fieldPossuiBotaoEspecial(Field field) {
        // Only the equipment field gets the special button. Its press opens the barcode scanner in
        // eventoBotaoEspecial.
        return field.getIdObjeto() == Global.SC_NUMEEQUI;
    }

    @Override
    public void configurarValorObjetosTelaItem(BaseTelaCadastro telaCadastro) {

        int idFicha = telaCadastro.getFieldsFicha().getIDFichaItem(telaCadastro.getIDTelaAtual());
        // Only the request item form reacts here. Other item forms keep their objects as
        // configured.
        if (idFicha == Global.ID_TELA_SOLICITACAO_ITEM) {
            fieldsFicha = telaCadastro.getFieldsFicha();
            ArrayList<Integer> obs = new ArrayList<>();
            obs.add(Global.SCI_CODIMASL);
            obs.add(Global.SCI_NIVELTANQ);
            String[] recuperaValorFields = telaCadastro.getFieldsFicha().recuperaValorFields(obs);
            String codigoMaterial = recuperaValorFields[0];
            String nivelTanque = recuperaValorFields[1];
            TabMaterialSolicitacao tabMaterialSolicitacao = new TabMaterialSolicitacao();
            MaterialSolicitacao material = tabMaterialSolicitacao.getMaterial(codigoMaterial);

            if (material != null) {
                // An empty stored level falls back to a quarter, while an existing one is kept.
                // Editing an item with a saved level therefore shows that level again if the
                // material still asks for it.
                configuraNivelTanque(telaCadastro, material,
                        nivelTanque == null || nivelTanque.length() == 0 ? String.valueOf(Global.NIVEL_TANQUE_UM_QUARTO) : nivelTanque);
            }
        }
    }

    @Override
    public EditText tratamentoEspecialFieldEditText(BaseTelaCadastro telaCadastro, EditText editText, Field field) {
        return editText;
    }

    @Override
    public void eventoBotaoEspecial(Activity activity, View view, Field field) {
        if (field.getIdObjeto() == Global.SC_NUMEEQUI) {
            // The Field travels in the intent extras so the scan result can be tied back to it.
            // The request code is 3000.
            Intent leituraCodigoBarrasCustomizado = new Intent(activity, ActBarcodeCapture.class);
            leituraCodigoBarrasCustomizado.putExtra("FIELD", field);
            activity.
                    startActivityForResult(leituraCodigoBarrasCustomizado,
                            3000);

        }
    }

    @Override
    public int getIdImageForBotaoEspecial(Field field) {
        return -1000;
    }

    @Override
    public boolean onActivityResultForBarCodeCustomizado(Activity activity,
                                                         Field field, String dadosLeitura) {
        int idField = field.getIdObjeto();
        if (idField == Global.SC_NUMEEQUI) {
            QRCodeFrota qrCodeFrota = new QRCodeFrota();
            // An empty or null read skips parsing and leaves a blank QRCodeFrota, so the three
            // fields below are cleared.
            if (dadosLeitura != null && dadosLeitura.length() > 0) {
                Gson gson = new GsonBuilder().create();
                try {
                    // Malformed JSON is reported with a toast and ends in a blank QRCodeFrota
                    // through the null branch.
                    qrCodeFrota = gson.fromJson(dadosLeitura, QRCodeFrota.class);
                } catch (Exception e) {
                    qrCodeFrota = null;
                    Toast.makeText(activity, activity.getString(R.string.ERRO_LEITURA_QRCODE), Toast.LENGTH_LONG).show();
                }
                if (qrCodeFrota != null) {
                    // A "0" in species, company or third party is read as not given and blanked
                    // before the fleet lookup.
                    if (qrCodeFrota.getEspe().equals("0")) {
                        qrCodeFrota.setEspe("");
                    }
                    if (qrCodeFrota.getEmpr().equals("0")) {
                        qrCodeFrota.setEmpr("");
                    }
                    if (qrCodeFrota.getTerc().equals("0")) {
                        qrCodeFrota.setTerc("");
                    }
                    TabEquipamento tabEquipamento = new TabEquipamento();
                    Frota frota = tabEquipamento.getFrota(qrCodeFrota.getEspe(), qrCodeFrota.getEmpr(), qrCodeFrota.getEqui());
                    // An unknown unit, an equipment of "0" or a blank equipment all give a toast
                    // with @EQUI@ replaced by the scanned equipment, and then blank fields.
                    if (frota == null || qrCodeFrota.getEqui().equals("0")
                            || qrCodeFrota.getEqui().trim().length() == 0) {
                        Toast.makeText(activity, activity.getString(R.string.FROTA_QRCODE_INVALIDA)
                                        .replace("@EQUI@", qrCodeFrota.getEqui()),
                                Toast.LENGTH_LONG).show();
                        qrCodeFrota = new QRCodeFrota();
                    } else {
                        // For a valid unit, species and company are taken from the stored fleet
                        // record rather than from the QR code. Company comes from getDiv2.
                        qrCodeFrota.setEspe(frota.getEspe());
                        qrCodeFrota.setEmpr(frota.getDiv2());
                    }
                } else {
                    qrCodeFrota = new QRCodeFrota();
                }
            }
            if (activity instanceof BaseTelaCadastro) {
                BaseTelaCadastro telaCadastro = (BaseTelaCadastro) activity;
                Field fldEspe = Field.criaFieldAuxiliar(Global.SC_CODIESPE, "");
                // indexOf matches through Field.equals against the probe from criaFieldAuxiliar. A
                // result of -1 means the field is not on this screen and it is skipped.
                int nRowFldEspe = telaCadastro.getFieldsTela().indexOf(fldEspe);
                if (nRowFldEspe >= 0) {
                    telaCadastro.getObjetosTela().get(nRowFldEspe).requestFocus();
                    telaCadastro.setConfigurouFocus(true);
                    EditText txEspe = (EditText) telaCadastro.getObjetosTela().get(nRowFldEspe);
                    txEspe.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }
                Field fldEmpr = Field.criaFieldAuxiliar(Global.SC_CODIEMPR, "");
                int nRowFldEmpr = telaCadastro.getFieldsTela().indexOf(fldEmpr);
                if (nRowFldEmpr >= 0) {
                    telaCadastro.getObjetosTela().get(nRowFldEmpr).requestFocus();
                    telaCadastro.setConfigurouFocus(true);
                    EditText txEmpr = (EditText) telaCadastro.getObjetosTela().get(nRowFldEmpr);
                    txEmpr.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }
                // The scanned field is focused last, so focus ends on the equipment field after
                // species and company are filled.
                int idFieldIdentificacao = telaCadastro.getFieldsTela().indexOf(field);
                if (idFieldIdentificacao >= 0) {
                    telaCadastro.getObjetosTela().get(idFieldIdentificacao).requestFocus();
                    telaCadastro.setConfigurouFocus(true);
                    EditText txEmpr = (EditText) telaCadastro.getObjetosTela().get(idFieldIdentificacao);
                    txEmpr.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            }
            // True tells the caller this scan was handled here. Any field other than equipment
            // returns false.
            return true;
        }

        return false;
    }

    @Override
    public boolean onActivityResultForNFCCustomizado(Activity activity,
                                                     Field field, String dadosLeitura) {
        return false;
    }

    @Override
    public void tratamentoEspecialBotaoItem(BaseTelaCadastro telaCadastro) throws Exception {
    }

    @Override
    public int getIDArrayFormaPesquisaCustom(Field field) {
        int idField = field.getIdObjeto();
        int arrayID = 0;

        if (idField == Global.SC_NUMEEQUI) {
            // A result of 0 means the field has no custom search forms.
            arrayID = R.array.id_pesq_forma_custom_equi;
        }

        return arrayID;
    }

    @Override
    public void onActivityResultForTelaCustomizada(BaseTelaCadastro telaCadastro, int requestCode,
                                                   int resultCode, Intent data) {
    }

    @Override
    public String getTituloActionBar(BaseTelaCadastro telaCadastro, int idTela) {
        TabConfigTela tabConfigTela = new TabConfigTela(getDBSqlDDL());
        // A fresh DDL object is built for each call; the title comes from the screen configuration
        // table for the given id.
        return tabConfigTela.getTitulo(idTela);
    }

    @Override
    public int getTipoFichaAlteracaoSenha() {
        return 7000;
    }

    @Override
    public int getIdObjetoUsuarioAlteracaoSenha() {
        return 1000000;
    }

    @Override
    public ConfiguracaoOnline getConfiguraOnline() {
        return new ConfiguracaoOnlineSA();
    }

    @Override
    public int executaGravacaoRetornoTelaListaItens() {
        // Read from the RETORNO_LISTA_ITENS_GRAVACAO setting on each call.
        return ParametrosSA.getInstance().getIntegerConfig("RETORNO_LISTA_ITENS_GRAVACAO");
    }

    @Override
    public DBSqlDDL_SA getDBSqlDDL() {
        return new DBSqlDDL_SA();
    }

    @Override
    public boolean executaAlteracaoStatusLinhaTabela(BaseTelaCadastro btc, Field f) {
        return true;
    }

    @Override
    public String getLabelUsuarioAlteracaoSenha(Context context) {
        return context.getString(R.string.USUARIO);
    }

    @Override
    public void atualizaSenhaUsuario(Context context, String codigoUsuario, String novaSenha)
            throws Exception {
        DBConnection dbConnection = DBConnection.getInstance(getDBSqlDDL());
        DBSqlDML dbSqlDML = new DBSqlDML(dbConnection);

        try {
            // Password and last-change date are written in one transaction, so the two columns
            // change together or not at all.
            dbConnection.startTransaction();
            ContentValues valores = new ContentValues();
            valores.put(TabUsuario.FLD_SENHA, novaSenha);
            valores.put(TabUsuario.FLD_DATA_ULTIMA_TROCA, DataHora.getDataAtual());
            // The new password is stored as given, with today's date as the last change. The row
            // is matched by user code.
            long id = dbSqlDML.update(TabUsuario.TBL_USUARIO, valores, TabUsuario.FLD_CODIUSUA + " = ?", new String[]{codigoUsuario});

            // A result of 0 is treated as no matching user and raises G_E015.
            if (id == 0) {
                throw new Exception(context.getString(R.string.G_E015));
            }
            dbConnection.commitTransaction();
        } catch (Exception e) {
            // Every failure, G_E015 included, is rethrown with G_E027 as a prefix. A missing user
            // therefore shows as "G_E027 text: G_E015 text".
            throw new Exception(context.getString(R.string.G_E027) + ": " + e.getMessage());
        } finally {
            // endTransaction runs on every path, after a commit or after a failure.
            dbConnection.endTransaction();
        }
    }

    @Override
    public void consistenciaUsuarioAlteracaoSenha(Context context, String codigoUsuario) throws Exception {
        String descricaoUsuario;

        // A null or blank code is rejected before any table lookup.
        if (codigoUsuario == null || codigoUsuario.trim().isEmpty()) {
            throw new Exception(context.getString(R.string.USUARIO) + " " + context.getString(R.string.G_C019));
        }
        TabUsuario tabUsuario = new TabUsuario();
        descricaoUsuario = tabUsuario.getDescricao(codigoUsuario);
        // A user with no description in the user table is treated as unknown.
        if (descricaoUsuario == null || descricaoUsuario.trim().isEmpty()) {
            throw new Exception(context.getString(R.string.ERRO_USUARIO));
        }
    }

    @Override
    public Class<?> getClassMenuPrincipal() {
        return MenuPrincipalSA.class;
    }

    @Override
    public int getOrdenacaoPadraoPesquisa() {
        int ordenacao = 0;
        // A missing or non-numeric TIPO_ORDENACAO is swallowed and gives 0. For example, "2" gives
        // 2, while "abc" gives 0.
        try {
            String valorCodigoOrdenacao = ParametrosSA.getInstance().getConfig("TIPO_ORDENACAO");
            ordenacao = Integer.parseInt(valorCodigoOrdenacao);
        } catch (Exception e) {
        }

        return ordenacao;
    }

    @Override
    public int getExibicaoPadraoPesquisa() {
        int tipoPesquisa = 0;
        try {
            String valorCodigoTipoPesquisa = ParametrosSA.getInstance().getConfig("TIPO_PESQUISA");
            // Same fallback as the ordering: any parse failure of TIPO_PESQUISA leaves 0.
            tipoPesquisa = Integer.parseInt(valorCodigoTipoPesquisa);
        } catch (Exception e) {
        }

        return tipoPesquisa;
    }

    @Override
    public Tabela getTabelaProviderPesquisa(Context context, int idTabela) {
        return null;
    }

    @Override
    public Tabela getTabelaPesquisa(int idTabela) {
        return Global.getTabelaPesquisa(idTabela);
    }

    @Override
    public boolean habilitarTelaCadastroListaItem(BaseTelaCadastro telaCadastro, TelaCadastroFragmentLista fragmentItens) {
        return true;
    }

    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByTela(BaseTelaCadastro telaCadastro) {
        // Row visibility is recomputed only on the request header and request item forms.
        return telaCadastro.getIDFicha() == Global.ID_TELA_SOLICITACAO || telaCadastro.getIDFicha() == Global.ID_TELA_SOLICITACAO_ITEM;
    }

    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByField(BaseTelaCadastro telaCadastro, Field field) {
        // These are the two fields whose data type changes at run time: the second meter in
        // configuraMedidor and the tank level in configuraNivelTanque.
        return (field.getIdObjeto() == Global.SC_MEDICAO2 || field.getIdObjeto() == Global.SCI_NIVELTANQ);
    }

    @Override
    public boolean permiteGravarFichaSemItem(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public Parametros getParametros() {
        return ParametrosSA.getInstance();
    }

    @Override
    public int fieldPossuiDescricaoComplementar(Field field) {
        // Only the equipment field shows an extra description line, filled by
        // setDescricaoCustomizada.
        return field.getIdObjeto() == Global.SC_NUMEEQUI ? 1 : 0;
    }

    @Override
    public void setDescricaoCustomizada(Field field, Tabela tabela, TextView descricaoGuia, TextView[] descricaoChaves, ParametrosPesquisa parPesquisa) {
        if (field.getIdObjeto() == Global.SC_NUMEEQUI) {
            TabEquipamento tabEquipamento = (TabEquipamento) tabela;
            String[] descricoes = tabEquipamento.getDescricaoCustomizada(parPesquisa);

            if (descricoes != null) {
                String descricaoKey, descricaoKey2;

                // With key labels present, the first description goes to the first key and the
                // second to the guide, so the array needs at least two entries. Without keys, the
                // guide shows the first entry. Null entries show as blank.
                if (descricaoChaves != null && descricaoChaves.length > 0) {
                    descricaoKey = descricoes[0] == null ? "" : descricoes[0];
                    descricaoChaves[0].setText(String.format(" %s", descricaoKey));
                    descricaoKey2 = descricoes[1] == null ? "" : descricoes[1];
                    descricaoGuia.setText(String.format(" %s", descricaoKey2));
                } else {
                    descricaoKey = descricoes[0] == null ? "" : descricoes[0];
                    descricaoGuia.setText(String.format(" %s", descricaoKey));
                }
            }
        }
    }

    @Override
    public boolean fecharTelaCadastroAposEnvioDados(BaseTelaCadastro telaCadastro) {
        // Always true, so after transmission handling the registration screen is closed rather
        // than reset.
        return true;
    }

    @Override
    public String getFieldDescricaoAuxiliar(BaseTelaCadastro telaCadastro, Field field, String valor) {
        return "";
    }

    public void validarFichaFotoPosGravacaoLeitura(final BaseTelaCadastro telaCadastro, DBTab dbTab,
                                                   final DBFoto dbFoto, final FichaSolicitacao ficha) {
        // Only request headers are handled. Other forms fall through without any dialog, and the
        // post-save chain stops here.
        boolean obrigaFoto = true;

        // Read before any dialog so that every callback saves photos against the same record id.
        final long idRecibo = telaCadastro.getGravacao().getLastIDRecordInserted();

        if (telaCadastro.getIDFicha() == Global.ID_TELA_SOLICITACAO) {
            obrigaFoto = ficha.obrigaFoto();
            final DBSolicitacao dbSolicitacao = (DBSolicitacao) dbTab;
            final ArrayList<Foto> fotos = telaCadastro.getFieldsFicha().getFotos();

            // The photos checked here are those held in the form, not those already in the
            // database.
            if (fotos == null || fotos.size() == 0) {
                // When photos are mandatory, the only way out of the dialog is to open the camera
                // screen. A new photo list is added to the form and TelaFoto is started with
                // request code 7.
                if (obrigaFoto) {
                    new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                            telaCadastro.getString(R.string.ALERTA_FOTO_SOLICITACAO_OBRIGATORIO),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    telaCadastro.getFieldsFicha().addFotos(
                                            TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineSA(), null)
                                    );
                                    Intent fotoServico = new Intent(telaCadastro, TelaFoto.class);
                                    fotoServico.putExtra("fields_ficha", telaCadastro.getFieldsFicha());

                                    telaCadastro.startActivityForResult(fotoServico, 7);
                                }
                            })
                            .setCancelable(false);

                } else {
                    // When photos are optional, the first button opens the camera screen and the
                    // second continues without photos.
                    new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                            telaCadastro.getString(R.string.ALERTA_FOTO_SOLICITACAO_OPCIONAL),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    telaCadastro.getFieldsFicha().addFotos(
                                            TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineSA(), null)
                                    );
                                    Intent fotoServico = new Intent(telaCadastro, TelaFoto.class);
                                    fotoServico.putExtra("fields_ficha", telaCadastro.getFieldsFicha());

                                    telaCadastro.startActivityForResult(fotoServico, 7);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Continuing without photos writes an empty ContentValues
                                        // to the request header, then runs the post-save chain
                                        // again.
                                        ContentValues valoresFoto = new ContentValues();

                                        dbSolicitacao.atualizaFotosCabecalho(telaCadastro.getBaseContext(), ficha, valoresFoto);
                                        acaoAposGravarRegistro(telaCadastro);
                                    } catch (Exception e) {
                                        new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.G_E000),
                                                e.getMessage(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // After a save error, the flag makes the rerun skip
                                                // the photo check, so the user can still reach
                                                // printing and transmission.
                                                erroFoto = true;
                                                acaoAposGravarRegistro(telaCadastro);
                                            }
                                        })
                                                .setCancelable(false);

                                    }
                                }
                            }
                    )
                            .setCancelable(false);
                }
            } else {
                Foto foto;
                boolean possuiArquivoFoto = false;
                // Stops at the first photo whose file exists on disk. Entries without a file do
                // not count.
                for (Iterator<Foto> it = fotos.iterator(); it.hasNext(); ) {
                    foto = it.next();
                    if (foto.getFile() != null && foto.getFile().exists()) {
                        possuiArquivoFoto = true;
                        break;
                    }
                }
                // Mandatory photos with no file on disk send the user back to the camera screen,
                // and nothing is saved.
                if (!possuiArquivoFoto && obrigaFoto) {
                    new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                            telaCadastro.getString(R.string.ALERTA_NENHUMA_FOTO_SOLICITACAO),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fieldsFicha.addFotos(
                                            TelaFotoUtil.createListaFotos(telaCadastro, new ConfiguracaoOnlineSA(), null));
                                    Intent fotoServico = new Intent(telaCadastro, TelaFoto.class);
                                    fotoServico.putExtra("fields_ficha", telaCadastro.getFieldsFicha());

                                    telaCadastro.startActivityForResult(fotoServico, 7);
                                }
                            })
                            .setCancelable(false);
                    return;
                }

                final DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA());
                // The collector number is read and parsed before the dialog opens, so it must be
                // numeric.
                final int numeroColeter = Integer.parseInt(dbConfiguracao.getNumeroColetor());
                new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.ALERTA_FOTOS),
                        telaCadastro.getString(R.string.ALERTA_CONFIRMAR_FOTOS),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Confirming stores the photos under the request form id and
                                    // record id with item 0. The returned values update the
                                    // header, then the post-save chain is run again.
                                    ContentValues valoresFoto = TelaFotoUtil.gravarFotosSemLink(telaCadastro, numeroColeter,
                                            dbFoto, Global.ID_TELA_SOLICITACAO, idRecibo, 0L, fotos);
                                    dbSolicitacao.atualizaFotosCabecalho(telaCadastro.getBaseContext(), ficha, valoresFoto);
                                    acaoAposGravarRegistro(telaCadastro);
                                } catch (Exception e) {
                                    new DialogAlerta(telaCadastro, telaCadastro.getString(R.string.G_E000),
                                            e.getMessage(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            erroFoto = true;
                                            acaoAposGravarRegistro(telaCadastro);
                                        }
                                    })
                                            .setCancelable(false);
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining reopens the camera screen with the current photos,
                                // without adding a new list.
                                Intent fotoServico = new Intent(telaCadastro, TelaFoto.class);
                                fotoServico.putExtra("fields_ficha", telaCadastro.getFieldsFicha());

                                telaCadastro.startActivityForResult(fotoServico, 7);
                            }
                        })
                        .setCancelable(false);
            }
        }
    }

    @Override
    public boolean isSetOnTouchListenerForDateTime() {
        return true;
    }

    @Override
    public boolean consitirFieldsTelaAuxiliarNoBotaoItem(BaseTelaCadastro telaCadastro) {
        return false;
    }

    @Override
    public CustomSpinner getSpinnerGroup(BaseTelaCadastro telaCadastro, int idGroup, TextView labelGroup) {
        return null;
    }

    @Override
    public CustomRadioGroup getChoiceGroup(BaseTelaCadastro telaCadastro, int idGroup) {
        CustomRadioGroup crgNivelTanque = null;


        switch (idGroup) {
            // Only the tank-level group has a custom radio layout. Any other id returns null.
            case Global.SCI_NIVELTANQ:
                LayoutInflater inflater = (LayoutInflater) telaCadastro.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                crgNivelTanque =
                        (CustomRGNivelTanque) inflater.inflate(R.layout.radio_group_nivel_tanque,
                                null);
                break;
        }
        // Extra setup is applied only to a group that was actually inflated.
        if (crgNivelTanque != null) {
            crgNivelTanque.configuroesAdicionais(telaCadastro);
        }

        return crgNivelTanque;
    }

    @Override
    public BaseAdapter getListaItemAdapter(Context context, ListaItemAdapterUtil listaItemAdapterUtil,
                                           int idFichaItem, ArrayList<Hashtable<String, String>> dadosLista) {
        // Each call builds a new adapter over the given rows for the item list.
        return new ListaItemAdapter(context, listaItemAdapterUtil, idFichaItem, dadosLista);
    }

    @Override
    public boolean isFocusable(BaseTelaCadastro telaCadastro, Field field) {
        return true;
    }

    @Override
    public int configuratTipoTelaCadastroListaItem(BaseTelaCadastro telaCadastro) {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Recreates an instance from a Parcel. Since writeToParcel writes nothing and readFromParcel
     * reads nothing, the new instance starts with fieldsFicha null and erroFoto false.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public PersonalizacaoTelaCamposSA createFromParcel(Parcel in) {
                    return new PersonalizacaoTelaCamposSA(in);
                }

                public PersonalizacaoTelaCamposSA[] newArray(int size) {
                    return new PersonalizacaoTelaCamposSA[size];
                }
            };

    /**
     * Used only by CREATOR. No state is restored from the parcel.
     */
    private PersonalizacaoTelaCamposSA(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
    }
}
