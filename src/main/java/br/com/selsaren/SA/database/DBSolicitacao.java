/*
 * Stores, reads and presents requisition records ("solicitação") in the SQLite table SOLICITACAO,
 * each linked by DOCUMENTO to rows of an item table. A new record starts when novaFicha fixes the
 * start date/time; getContentValues then builds the row from five screens of form fields, fills
 * missing fleet data and sets photo flags, and later atualizaFotosCabecalho stores the photo
 * names. For online transmission, recuperaRegistroTransmissao turns a cursor row into a positional
 * vector whose content depends on the operation code. The DBConsulta methods build the list query,
 * detail lines, item lists and map markers, and replace codes with descriptions for display.
 */
package br.com.selsaren.SA.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.SA.Global;
import br.com.selsaren.SA.R;
import br.com.selsaren.SA.Versao;
import br.com.selsaren.SA.model.FichaSolicitacao;
import br.com.selsaren.SA.model.Frota;
import br.com.selsaren.SA.online.ConfiguracaoOnlineSA;
import br.com.selsaren.SA.table.TabEmpresa;
import br.com.selsaren.SA.table.TabEquipamento;
import br.com.selsaren.SA.table.TabEspecie;
import br.com.selsaren.SA.table.TabExecutor;
import br.com.selsaren.SA.table.TabLocalTrabalho;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.SA.table.TabOperacao;
import br.com.selsaren.SA.util.SAPrefs;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Combines the table access inherited from DBTab with the query screens of DBConsulta; the static
 * start/last-save times below are shared by every instance.
 */
public class DBSolicitacao extends DBTab implements DBConsulta {

	/**
	 * Table name, reused in the create script, the constructors and the hand-built WHERE fragments
	 * of getConsulta.
	 */
	public static final String DB_SOLICITACAO = "SOLICITACAO";

	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_DATA_I = "DATA_I";
	public static final String FLD_HORA_I = "HORA_I";
	public static final String FLD_DATA_F = "DATA_F";
	public static final String FLD_HORA_F = "HORA_F";
	public static final String FLD_CODIEMPR_DOC = "CODIEMPR_DOC";
	public static final String FLD_NUMEDOCU = "NUMEDOCU";
	public static final String FLD_CODIESPE = "CODIESPE";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	public static final String FLD_MEDICAO1 = "MEDICAO1";
	public static final String FLD_MEDICAO2 = "MEDICAO2";
	public static final String FLD_CODIOPER = "CODIOPER";
	public static final String FLD_CODIFUNC_SOL = "CODIFUNC_SOL";
	public static final String FLD_CODIFUNC_LID = "CODIFUNC_LID";
	public static final String FLD_CODIFUNC_SUP = "CODIFUNC_SUP";
	public static final String FLD_CODILOTR = "CODILOTR";
	public static final String FLD_LOCALIZACAO = "LOCALIZACAO";
	public static final String FLD_OBSERVACAO = "OBSERVACAO";
	/**
	 * UTILIZA_FOTO holds the photo mode taken from preferences; TIROU_FOTO holds the photo state,
	 * and FOTO_1..FOTO_4 hold the photo names written by atualizaFotosCabecalho.
	 */
	public static final String FLD_UTILIZA_FOTO = "UTILIZA_FOTO";
	public static final String FLD_TIROU_FOTO = "TIROU_FOTO";
	public static final String FLD_FOTO_1 = "FOTO_1";
	public static final String FLD_FOTO_2 = "FOTO_2";
	public static final String FLD_FOTO_3 = "FOTO_3";
	public static final String FLD_FOTO_4 = "FOTO_4";

	/**
	 * Several values repeat ("1" is both TIROU_FOTO and UTILIZA_FOTO, "2" is both NAO_TIROU_FOTO
	 * and UTILIZA_FOTO_OPCIONAL), so a value only has meaning together with the column it is
	 * stored in.
	 */
	public static final String AGUARDANDO_FOTO = "3";
	public static final String TIROU_FOTO = "1";
	public static final String UTILIZA_FOTO = "1";
	public static final String NAO_UTILIZA_FOTO = "0";
	public static final String UTILIZA_FOTO_OPCIONAL = "2";
	public static final String NAO_TIROU_FOTO = "2";
	
	  // Data/hora de inicio da ficha atual
	  public static String dataInicial;
	  public static String horaInicial;
	  /**
	   * Call once when a new record starts; getContentValues later reads these two statics and may
	   * move them forward before saving.
	   */
	  public static void novaFicha() {
		   dataInicial = DataHora.getDataAtual();               
	       horaInicial = DataHora.getHoraAtual(false);           
	  }
	 
