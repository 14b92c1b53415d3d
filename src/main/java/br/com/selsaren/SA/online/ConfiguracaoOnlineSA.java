/*
 * Builds and drives this module's sync and upload setup on top of ConfiguracaoOnlineUtil. The
 * constructor turns an option index into a name from a string array, and configuraArraySincronismo
 * turns that name into an ordered queue of table codes in arrayDadosSincronizar. recuperaTabela,
 * getDescricaoSincronismo and getMetodoSincronismo then map each queued code to its table, its
 * label and its remote method. Uploads collect photo and request cards through
 * configuraFichasTransmissao, and status replies are written back through atualizaStatus. The
 * queue and the full-sync flag are shared state, and each rebuild of the queue replaces both.
 */
package br.com.selsaren.SA.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.SA.SismaSA;
import br.com.selsaren.SA.Versao;
import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.database.DBSolicitacaoItem;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.table.ParametrosSA;
import br.com.selsaren.SA.table.TabConfiguracao;
import br.com.selsaren.SA.table.TabDescricao;
import br.com.selsaren.SA.table.TabEmpresa;
import br.com.selsaren.SA.table.TabEquipamento;
import br.com.selsaren.SA.table.TabEspecie;
import br.com.selsaren.SA.table.TabExecutor;
import br.com.selsaren.SA.table.TabLocalTrabalho;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.SA.table.TabModelOper;
import br.com.selsaren.SA.table.TabOperacao;
import br.com.selsaren.SA.table.TabParametro;
import br.com.selsaren.SA.table.TabUsuario;
import br.com.selsaren.SA.table.TabUsuarioSetor;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.online.FichaTransmissao;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

public class ConfiguracaoOnlineSA extends ConfiguracaoOnlineUtil implements ConfiguracaoOnline {

//	---------------------------------------------------------------------
//	-- CONSTRUTORES
//	---------------------------------------------------------------------
	
	public ConfiguracaoOnlineSA() {
		// The no-argument form uses the static SismaSA.contexto, so that context must be set
		// first, and it always starts from option index 0.
		this(SismaSA.contexto, 0);
	}
	public ConfiguracaoOnlineSA(Context context, long idSincronismo) {
		super();
		// Because the queue is built here, each new instance has one ready before any getter is
		// called.
		setIDSincronismo(context, idSincronismo);
	}

//	---------------------------------------------------------------------
//	-- METODOS PROTEGIDOS
//	---------------------------------------------------------------------
	public String getVersaoModulo() {
		return Versao.getVersao();
	}
	
	public String getLabelVersaoModulo(Context context) {
		return Versao.getLabelVersao(context);
	}
	
	public int getQuantidadeSinc(){
		// Counts the codes queued by the last configuraArraySincronismo call, including the fixed
		// leading ones; for the IMEI queue it is 1.
		return arrayDadosSincronizar.size();
	}

	public void configuraSincronismoConfiguracaoIMEI(GUIDConfig guid) {
		// Stores the GUID in the inherited field, then replaces the queue with the single IMEI
		// code 1000.
		this.guidConfig = guid;
		configuraArraySincronismo("IMEI");
	}
	
