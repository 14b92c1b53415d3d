/*
 * Maps solicitation items to the SOLICITACAO_ITEM table through DBTab and supplies per-item data
 * for transmission. getContentValues turns a Hashtable keyed by numeric field codes into column
 * values tied to a parent document id. It then replaces a null tank level with a default code.
 * recuperaRegistroTransmissao picks which columns go into a record by transmission type. The
 * document, count and item lookups filter items by the DOCUMENTO column.
 */
package br.com.selsaren.SA.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.Global;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DBSolicitacaoItem extends DBTab {

	//Inicio - Definicao do Banco de Dados

	public static final String 		DB_SOLICITACAO_ITEM 		= "SOLICITACAO_ITEM";
			
	public static final String 		FLD_ID					= "ID";
	public static final String 		FLD_DOCUMENTO			= "DOCUMENTO";
	public static final String 		FLD_CODIMASL			= "CODIMASL"; 
	public static final String 		FLD_NIVELTANQ			= "NIVEL_TRANQ"; 
	
	/**
	 * FLD_ENVIO, FLD_VALIDA and DEFINICAO_COLUNAS_ENVIO come from DBTab.
	 */
	public static final String[] 	COLUNAS 					= {FLD_ID, FLD_DOCUMENTO, FLD_CODIMASL, FLD_NIVELTANQ, FLD_ENVIO, FLD_VALIDA};
	public static final String    	SCRIPT_DB_MOVIMENTACAO_ITEM 	=
			 "CREATE TABLE " + DB_SOLICITACAO_ITEM +" ( "+
			 
			 FLD_ID         + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ FLD_DOCUMENTO + " INTEGER,      "
			+ FLD_CODIMASL  + " INTEGER(10), "
			+ FLD_NIVELTANQ + " INTEGER(10), "
			+ DEFINICAO_COLUNAS_ENVIO 
			+ " ); ";
	
	//Fim - Definicao do Banco de Dados

	private DBSolicitacaoItem(final DBConnection bd, final String tabelaBanco, final String[] colunas) {
		// The public constructors fix the table name; only the column list can vary.
		super(bd, tabelaBanco, colunas);
	}
	
	public DBSolicitacaoItem(final DBConnection bd, final String[] colunas) {
		this(bd, DB_SOLICITACAO_ITEM, colunas);
	}
	
	public DBSolicitacaoItem(final DBConnection bd) {
		this(bd, COLUNAS);
	}

	public DBSolicitacaoItem() {
		// The no-argument form opens the connection with this module's DDL, DBSqlDDL_SA.
		this(DBConnection.getInstance(new DBSqlDDL_SA()));
	}	
	
	@Override
	public ContentValues getContentValues(long id, Hashtable<String, String> itensValores) {
		
		//Insere os atributos iniciais da tabela
		ContentValues values = new ContentValues();
		// id is the parent document id, and every new item starts with the send and valid flags at
		// 0.
		values.put(FLD_DOCUMENTO, id);
		values.put(FLD_ENVIO, 0);
		values.put(FLD_VALIDA, 0);

		//Insere os demais (itens) atributos e valores da tabela
		for(Enumeration<String> en = itensValores.keys(); en.hasMoreElements();){
			String atributo  = en.nextElement();
			String valor     = itensValores.get(atributo);
			
			// Keys must be decimal field codes: a non-numeric key throws NumberFormatException and
			// aborts the whole mapping.
			int atributoCampoRGCod = Integer.parseInt(atributo);
			configuraValorAtributo(values, atributoCampoRGCod, valor);
		}
		configuraValorAtributoEspecial(values);
		
		return values;
	}	

	/**
	 * Configurar o valor do atributo a ser inserido no banco de dados
	 * 
	 * @param	values	Vetor contendo o conjunto de atributos
	 * @param	atributo  Atributo a ser inserido
	 * @param	valor	  Valor a ser inserido
	 */	
	private void configuraValorAtributo(ContentValues values, int atributo, String valor){
		
		// Only the material and tank-level codes are stored; any other code is ignored.
		switch(atributo){
			case Global.SCI_CODIMASL:
				configureContentValue(values, FLD_CODIMASL, valor);
				break;
			
			case Global.SCI_NIVELTANQ:
				configureContentValue(values, FLD_NIVELTANQ, valor);
				break;
			
			default:
			}
	}
	
	/**
	 * Substitui o nivel do tanque nulo pelo valor 0
	 * 
	 * @param	values	    Vetor contendo o conjunto de atributos
	 */	
	private void configuraValorAtributoEspecial(ContentValues values){

		// Runs after all keys are mapped and acts only when the level column exists with a null
		// value. If the level key was never supplied, nothing is added. The null entry is removed,
		// then Global.NIVEL_TANQUE_NAO_INFORMADO is written as text.
		if (values.containsKey(FLD_NIVELTANQ) && values.getAsString(FLD_NIVELTANQ) == null){
			values.remove(FLD_NIVELTANQ);
			configureContentValue(values, FLD_NIVELTANQ, String.valueOf(Global.NIVEL_TANQUE_NAO_INFORMADO));		
		}

	}
	

	@Override
	public ContentValues getContentValues(Context ctx, FieldsFicha ficha, Location location) {
		return null;
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		Vector<Object> itensTranmissao = new Vector<Object>();

		// Type 4 sends only ID, and types 1 and 2 add CODIMASL. Type 0 also adds NIVEL_TRANQ, and
		// any other type yields an empty item list. The cursor must include every column the
		// chosen type reads.
		if (tipoTransmissao == 4) {
			itensTranmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
		}else {
			if (tipoTransmissao == 1 || tipoTransmissao == 2){
				itensTranmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
				itensTranmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMASL)));
			}else {
				if (tipoTransmissao == 0){
					itensTranmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
					itensTranmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMASL)));
					itensTranmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_NIVELTANQ)));
				}
			}
		}

		// Only the item vector is filled; the first two record arguments are null.
		return new RegistroTransmissao(null, null, itensTranmissao);
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
		return null;
	}

	@Override
	public ArrayList<Vector<?>> recuperaItemTransmissao(String docto, int tipoTransmissao) {
		// Items belong to a document through FLD_DOCUMENTO.
		return getItemTransmissao(FLD_DOCUMENTO, docto, tipoTransmissao);
	}

	@Override
	public ArrayList<String> recuperaDocumentoEnvio(int tipoTransmissao) {
		return getDocumentoEnvio(tipoTransmissao, FLD_DOCUMENTO);
	}
	
	@Override
	public int getQtdItemTransmissao(String docto){
		// docto is bound to the placeholder rather than joined into the filter text.
		return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[]{docto});
	}
	
	@Override
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho(){
		return super.recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
	}
	
	@Override
	public void limparDataBase(Context ctx) throws Exception {
		super.limparDB(ctx, false);
	}
	
	/**
	 * Empty: nothing is deleted, whatever dias is.
	 */
	@Override
	public void eliminarRegistrosAntigos(int dias) throws Exception {
		
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		// An empty array, so no fields are given a validation order.
		return new int[0];
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public DBSolicitacaoItem createFromParcel(Parcel source) {
			return new DBSolicitacaoItem(source);
		}
		
		public DBSolicitacaoItem[] newArray(int size) {
			return new DBSolicitacaoItem[size];
		}
	};
		
		/**
		 * Rebuilt entirely by DBTab's parcel constructor; this class adds no parcelled fields of
		 * its own.
		 */
		private DBSolicitacaoItem(Parcel parcel) {
			super(parcel);
	}
	
}