	// Constante contendo o script de criação de tabela no BD
	public static final String SCRIPT_DB_MOVIMENTACAO =
		 		 "CREATE TABLE "
				 +DB_SOLICITACAO 
				 +" ( "
				 +FLD_DOCUMENTO 		+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				 +FLD_COLETOR 			+ " INTEGER(5),   "
				 +FLD_CODIUSUA			+ " INTEGER(10),  "
				 +FLD_DATA_I 			+ " VARCHAR2(10), "
				 +FLD_HORA_I 			+ " VARCHAR2(10), "
				 +FLD_DATA_F 			+ " VARCHAR2(10), "
				 +FLD_HORA_F 			+ " VARCHAR2(10), "
				 +FLD_CODIEMPR_DOC		+ " INTEGER(4), "
				 +FLD_NUMEDOCU			+ " INTEGER(10), "
				 +FLD_CODIESPE			+ " INTEGER(4), "
				 +FLD_CODIEMPR			+ " INTEGER(4), "
				 +FLD_NUMEEQUI			+ " VARCHAR2(10), "
				 +FLD_MEDICAO1			+ " VARCHAR2(10), "
				 +FLD_MEDICAO2			+ " VARCHAR2(10), "
				 +FLD_CODIOPER			+ " INTEGER(4), "
				 +FLD_CODIFUNC_SOL		+ " INTEGER(10), "
				 +FLD_CODIFUNC_LID		+ " INTEGER(10), "
				 +FLD_CODIFUNC_SUP		+ " INTEGER(10), "
				 +FLD_CODILOTR 			+ " INTEGER(4), "
				 +FLD_LOCALIZACAO 		+ " VARCHAR2(10), "
				 +FLD_OBSERVACAO		+ " VARCHAR2(200), "
				 +FLD_UTILIZA_FOTO 		+ " INTEGER(1),   " 
				 +FLD_TIROU_FOTO 		+ " INTEGER(1),   " 
				 +FLD_FOTO_1            + " VARCHAR2(50), "
				 +FLD_FOTO_2            + " VARCHAR2(50), "
				 +FLD_FOTO_3            + " VARCHAR2(50), "
				 +FLD_FOTO_4            + " VARCHAR2(50), "
				 + DBTab.DEFINICAO_COLUNAS_GPS
				 +" ); ";	
	
	/**
	 * Start date/time of the last saved record, set when the class loads and then after each
	 * getContentValues; it is static, so all instances share it.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
	
	/**
	 * Opens the shared connection through DBConnection.getInstance with the SA schema definition
	 * and uses the full COLUNAS list.
	 */
	public DBSolicitacao(String[] colunas) {
		this(DBConnection.getInstance(new DBSqlDDL_SA()), DB_SOLICITACAO, colunas);
	}

	public DBSolicitacao(DBConnection sql, String[] colunas) {
		this(sql, DB_SOLICITACAO, colunas);
	}
	
	/**
	 * Every public constructor ends here, so the table name is always DB_SOLICITACAO.
	 */
	private DBSolicitacao(DBConnection sql, String tabela, String[] colunas) {
		super(sql, tabela, colunas);
	}
	
	public DBSolicitacao(DBConnection sql) {
		this(sql, COLUNAS);
	}
	
	public DBSolicitacao() {
		this(COLUNAS);
	}
	
	/**
	 * Looks up one record by its document number, passed as a bound string argument, and maps its
	 * columns in a fixed order to the FichaSolicitacao constructor; the photo name and GPS columns
	 * are not read.
	 */
	public FichaSolicitacao getFichaSolicitacao(String documento) {
		Cursor c = null;

		try {
			String where = FLD_DOCUMENTO + " = ?";

			c = sql.query(tabela, 
					null, 
					where, 
					new String[] {documento}, 
					null, null, null);

			// A null cursor or an empty result, such as an unknown document, gives null instead of
			// an exception.
			if (c==null || !c.moveToFirst()) {
				return null;
			}
			return new FichaSolicitacao(c.getString(c.getColumnIndex(FLD_DOCUMENTO)) ,
										c.getString(c.getColumnIndex(FLD_COLETOR)) ,
										c.getString(c.getColumnIndex(FLD_DATA_I)) ,
										c.getString(c.getColumnIndex(FLD_HORA_I)) ,
										c.getString(c.getColumnIndex(FLD_DATA_F)) ,
										c.getString(c.getColumnIndex(FLD_HORA_F)) ,
										c.getString(c.getColumnIndex(FLD_CODIUSUA)) ,
										c.getString(c.getColumnIndex(FLD_CODIEMPR_DOC)) ,
										c.getString(c.getColumnIndex(FLD_NUMEDOCU)) ,
										c.getString(c.getColumnIndex(FLD_CODIESPE)) ,
										c.getString(c.getColumnIndex(FLD_CODIEMPR)) ,
										c.getString(c.getColumnIndex(FLD_NUMEEQUI)) ,
										c.getString(c.getColumnIndex(FLD_MEDICAO1)) ,
										c.getString(c.getColumnIndex(FLD_MEDICAO2)) ,
										c.getString(c.getColumnIndex(FLD_CODIOPER)),
										c.getString(c.getColumnIndex(FLD_CODIFUNC_SOL)) ,
										c.getString(c.getColumnIndex(FLD_CODIFUNC_LID)) ,
										c.getString(c.getColumnIndex(FLD_CODIFUNC_SUP)) ,
										c.getString(c.getColumnIndex(FLD_CODILOTR)) ,
										c.getString(c.getColumnIndex(FLD_LOCALIZACAO)) ,
										c.getString(c.getColumnIndex(FLD_OBSERVACAO)) ,
										c.getString(c.getColumnIndex(FLD_UTILIZA_FOTO)),
										c.getString(c.getColumnIndex(FLD_TIROU_FOTO))
										);
		} finally {
			// Runs on every path, including the early null return, so the cursor is never left
			// open.
			if (c!=null && !c.isClosed()) {
				c.close();
			}
		}
	}
	