	public void configuraArraySincronismo(String tipoSincr) {
		int identificador = -1;
		// The flag is reset on every rebuild, so only a later sync_completo match turns it back
		// on, and that flag is what gates atualizaInfoSincronismo.
		setSincronismoCompleto(false);
		arrayDadosSincronizar = new ArrayList<Integer>();
		// codigos das tabelas a sincronizar, conforme recuperaTabela
		if (tipoSincr.equalsIgnoreCase("IMEI")) {
			// The IMEI check ignores case and returns before the reflective lookup, so this queue
			// holds 1000 alone and never gets the common prefix.
			arrayDadosSincronizar.add(1000);
			return;
		}
		
		try {
			// Looks up a static int field of R.string by the exact name given, so the names in the
			// options array must match resource names; getInt ignores its argument for a static
			// field.
			Field f = R.string.class.getDeclaredField(tipoSincr);
			identificador = f.getInt(f);
		} catch (Exception e) {
			// A missing name leaves identificador at -1, which matches no case below.
			e.printStackTrace();
		}
		
		// Every other option starts with 1001, CONFIGURACAO and PARAMETRO, in this order, before its own tables.
		arrayDadosSincronizar.add(1001);
		arrayDadosSincronizar.add(Global.CONFIGURACAO);
		arrayDadosSincronizar.add(Global.PARAMETRO);
		
		// Any name other than these three leaves only those three queued. sync_config has no break,
		// so it adds the two screen tables and then also gets USUARIO and USUARIO_SETOR from sync_usuario.
		switch (identificador) {
		case R.string.sync_completo:
			setSincronismoCompleto(true);
			arrayDadosSincronizar.add(Global.CONFIGTELASOLICITACAO);
			arrayDadosSincronizar.add(Global.CONFIGCAMPOSOLICITACAO);
			arrayDadosSincronizar.add(Global.USUARIO);
			arrayDadosSincronizar.add(Global.EMPRESA);
			arrayDadosSincronizar.add(Global.ESPECIE);
			arrayDadosSincronizar.add(Global.FROTA_PROPRIA);
			arrayDadosSincronizar.add(Global.FROTA_PROPRIA_DESC);
			arrayDadosSincronizar.add(Global.USUARIO_SETOR);
			arrayDadosSincronizar.add(Global.OPERACAO);
			arrayDadosSincronizar.add(Global.MATERIAL_SOLICITACAO);
			arrayDadosSincronizar.add(Global.LOCAL_TRABALHO);
			arrayDadosSincronizar.add(Global.EXECUTOR);
			arrayDadosSincronizar.add(Global.MODELOPER);
			break;
		case R.string.sync_config:
			arrayDadosSincronizar.add(Global.CONFIGTELASOLICITACAO);
			arrayDadosSincronizar.add(Global.CONFIGCAMPOSOLICITACAO);
		case R.string.sync_usuario:
			arrayDadosSincronizar.add(Global.USUARIO);
			arrayDadosSincronizar.add(Global.USUARIO_SETOR);
			break;
		}
	}
	
	public int getSincronismo(int posicao){
		return super.getSincronismo(posicao);
	}
	
	public String getMetodoSincronismo(int codigoAtual) {
		String metodo;
		switch (codigoAtual) {
		case Global.CONFIGURACAO:
		case 1000:
		case 1001:
			// Configuration and both IMEI codes always use "sincronismo_dados"; every other table
			// uses the method name held in ParametrosSA, which is read on each call.
			metodo = "sincronismo_dados";
			break;
		default:
			metodo = ParametrosSA.getInstance().getMetodoSincronismo();
			break;
		}
		return metodo;
	}
	
	public boolean atualizaTabela(int codigoAtual) {
		return true;
	}
	
	public void acaoAposTransmissaoDados(int codigoAtual) {
	}
	
	public Vector<?> configuraSincronismo(String caminhoArquivo) {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA());
		// The literals 1 and 14 equal what getSistema and getModulo return; collector number, IMEI
		// and version come from a fresh DBConfiguracao on each call.
		return super.configuraSincronismo(1, 14, caminhoArquivo, 
				                          dbConfiguracao.getNumeroColetor(), dbConfiguracao.getIMEI(),
				                          Versao.getVersao());
	}
	
	public Vector<?> configuraSincronismo(String caminhoArquivo, ArrayList<String> filtros) {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA());
		// Same as the single-argument form, with the filter list passed through to the superclass.
		return super.configuraSincronismo(1, 14, caminhoArquivo,
				                          dbConfiguracao.getNumeroColetor(), dbConfiguracao.getIMEI(),
                                          Versao.getVersao(), filtros);
	}
	
	public Vector<?> configuraSincronismoIMEI(Context context) {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA());
		DadosConfiguracao dadosConf = dbConfiguracao.getConfiguracao();
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		return super.configuraSincronismoIMEI((Activity)context, dadosConf, 1, 14);
	}
	
	public ArrayList<FichaTransmissao> configuraFichasTransmissao(Context context, int codigo) {
		ArrayList<FichaTransmissao> arrayFichas = new ArrayList<FichaTransmissao>();
		FichaTransmissao fichaSolicitacao;

		// Both cards are fetched with the same code; each is null when the superclass finds
		// nothing for it.
		fichaSolicitacao = super.recuperaFichaTransmissao(codigo, new DBSolicitacao(), context.getString(R.string.ENVIO_SOLICITACAO));
		FichaTransmissao fichaFoto =	super.recuperaFichaTransmissao(codigo, new DBFoto(this), context.getString(R.string.ENVIO_FOTO));
		
		// Photos are added first, so they come before the request card in the returned list.
		if (fichaFoto != null){
			arrayFichas.add(fichaFoto);
		}
		
		if (fichaSolicitacao != null) {
			arrayFichas.add(fichaSolicitacao);
		}
		
		// Returns null rather than an empty list when neither card exists, so callers must check
		// for null.
		return arrayFichas.isEmpty() ? null : arrayFichas;
	}
	
	public ArrayList<FichaTransmissao> configuraEnvio (Context context) {
		// Upload uses code 0 and pending upload uses 4, while configuraValidacao passes the
		// caller's transmission type through unchanged.
		return configuraFichasTransmissao(context, 0);
	}
	
	public ArrayList<FichaTransmissao> configuraPendenciaEnvio (Context context) {
		return configuraFichasTransmissao(context, 4);
	}
	
	public ArrayList<FichaTransmissao> configuraValidacao(Context context, int tipoTransmissao) {
		return configuraFichasTransmissao(context, tipoTransmissao);
	}
	
	public EstruturaFichaTransmissao configuraDadosValidacaoBT(EstruturaFichaTransmissao fichaTransmissao) {
		return null;
	}
	
	public void atualizaStatusEnvio(Context context, String codigoEnvio, String codigoRegistro, int statusDados) {
		// Upload status uses update type 0 and column FLD_ENVIO; validation below uses type 1 and
		// FLD_VALIDA, and both go through atualizaStatus.
		atualizaStatus(context, 0, codigoEnvio, codigoRegistro, DBTab.FLD_ENVIO, statusDados);
	}
	
	public void atualizaStatusValiacao(Context context, String codigoFicha, String codigoRegistro, int statusDados) {
		atualizaStatus(context, 1, codigoFicha, codigoRegistro, DBTab.FLD_VALIDA, statusDados);
	}
	
	private void atualizaStatus(Context context, int tipoAtualizacao, String codigoFicha, String codigoRegistro, String campoStatus, int statusDados) {
		
		DBTab dbTab = null;
		ContentValues conteudo = null;
		String clausulaWhere = null;
		
		// 0: solicitacao, 500: foto
		switch (Integer.parseInt(codigoFicha)) {
		case Global.FICHA_SOLICITACAO:
			dbTab = new DBSolicitacaoItem();
			conteudo = new ContentValues();
			conteudo.put(campoStatus, statusDados);
			// Request items are matched on ID and photos on NOME; codigoRegistro is handed to the
			// superclass alongside the clause.
			clausulaWhere = "ID = ?";
			break;
		case 500:
			dbTab = new DBFoto(this);
			conteudo = new ContentValues();
			conteudo.put(campoStatus, statusDados);
			clausulaWhere = "NOME = ?";
			break;
		default:
			// Any other code leaves the table, values and where clause null, and the superclass is
			// still called with them.
			break;
		}	
		
		super.atualizarStatusEnvio(context, tipoAtualizacao, dbTab, conteudo, clausulaWhere, codigoRegistro, null, statusDados);
	}
	
	public String recuperaIdentificadorTela(int codigoModulo) {
		
		String identificadorTelas = null;
		
		switch (codigoModulo) {
		case Global.CONFIGTELASOLICITACAO:
		case Global.CONFIGCAMPOSOLICITACAO:
			// The two screen tables both yield "112,113". Any other module yields null.
			identificadorTelas = String.valueOf(Global.ID_TELA_SOLICITACAO) + "," + String.valueOf(Global.ID_TELA_SOLICITACAO_ITEM);
			break;
		}
		
		return identificadorTelas;
	}
	
	public byte getServicoSincronismo(int codigoModulo) {
		return 0;
	}
	
	public Tabela recuperaTabela(int codigoModulo) {
		// Any code not listed below returns null.
		Tabela tabela = null;
		
		switch (codigoModulo) {
		case Global.USUARIO:
			tabela = new TabUsuario();
			break;
		case Global.EMPRESA:
			tabela = new TabEmpresa();
			break;
		case Global.ESPECIE:
			tabela = new TabEspecie();
			break;
		case Global.FROTA_PROPRIA:
			tabela = new TabEquipamento();
			break;
		case Global.FROTA_PROPRIA_DESC:
			tabela = new TabDescricao();
			break;
		case Global.USUARIO_SETOR:
			tabela = new TabUsuarioSetor();
			break;
		case Global.OPERACAO:
			tabela = new TabOperacao();
			break;
		case Global.MATERIAL_SOLICITACAO:
			tabela = new TabMaterialSolicitacao();
			break;
		case Global.LOCAL_TRABALHO:
			tabela = new TabLocalTrabalho();
			break;
		case Global.EXECUTOR:
			tabela = new TabExecutor();
			break;
		case Global.CONFIGURACAO:
			tabela = new TabConfiguracao();
			break;
		case Global.CONFIGTELASOLICITACAO:
			tabela = new TabConfigTela(new DBSqlDDL_SA());
			break;
		case Global.CONFIGCAMPOSOLICITACAO:
			tabela = new TabConfigCampo(new DBSqlDDL_SA());
			break;
		case Global.PARAMETRO:
			tabela = new TabParametro();
			break;
		case Global.MODELOPER:
			tabela = new TabModelOper();
			break;
		// 1000 and 1001 both build TabConfigIMEI; only 1001 sets the flag for updating
		// DBConfiguracao, and 1001 is the code queued at the head of every non-IMEI sync.
		case 1000:
			tabela = new TabConfigIMEI(new DBSqlDDL_SA());
			break;
		case 1001:
			TabConfigIMEI tabConfigIMEI = new TabConfigIMEI(new DBSqlDDL_SA());
			tabConfigIMEI.setSincronismoForUpdateDBConfiguracao(true);
			tabela = tabConfigIMEI;
			break;
		}
		
		return tabela;
	}

	public String getArquivoEnvio(int tipo) {
		return null;
	}
	
	public String getDescricaoEnvio(Context context, int tipo) {
		// Only the request card has a label; any other type yields an empty string.
		String descricao = "";
		switch (tipo) {
		case Global.FICHA_SOLICITACAO:
			descricao = context.getString(R.string.FICHA_SOLICITACAO);
			break;
		}
		return descricao;
	}
	
	public String configuraStringEnvio(Vector<?> vetorDados) {
		return super.configuraStringEnvio(vetorDados);
	}
	
	public String getDescricaoSincronismo(Context context, int codigoModulo) {
		// Both IMEI codes share one label; an unlisted code yields an empty string.
		String descricao = "";
		
		switch (codigoModulo) {
		case Global.USUARIO:
			descricao = context.getString(R.string.USUARIO);
			break;
		case Global.EMPRESA:
			descricao = context.getString(R.string.EMPRESA);
			break;
		case Global.EXECUTOR:
			descricao = context.getString(R.string.EXECUTOR);
			break;
		case 1000:
		case 1001:
			descricao = context.getString(R.string.CONF_IMEI);
			break;
		case Global.CONFIGURACAO:
			descricao = context.getString(R.string.CONFIGURACAO);
			break;
		case Global.ESPECIE:
			descricao = context.getString(R.string.ESPECIE);
			break;
		case Global.FROTA_PROPRIA:
			descricao = context.getString(R.string.FROTA);
			break;
		case Global.FROTA_PROPRIA_DESC:
			descricao = context.getString(R.string.FROTA_DESC);
			break;
		case Global.USUARIO_SETOR:
			descricao = context.getString(R.string.USUARIO_SETOR);
			break;
		case Global.OPERACAO:
			descricao = context.getString(R.string.OPERACAO);
			break;
		case Global.MATERIAL_SOLICITACAO:
			descricao = context.getString(R.string.MATERIAL_SOLICITACAO);
			break;
		case Global.LOCAL_TRABALHO:
			descricao = context.getString(R.string.LOCAL_TRABALHO);
			break;
		case Global.CONFIGTELASOLICITACAO:
			descricao = context.getString(R.string.CONFIG_TELA_SOLICITACAO);
			break;
		case Global.CONFIGCAMPOSOLICITACAO:
			descricao = context.getString(R.string.CONFIG_CAMPO_SOLICITACAO);
			break;
		case Global.PARAMETRO:
			descricao = context.getString(R.string.PARAMETRO);
			break;
		case Global.MODELOPER:
			descricao = context.getString(R.string.MODELOPER);
			break;
		}
		
		return descricao;
	}
	
	public int getFotoQualityFactor() {
		return 100;
	}

	public int getFotoResizeFactor() {
		return 0;
	}

	public int getSistema() {
		return 1;
	}

	public int getModulo() {
		return 14;
	}

	public void setIDSincronismo(Context context, long id) {
		// The option names are reread from resources on each call and stored in the inherited
		// opcoes; id is cast to int and used as an index, so an id outside the array throws
		// ArrayIndexOutOfBoundsException.
		opcoes = context.getResources().getStringArray(R.array.id_opcoes_sincronismo);
		configuraArraySincronismo(opcoes[(int) id]);
	}
	
	public void atualizaInfoSincronismo(Context context) {
		// Only a queue built from sync_completo sets the flag, so partial syncs leave the stored
		// info and the sync date untouched.
		if (isSincronismoCompleto()) {
			atualizaInformacaoSincronismo(context);
			try {
				DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA());
				// An exception while saving the sync date is caught and dropped, so the info
				// update above still stands and the caller is not told.
				dbConfiguracao.atualizarDataSincronismo(context);
			} catch (Exception e) {}
		}
	}
	
	public Context getContexto() {
		return SismaSA.contexto;
	}
	
	public DBSqlDDL getDBSqlDDL() {
		return new DBSqlDDL_SA();
	}
	
	public boolean executarSincTelaProgressoAutomaticamente() {
		// Read from ParametrosSA on every call under the key TELA_SINC_AUTOMATICA.
		return ParametrosSA.getInstance().getBooleanConfig("TELA_SINC_AUTOMATICA");
	}
	
	public boolean naoExecutarSincronismoComFichasPendentesParaEnvio() {
		return false;
	}
	
	
// 	---------------------------------------------------------------------
//	-- METODOS MANUSEIO DA INTERFACE PARCELABLE
//	---------------------------------------------------------------------
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Parcel reads must match writes in order, so the inherited writeParcel and readParcel
		// must stay paired.
		writeParcel(dest, flags);
	}
	
	private void readFromParcel(Parcel in) {
		readParcel(in);
	}

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ConfiguracaoOnlineSA createFromParcel(Parcel in) {
			return new ConfiguracaoOnlineSA(in);
		}
		public ConfiguracaoOnlineSA[] newArray(int size) {
			return new ConfiguracaoOnlineSA[size];
		}
	};

	private ConfiguracaoOnlineSA(Parcel in) { 
		// Unlike the public constructors, this path does not call setIDSincronismo; the queue and
		// options come only from what readParcel restores.
		readFromParcel(in);
	}

	public int getIDOpcoesSincronismo() {
		// This is a different array from id_opcoes_sincronismo, which setIDSincronismo indexes by
		// position to get the name it queues.
		return R.array.lista_opcoes_sincronismo;
	}

}