	/**
	 * Sorting by DOCUMENTO descending puts the highest AUTOINCREMENT key first, which is the last
	 * inserted record; only that first row is read.
	 */
	public FichaSolicitacao getLastSolicitacao() {
		Cursor c = null;

		try {
			c = sql.query(tabela, 
					null, 
					null, 
					null, 
					null, null, FLD_DOCUMENTO + " DESC");

			if (c==null || !c.moveToFirst()) {
				return null;
			}

			// Uses the shorter FichaSolicitacao constructor, so only the document, leader,
			// supervisor and work place are filled.
			return new FichaSolicitacao(c.getString(c.getColumnIndex(FLD_DOCUMENTO)) ,	
										c.getString(c.getColumnIndex(FLD_CODIFUNC_LID)) , 
										c.getString(c.getColumnIndex(FLD_CODIFUNC_SUP)) , 
										c.getString(c.getColumnIndex(FLD_CODILOTR)) 
										);
		} finally {
			if (c!=null && !c.isClosed()) {
				c.close();
			}
		}

				
	}
	
	@Override
	public ContentValues getContentValues(Context context,FieldsFicha fieldsFicha, Location location) {
		  // Verificar se data/hora gravacao é menor que data inicial hora inicial, se for usar data inicial hora inicial
		  if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
			   // When the check fails, the start is rebuilt from the last saved start shifted by
			   // adicionaMinutoInDataHora with 1, and this value replaces the static start for the
			   // rest of the method.
			   DataHora datahora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			   dataInicial = datahora.data;
			   horaInicial = datahora.hora;        
		  }
		  
		  String dataFinal = DataHora.getDataAtual();
		  String horaFinal = DataHora.getHoraAtual(false);
		  // When comparaDataHora returns 2 for (end, start), the end is set equal to the start, so
		  // the saved pair is the start twice.
		  if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2) {
		      dataFinal = dataInicial;
		      horaFinal = horaInicial;
		  }
		  
		ContentValues values = new ContentValues();
		// A new configuration object is created on each call only to read the collector number
		// stored with the record.
		DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_SA());		
		values.put(FLD_COLETOR, 		  	configuracao.getNumeroColetor());	
		values.put(FLD_DATA_I, 	  		  	dataInicial);
		values.put(FLD_HORA_I, 			  	horaInicial);
		values.put(FLD_DATA_F, 	  		  	dataFinal);
		values.put(FLD_HORA_F, 			  	horaFinal);		
		values.put(FLD_CODIUSUA,		  	Login.LOGIN_USUARIO_CODI);		
		
		// Screens 1 to 5 are read in order, and each field goes through configuraValorAtributo;
		// fields whose id is not in that switch are not stored.
		ArrayList<Field> fields = fieldsFicha.getFieldsTela(1);
		for(int i=0; i < fields.size(); i++) {
			configuraValorAtributo(values, fields.get(i));	
		}
		
		fields = fieldsFicha.getFieldsTela(2);
		for(int i=0; i < fields.size(); i++) {
			configuraValorAtributo(values, fields.get(i));	
		}
		
		fields = fieldsFicha.getFieldsTela(3);
		for(int i=0; i < fields.size(); i++) {
			configuraValorAtributo(values, fields.get(i));	
		}
		
		fields = fieldsFicha.getFieldsTela(4);
		for(int i=0; i < fields.size(); i++) {
			configuraValorAtributo(values, fields.get(i));	
		}
		
		fields = fieldsFicha.getFieldsTela(5);
		for(int i=0; i < fields.size(); i++) {
			configuraValorAtributo(values, fields.get(i));	
		}
		// Must follow the five screen loops, because it reads the species, company, equipment and
		// requester already placed in values.
		configuraValorAtributoEspecial(values);	

		SAPrefs prefs = new SAPrefs(context);
		String utilizaFoto = prefs.pedirFoto();
		// Example: a preference of "1" or "2" is copied to UTILIZA_FOTO and TIROU_FOTO becomes
		// "3"; any other value stores "0" and "2".
		if (utilizaFoto.equals(UTILIZA_FOTO) || utilizaFoto.equals(UTILIZA_FOTO_OPCIONAL)) {
			values.put(FLD_UTILIZA_FOTO, utilizaFoto);
			values.put(FLD_TIROU_FOTO,   AGUARDANDO_FOTO);
		} else {	
			values.put(FLD_UTILIZA_FOTO,  NAO_UTILIZA_FOTO);
			values.put(FLD_TIROU_FOTO,  NAO_TIROU_FOTO); //Sendo inicializado como "Não tirou" e alterado apenas se Tirar 
		}
		// The photo names start as SQL NULL and are filled only later by atualizaFotosCabecalho.
		values.putNull(FLD_FOTO_1);
		values.putNull(FLD_FOTO_2);
		values.putNull(FLD_FOTO_3);
		values.putNull(FLD_FOTO_4);		
		
		// Stores the start just written, not the end, so the next record's check compares against
		// this start.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;
		
		// Adds the GPS columns from the given location through the DBTab helper; the values object
		// is then ready to insert.
		configureGPSContentValue(values, location);
		
		return values;
	}
	
	/**
	 * Maps a form field to its column by the field's object id and stores the field's value
	 * through configureContentValue.
	 */
	private void configuraValorAtributo(ContentValues values, Field field) {
		switch (field.getIdObjeto()) {			
			case Global.SC_CODIESPE:
				configureContentValue(values, FLD_CODIESPE, field.getValorCampo());
				break;
			case Global.SC_CODIEMPR:
				configureContentValue(values, FLD_CODIEMPR, field.getValorCampo());
				break;
			case Global.SC_NUMEEQUI:
				configureContentValue(values, FLD_NUMEEQUI, field.getValorCampo());
				break;
			case Global.SC_MEDICAO1:
				configureContentValue(values, FLD_MEDICAO1, field.getValorCampo());
				break; 
				
			case Global.SC_MEDICAO2:
				configureContentValue(values, FLD_MEDICAO2, field.getValorCampo());
				break;
				
			case Global.SC_CODIOPER:
				configureContentValue(values, FLD_CODIOPER, field.getValorCampo());
				break;
			case Global.SC_CODIFUNC_SOL:
				configureContentValue(values, FLD_CODIFUNC_SOL, field.getValorCampo());
				break;							
			case Global.SC_CODIFUNC_LID:
				configureContentValue(values, FLD_CODIFUNC_LID, field.getValorCampo());
				break;							
			case Global.SC_CODIFUNC_SUP:
				configureContentValue(values, FLD_CODIFUNC_SUP, field.getValorCampo());
				break;							
			case Global.SC_CODILOTR:
				configureContentValue(values, FLD_CODILOTR, field.getValorCampo());
				break;
			case Global.SC_LOCALIZACAO:
				configureContentValue(values, FLD_LOCALIZACAO, field.getValorCampo());
				break;
			case Global.SC_OBSERVACAO:
				configureContentValue(values, FLD_OBSERVACAO, field.getValorCampo());
				break;
		}		
	}
	
	/**
	 * Looks up the fleet (Frota) from the species, company and equipment already collected, then
	 * fills species and company only when they are still null.
	 */
	private void configuraValorAtributoEspecial(ContentValues values) {
		TabEquipamento tab = new TabEquipamento();
		Frota frota = tab.getFrota(values.getAsString(FLD_CODIESPE), values.getAsString(FLD_CODIEMPR), values.getAsString(FLD_NUMEEQUI));
		
		if (values.getAsString(FLD_CODIESPE) == null) {
			configureContentValue(values, FLD_CODIESPE, frota.getEspe());
		}
		
		if (values.getAsString(FLD_CODIEMPR) == null) {
			configureContentValue(values, FLD_CODIEMPR, frota.getDiv2());
		}
		
		// Always overwritten with the equipment value returned by the lookup, even when a screen
		// supplied one.
		configureContentValue(values, FLD_NUMEEQUI, frota.getEqui());
		
		// With no requester on the screens, the logged user's code becomes the requester.
		if (values.getAsString(FLD_CODIFUNC_SOL) == null ) {
			configureContentValue(values, FLD_CODIFUNC_SOL, Login.LOGIN_USUARIO_CODI);				
		}
	}

	/**
	 * Writes the four photo names from contentValuesFoto and marks the photo state as taken,
	 * matching the row by the record's document number.
	 */
	public void atualizaFotosCabecalho(Context context, FichaSolicitacao fichaSolicitacao, ContentValues contentValuesFoto) throws Exception {

		ContentValues values = new ContentValues();
		values.put(FLD_FOTO_1, contentValuesFoto.getAsString(FLD_FOTO_1));
		values.put(FLD_FOTO_2, contentValuesFoto.getAsString(FLD_FOTO_2));
		values.put(FLD_FOTO_3, contentValuesFoto.getAsString(FLD_FOTO_3));
		values.put(FLD_FOTO_4, contentValuesFoto.getAsString(FLD_FOTO_4));
		values.put(FLD_TIROU_FOTO, TIROU_FOTO); //foi alterado para foi tirada por completo
		
		String where = FLD_DOCUMENTO + " = ?";
		String[] whereValues = new String[] {String.valueOf(fichaSolicitacao.getDocumento())};	
		
		int altRegistros = atualizar(values, where, whereValues);
		// Zero updated rows, for example for a document not in the table, raise an exception with
		// the localized database update error text.
		if (altRegistros <= 0)
			throw new Exception(context.getString(R.string.ERRO_ATUALIZAR_DB));
	}

	// Métodos para implementação de Transmissão Online
	// ======================================================

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int operacao) {
		// Delegates to the parent/child helper with the item table, joined by DOCUMENTO.
		return getEstruturaFichaTransmissaoPaiFilho(operacao, new DBSolicitacaoItem(), FLD_DOCUMENTO);
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int operacao, Cursor cursor) {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA()); 

		// Every packet starts with six elements: tipoPacote, the fixed values 14 and 0, collector
		// number, IMEI and version; values are identified only by position, so reordering or
		// inserting elements changes the record layout.
		int tipoPacote = 1;
		
		String documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
		Vector<Object> registros = new Vector<Object>();
		registros.addElement(tipoPacote);
		registros.addElement(14);
		registros.addElement(0);
		registros.addElement(Integer.valueOf(dbConfiguracao.getNumeroColetor()));
		registros.addElement(dbConfiguracao.getIMEI());
		registros.addElement(Versao.getVersao());
				
		// Operation 4 adds only the stored collector; 1 and 2 add collector, document, start
		// date/time and version; 0 adds the full record; any other code sends only the six header
		// elements.
		if (operacao == 4) {
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
		} else if (operacao == 1 || operacao == 2) {
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
			registros.addElement(documento);
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATA_I)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORA_I)));
			registros.addElement(Versao.getVersao());
		} else if (operacao == 0) {
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
			registros.addElement(documento);
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATA_I)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORA_I)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATA_F)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORA_F)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODIESPE)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODIEMPR)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_NUMEEQUI)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_MEDICAO1)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_MEDICAO2)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODIOPER)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODIFUNC_SOL)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODIFUNC_LID)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODIFUNC_SUP)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_CODILOTR)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_LOCALIZACAO)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBSolicitacao.FLD_OBSERVACAO)));
			
			//Fotos
			TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(registros, new ConfiguracaoOnlineSA(), cursor);
			// The version is added again after the photo data, before the six GPS values.
			registros.addElement(Versao.getVersao());
			
			//GPS
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_DATA)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_HORA)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_LATITUDE)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_LONGITUDE)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_PROVEDOR)));
			registros.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_PRECISAO)));
		}	

		// The document is read before the branches, so the returned record carries it for every
		// operation code.
		return new RegistroTransmissao(String.valueOf(Global.FICHA_SOLICITACAO), documento, registros);
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		// Passes the item table on the same shared connection, so the inherited routine clears
		// items together with this table.
		DBConnection sql = DBConnection.getInstance(new DBSqlDDL_SA());
		DBTab[] itens = {new DBSolicitacaoItem(sql)};
		super.limparDataBase(context, sql, this, itens);
	}
	
	@Override
	public void eliminarRegistrosAntigos(int diaExclusao) throws Exception {
		// Age is judged by the start date DATA_I, and items are removed through the DOCUMENTO
		// link.
		DBConnection sql = DBConnection.getInstance(new DBSqlDDL_SA());
		eliminarRegistrosAntigosPaiFilho(diaExclusao, sql, this, new DBSolicitacaoItem(), DBSolicitacao.FLD_DOCUMENTO, FLD_DATA_I);
	}	

	/**
	 * Column list used by the default constructors; it ends with the GPS columns that
	 * DEFINICAO_COLUNAS_GPS adds to the create script.
	 */
	public static final String[] COLUNAS = {FLD_DOCUMENTO,  FLD_COLETOR, FLD_CODIUSUA, FLD_DATA_I, FLD_HORA_I, FLD_DATA_F, FLD_HORA_F,
		 FLD_CODIEMPR_DOC,FLD_NUMEDOCU,FLD_CODIESPE,FLD_CODIEMPR, FLD_NUMEEQUI,
		 FLD_MEDICAO1,  FLD_MEDICAO2,  FLD_CODIOPER, FLD_CODIFUNC_SOL, FLD_CODIFUNC_LID, FLD_CODIFUNC_SUP, FLD_CODILOTR,
		 FLD_LOCALIZACAO,FLD_OBSERVACAO,
		 FLD_UTILIZA_FOTO, FLD_TIROU_FOTO, FLD_FOTO_1,FLD_FOTO_2, FLD_FOTO_3, FLD_FOTO_4, FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};		
	
	// Implementação da interface DBConsulta
	@Override
	public int getVersaoConsulta() {
		return 3;
	}

	@Override
	public int getMenuConsulta() {
		return R.menu.menu_consulta_itens_foto;
	}

	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.FICHA_SOLICITACAO);
	}

	@Override
	public String getLegenda(Context context) {
		// No legend and no signature data are shown for this record type.
		return null;
	}	

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosMov) {
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosMov) {
		// The document number is parsed as an int to form the photo sequence, so a non-numeric
		// document throws NumberFormatException.
		int idObjetoFicha = Global.ID_TELA_SOLICITACAO;
		int seq = Integer.parseInt(getDocumento(dadosMov));
		String legenda = context.getString(R.string.DOC_) + getDocumento(dadosMov);				
		return new DadosFotoConsulta(idObjetoFicha, seq, legenda, new ConfiguracaoOnlineSA());
	}	


	@Override
	public String getDocumento(DadosConsulta dadosMov) {
		return dadosMov.getDado(FLD_DOCUMENTO);
	}	

	@Override
	public int getLayoutCabecalho() {
		return 0;
	}	

	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		DadosConsulta dadosCampos = new DadosConsulta();

		// Keys are display labels and values are column names; the QUEBRA_LINHA_n and
		// FIELD_SEM_LABEL_n keys are numbered so each key differs.
		dadosCampos.put(context.getString(R.string.DOC), FLD_DOCUMENTO);
		dadosCampos.put(context.getString(R.string.DATA), FLD_DATA_I);
		dadosCampos.put("QUEBRA_LINHA_1", "");
		dadosCampos.put(context.getString(R.string.SOLICITANTE), FLD_CODIFUNC_SOL);
		dadosCampos.put("QUEBRA_LINHA_2", "");
		dadosCampos.put(context.getString(R.string.L_TRABALHO), FLD_CODILOTR);
		dadosCampos.put("QUEBRA_LINHA_3", "");
		dadosCampos.put(context.getString(R.string.OPERACAO), FLD_CODIOPER);
		dadosCampos.put("QUEBRA_LINHA_4", "");
		dadosCampos.put(context.getString(R.string.FROTA), FLD_CODIESPE, "-");
		dadosCampos.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
		dadosCampos.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI, "-");	
		
		return dadosCampos;
	}
	
	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		return getCamposExibicao(context);
	}	

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {		
		DadosConsulta dadosCampos = new DadosConsulta();
		
		// CODIMASL and NIVEL_TRANQ are item table columns written as literals;
		// customizaDadosConsulta matches the same literals, so renaming one requires renaming the
		// other.
		dadosCampos.put(context.getString(R.string.MATERIAL_SOLICITACAO), "CODIMASL");
		dadosCampos.put("QUEBRA_LINHA_1",        "");  
		dadosCampos.put(context.getString(R.string.NIVEL_TANQUE), "NIVEL_TRANQ");
		
		HashMap<String, DadosConsulta> result = new HashMap<String, DadosConsulta>();
		result.put(context.getString(R.string.FICHA_SOLICITACAO_ITEM),dadosCampos);

		return result;
	}	

	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta dadosCampos = new DadosConsulta();
		// Each value is passed on as an ORDER BY fragment, so the document option sorts newest
		// first.
		dadosCampos.put(context.getString(R.string.DOCUMENTO), FLD_DOCUMENTO + " DESC");
		dadosCampos.put(context.getString(R.string.DATA), FLD_DATA_F);
		dadosCampos.put(context.getString(R.string.FROTA), FLD_NUMEEQUI);

		return dadosCampos;
	}

	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dadosCons, String campo, String dado) {
		
		// Handles only the listed columns with a non-blank value; any other column, or a blank
		// value, returns false and leaves dadosCons unchanged.
		if ((campo.equalsIgnoreCase(FLD_CODIFUNC_SOL) || 
				campo.equalsIgnoreCase(FLD_CODILOTR) ||	
				campo.equalsIgnoreCase(FLD_CODIOPER) ||
				campo.equalsIgnoreCase(FLD_CODIESPE) ||
				campo.equalsIgnoreCase(FLD_CODIEMPR) ||
				campo.equalsIgnoreCase(FLD_NUMEEQUI) ||
				campo.equalsIgnoreCase("CODIMASL") ||
				campo.equalsIgnoreCase("NIVEL_TRANQ")
			) && 
			(dado != null && !dado.trim().isEmpty()))  {
			
			if (campo.equalsIgnoreCase(FLD_CODIFUNC_SOL)) {
				// Example: a requester "0" returns false and is not shown; "12" becomes "12 - "
				// followed by the executor's description.
				if (Integer.parseInt(dado) <= 0) {
					return false;
				}				
				
				// The lookup tables are created on first use and kept in instance fields, so later
				// rows reuse them.
				if (tabExec == null) {
					tabExec = new TabExecutor();
				}
				dado = dado +  " - " + tabExec.getDescricao(dado);
			} else if (campo.equalsIgnoreCase(FLD_CODILOTR)) {
				if (tabLoca == null) {
					tabLoca = new TabLocalTrabalho();
				}
				dado = dado +  " - " + tabLoca.getDescricao(dado);
			} else if (campo.equalsIgnoreCase(FLD_CODIOPER)) {
            	if (tabOper == null) {
            		tabOper = new TabOperacao();
            	}            	
            	dado = dado +  " - " + tabOper.getDescricao(dado);
			} else if (campo.equalsIgnoreCase(FLD_CODIESPE)) {
				// Species and company are shown unchanged, but kept in static fields for the
				// equipment lookup below.
				codiEspe = dado;
			} else if (campo.equalsIgnoreCase(FLD_CODIEMPR)) {
				codiEmpr = dado;
			} else if (campo.equalsIgnoreCase(FLD_NUMEEQUI)) {
            	if (tabEqui == null) {
            		tabEqui = new TabEquipamento();
            	}            	
            	// Uses the species and company saved by earlier calls, so for each record those
            	// two columns must be customized before NUMEEQUI.
            	dado = dado +  " - " + tabEqui.getDescricao(codiEspe, codiEmpr, dado);
			} else if (campo.equalsIgnoreCase("CODIMASL")) {
				if (tabMate == null) {
					tabMate = new TabMaterialSolicitacao();
				}
				dado = dado +  " - " + tabMate.getDescricao(dado);
			} else if (campo.equalsIgnoreCase("NIVEL_TRANQ")) {
				// Example: a value matching Global.NIVEL_TANQUE_MEIO gets the half-tank text; any
				// unknown number gets the not-informed text; a non-numeric value throws
				// NumberFormatException.
				switch (Integer.parseInt(dado)) {
				case Global.NIVEL_TANQUE_VAZIO: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_VAZIO);
					break;
					}	
				case Global.NIVEL_TANQUE_RESERVA: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_RESERVA);
					break;
					}	
				case Global.NIVEL_TANQUE_UM_QUARTO: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_UM_QUARTO);
					break;
					}	
				case Global.NIVEL_TANQUE_MEIO: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_MEIO);
					break;
					}	
				case Global.NIVEL_TANQUE_TRES_QUARTO: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_TRES_QUARTO);
					break;
					}	
				case Global.NIVEL_TANQUE_CHEIO: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_CHEIO);
					break;
					}	
				default: {
					dado = dado +  " - " + context.getString(R.string.NIVEL_TANQUE_NAO_INFORMADO);
					break;
					}				
				}
			} else {
				dado = "";
			}
			// The displayed text, code plus description, replaces the raw value under the same
			// column key.
			dadosCons.put(campo, dado);
			return true;
		}
		
		return false;
	}
	

	
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosMov) {
		// Builds the label/value lines of the detail view; description tables are created anew on
		// each call.
		ArrayList<DadosDetalheConsulta> dadosDetalhe = new ArrayList<DadosDetalheConsulta>();
		
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.DOCUMENTO) +": ", dadosMov.getDado(FLD_DOCUMENTO)));
		
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.DTHR_INICIAL) +": ", dadosMov.getDado(FLD_DATA_I) + " - " + dadosMov.getDado(FLD_HORA_I)));
		
		// The end date/time line appears only when both the date and the hour are non-blank.
		if ( dadosMov.getDado(FLD_DATA_F) != null && !dadosMov.getDado(FLD_DATA_F).trim().isEmpty() &&
			 dadosMov.getDado(FLD_HORA_F) != null && !dadosMov.getDado(FLD_HORA_F).trim().isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.DTHR_FINAL) +": ", dadosMov.getDado(FLD_DATA_F) + " - " + dadosMov.getDado(FLD_HORA_F)));
		}
		
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.ESPECIE) +": ", dadosMov.getDado(FLD_CODIESPE) + " - " + new TabEspecie().getDescricao(dadosMov.getDado(FLD_CODIESPE))));
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.EMPRESA) +": ", dadosMov.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(dadosMov.getDado(FLD_CODIEMPR))));
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.FROTA) +":", dadosMov.getDado(FLD_NUMEEQUI)));
		
		// The first reading is always listed, formatted by Decimal.formatDouble with argument 1;
		// the optional lines below are skipped when their value is an empty string.
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.MEDICAO_1) +": ", Decimal.formatDouble(dadosMov.getDado(FLD_MEDICAO1),1)));
		
		if (!dadosMov.getDado(FLD_MEDICAO2).isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.MEDICAO_2) +": ", Decimal.formatDouble(dadosMov.getDado(FLD_MEDICAO2),1)));
		}				

		if (!dadosMov.getDado(FLD_CODILOTR).isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.LOCAL_TRABALHO) +":", dadosMov.getDado(FLD_CODILOTR)));
		}					
		if (!dadosMov.getDado(FLD_CODIOPER).isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.OPERACAO) +":", dadosMov.getDado(FLD_CODIOPER)));
		}					
		
		if (!dadosMov.getDado(FLD_CODIFUNC_SOL).isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.SOLICITANTE) +":", dadosMov.getDado(FLD_CODIFUNC_SOL)));
		}
		
		// Leader and supervisor are always listed, each with its code and its executor
		// description.
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.LIDER) +": ", dadosMov.getDado(FLD_CODIFUNC_LID) + " - " + new TabExecutor().getDescricao(dadosMov.getDado(FLD_CODIFUNC_LID))));
		dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.SUPERVISOR) +": ", dadosMov.getDado(FLD_CODIFUNC_SUP) + " - " + new TabExecutor().getDescricao(dadosMov.getDado(FLD_CODIFUNC_SUP))));

		if (!dadosMov.getDado(FLD_LOCALIZACAO).isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.LOCALIZACAO) +":", dadosMov.getDado(FLD_LOCALIZACAO)));
		}
		
		if (!dadosMov.getDado(FLD_OBSERVACAO).isEmpty()) {
			dadosDetalhe.add(DadosDetalheConsulta.add(context.getString(R.string.OBSERVACAO) +":", dadosMov.getDado(FLD_OBSERVACAO)));
		}			
		
		return dadosDetalhe;
	}	
	/**
	 * Shared across instances and rows; set only by customizaDadosConsulta when it handles species
	 * and company.
	 */
	private static String codiEspe;
	private static String codiEmpr;
	/**
	 * Created lazily in customizaDadosConsulta and then reused.
	 */
	private TabExecutor tabExec;
	private TabLocalTrabalho tabLoca;
	private TabOperacao tabOper;	
	private TabEquipamento tabEqui;
	private TabMaterialSolicitacao tabMate;
	
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String status) throws Exception{
		HashMap<String, ArrayList<DadosConsulta>> result = new HashMap<String, ArrayList<DadosConsulta>> (); 
						
		// ITENS DO MOVIMENTO
		ArrayList<DadosConsulta> dps = null;
		
		String[] colunas = {"CODIMASL", 
							"NIVEL_TRANQ",
							"DOCUMENTO", 
							"ID"
							};
			
		// Returns the document's items whose FLD_ENVIO value differs from the given status,
		// ordered by ID.
		String where = "DOCUMENTO" + " = ? AND " + DBSolicitacaoItem.FLD_ENVIO + " <> ? ";
		String[] valores = new String[] {documento, status}; 		
		
		try {
			// A failure leaves dps null, and the null list is still stored under the item title
			// key.
			dps = configuraDadosConsulta(context, colunas, "SOLICITACAO_ITEM", where, valores, "ID");
		} catch (Exception erro) {
			// Em caso de falha a lista de itens fica nula
		}
		
		result.put(context.getString(R.string.FICHA_SOLICITACAO_ITEM), dps);				
		
		return result;
	}

	@Override
	public String getFieldNameFiltro1() {
		// These filter stubs return null or 0, so getConsulta never adds filter 1 or filter 2
		// conditions.
		return null;
	}

	@Override
	public String getTitleFiltro1(Context context) {
		return null;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}

	@Override
	public String getTitleFiltro2(Context context) {
		return null;
	}

	@Override
	public int getFieldIDFiltro1() {
		return 0;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public String getDescricaoFiltro1(String codigo) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String codigo) {		
		return null;
	}

	@Override
	public void consisteFiltro1(Context context, String filtro) throws Exception {}

	@Override
	public void consisteFiltro2(Context context, String filtro) throws Exception {}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int opcao) {
		return false;
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
		return null;
	}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> camposWhere) throws Exception {
		return null;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {		
		// Unpacks the selected filters into the positional overload.
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}	

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		
		// Selects every column of the table, with the table name as prefix.
		String[] colunas = {DB_SOLICITACAO + ".* "};		
		
		// The inherited buffers are reset on each call, so conditions from an earlier query do not
		// carry over.
		whereFilter    = new StringBuffer();
		whereValues    = new ArrayList<String>();
		
		// The date filter is applied to the end date DATA_F, unlike the map query, which uses
		// DATA_I.
		configuraFiltroData(context, FLD_DATA_F, tipoData, dataInicial, dataFinal);				
			
		if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");	
			whereValues.add(filtro1);
		}

		if (getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");	
			whereValues.add(filtro2);
		}
				
		// Opens a subquery that keeps only records having at least one item with DOCUMENTO above
		// 0.
		whereFilter.append(" AND ").append(DB_SOLICITACAO).append(".").append(FLD_DOCUMENTO).append(" IN (").
					append("SELECT ").append("SOLICITACAO_ITEM").append(".").append(FLD_DOCUMENTO).append("  FROM ").append("SOLICITACAO_ITEM").
					append(" WHERE ").
					append("SOLICITACAO_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");				
		
		// Called before the closing parenthesis, so any condition it appends to the filter lands
		// inside the item subquery and filters on item send status.
		configuraFiltroStatusEnvio(context, DBSolicitacaoItem.FLD_ENVIO, situacao);							
		
		whereFilter.append(")");			
		
		// Copies the bound values into an array in the same order as their placeholders in the
		// filter.
		String[] whereVal = new String[whereValues.size()];								
		for (int i = 0; i < whereValues.size(); i++) {
			whereVal[i] = whereValues.get(i);
		}
		
		return configuraDadosConsulta(context, colunas, DB_SOLICITACAO, whereFilter.toString(), whereVal, ordenacao);				
	}

	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {	
		// Campos lists the columns read for each marker: document, start date/time, fleet triple
		// and coordinates.
		String[] campos = {FLD_DOCUMENTO, FLD_DATA_I, FLD_HORA_I, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
		String[] titulos = {context.getString(R.string.DOC), 
							context.getString(R.string.DATA), 
							context.getString(R.string.FROTA), 
							null};
		
		StringBuilder whereFilter    = new StringBuilder();
		List<String>  whereValues    = new ArrayList<String> ();

		// Uses local buffers rather than the inherited fields, filtering on the start date DATA_I.
		configuraFiltroData(context, whereFilter, whereValues, FLD_DATA_I, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());		

		String[] whereVal = new String[whereValues.size()];								
		whereValues.toArray(whereVal);

		String[] camposData = {FLD_DATA_I, FLD_HORA_I};
		String[] camposFrota = {FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI};
				
		// Each marker is keyed by DOCUMENTO, dated by start date/time, described by the
		// species/company/equipment triple, and drawn red.
		return super.configuraFichasGPS(context.getString(R.string.FICHA_SOLICITACAO), campos, tabela,
				 											 whereFilter.toString(), whereVal, FLD_DOCUMENTO, titulos, FLD_DOCUMENTO, 
				 											 camposData, camposFrota, null, FichaGPS.C_MARKER_RED);
	}	

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		// SEM NECESSIDADE
		return null;
	}

	@Override
	public ContentValues getContentValues(long id,
			Hashtable<String, String> valores) {
		// This overload, like the validation sequence and the print form, returns null.
		return null;
	}

	@Override
	public Impressao getImpressao(DadosConsulta dadosMovimentacao) {
		return null;
	}


	//Parcelable
	private DBSolicitacao(Parcel p) {
		// Passes the parcel to the DBTab constructor.
		super(p);
	}
	public static final Parcelable.Creator<DBSolicitacao> CREATOR = new Parcelable.Creator<DBSolicitacao>() {
		@Override
		public DBSolicitacao createFromParcel(Parcel p) {
			return new DBSolicitacao();
		}
		@Override
		public DBSolicitacao[] newArray(int size) {
			// Standard Parcelable.Creator method that allocates a typed array of the requested
			// size.
			return new DBSolicitacao[size];
		}
	};
}
