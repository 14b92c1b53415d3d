/*
 * Keeps a local SQLite table of equipment (fleet) rows and offers the lookups the app runs against
 * it. atualizaTabela replaces the whole table from a JSON list of Frota objects, and
 * updateDescricao later overwrites the DESCRICAO column by IDMODE from a JSON list of
 * code/description pairs. pesquisa builds a filtered, ordered search whose rows configuraLista
 * turns into display maps. getFrota reads one row back into a Frota. consistencia, getDescricao
 * and getDescricaoCustomizada build on getFrota or the base class lookup.
 */
package br.com.selsaren.SA.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.SismaSA;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.Frota;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.model.TabelaCodiDesc;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipamento extends Tabela {

	// NOMES DE TABELA E CAMPOS
	public static String TBL_EQUIPAMENTO = "EQUIPAMENTO";
	public static String FLD_IDEQUI      = "IDEQUI";
    public static String FLD_CODIESPE	 = "CODIESPE";
	public static String FLD_CODIEMPR 	 = "CODIEMPR";
	public static String FLD_NUMEEQUI 	 = "NUMEEQUI";
	public static String FLD_CODICLME 	 = "CODICLME";
	public static String FLD_CODICLOP 	 = "CODICLOP";
	public static String FLD_CODISETO	 = "CODISETO";
	public static String FLD_IDMODE		 = "IDMODE";
	public static String FLD_CODIMODE 	 = "CODIMODE";
	public static String FLD_PLACA    	 = "PLACA";
	public static String FLD_DESCRICAO	 = "DESCRICAO";//modelo do veiculo
	public static String FLD_CODIMEDI1	 = "CODIMEDI1";
	public static String FLD_CODIMEDI2   = "CODIMEDI2";	

	public static String SCRIPT_EQUIPAMENTO =
		"CREATE TABLE " + TBL_EQUIPAMENTO + " ( "     				+
			FLD_IDEQUI      + " INTEGER(10), "    					+
             FLD_CODIESPE + " INTEGER(5), " 					+
			FLD_CODIEMPR    + " VARCHAR(5), "	+
			FLD_NUMEEQUI    + " VARCHAR(10), "+
			FLD_CODICLME    + " INTEGER(5), " 					+
			FLD_CODICLOP    + " INTEGER(6), " 					+
			FLD_CODISETO    + " VARCHAR(5), "	+
			FLD_IDMODE      + " INTEGER(5),  " 					+
			FLD_CODIMODE    + " INTEGER(5), " 					+
			FLD_PLACA		+ " VARCHAR(10), " 					+
			FLD_DESCRICAO	+ " VARCHAR(40), "          		+
			FLD_CODIMEDI1   + " INTEGER(5), "           		+
			FLD_CODIMEDI2   + " INTEGER(5)) "           		;

	/**
	 * Single-column index on IDEQUI.
	 */
	public static String SCRIPT_EQUIPAMENTO_INDEX_ID =
			"CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO + "_ID ON " + TBL_EQUIPAMENTO + " ( "
					+ FLD_IDEQUI        + " ASC)"					;

    /**
     * Column order matches the filters getFrota and getDescricao apply: species, then
     * company/division, then equipment number.
     */
    public static String SCRIPT_EQUIPAMENTO_INDEX_EQUI =
        "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO + "_ESPE_EMPR_EQUI ON " + TBL_EQUIPAMENTO + " ( "
            + FLD_CODIESPE       + " ASC, "					+
            FLD_CODIEMPR    	 + " ASC, "					+
            FLD_NUMEEQUI  		 + " ASC)"					;


    /**
     * Define o sql ddl
     */
	public TabEquipamento() {
		// The order of these column names is the positional layout that atualizaTabela fills in
		// its valores array.
		super(new DBSqlDDL_SA(),
				TBL_EQUIPAMENTO,
				new String[] {FLD_IDEQUI, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODICLME, FLD_CODICLOP,
                        FLD_CODISETO, FLD_IDMODE, FLD_CODIMODE, FLD_PLACA, FLD_DESCRICAO, FLD_CODIMEDI1,
                        FLD_CODIMEDI2});
	}

	/**
	 * Atualiza tabela através do Json
	 * @param value		Valor em Json
	 */
	public void atualizaTabela(Context contexto, String value) throws Exception {
		// Runs the delete and all inserts inside one transaction; commitTransaction is reached
		// only when every insert succeeds, and endTransaction runs in the finally block on every
		// path.
		try {
			this.conexao.startTransaction();
			
			// Remove toda a tabela equipamento
			this.sql.delete(this.tabela, null, null);
			
			// The delete above has already run, so null, empty or '#'-prefixed input still commits
			// and leaves the table empty.
			if ((value != null) && (value.length() != 0) && (value.charAt(0) != '#')) {
				Gson gson =  new GsonBuilder().setPrettyPrinting().create();
				//transforma string value em objeto ArrayList
				Type type = new TypeToken<ArrayList<Frota>>(){}.getType();

				// Each array element becomes one Frota; null elements in the JSON array come back
				// as null entries and are skipped below.
				List<Frota> lista = gson.fromJson(value, type);
				
				//seta os valores a serem inseridos na tabela
				String[] valores = new String[15];
				
				// Each valores index matches the constructor's column list, for example index 3 is
				// NUMEEQUI. The same array is reused for every row, and each slot is overwritten
				// before the next insert.
				if(lista!=null && lista.size() > 0){
					for (Frota frota : lista) {
						if(frota!=null){
							valores[0] = frota.getIdequi();		//IDEQUI
                            valores[1] = frota.getEspe();		//CODIESPE
							valores[2] = frota.getDiv2();		//CODIEMPR
							valores[3] = frota.getEqui();		//NUMEEQUI
							valores[4] = frota.getClme();		//CODICLME
							valores[5] = frota.getClop();		//CODICLOP
							valores[6] = frota.getSetr();		//CODISETO
                            valores[7] = frota.getIdmode();		//IDMODE
							valores[8] = frota.getMode();		//CODIMODE
							valores[9] = frota.getPlaca();		//PLACA
							valores[10] = frota.getDesc();		//DESCRICAO
							// The measurement codes are turned into text with String.valueOf, so 7
							// is stored as "7".
							valores[11] = String.valueOf(frota.getCodiMed1());		//CODIMEDI1
							valores[12] = String.valueOf(frota.getCodiMed2());		//CODIMEDI2
							
							//insere registro atual na tabela
							if (this.sql.insert(this.tabela, this.getContent(valores)) == -1){
								// An insert returning -1 aborts the loop. The catch below then
								// wraps this message, so commitTransaction is skipped.
								throw new Exception(contexto.getString(R.string.G_E015) + " [" + this.tabela + "]");					
							}
						}
					}
				}


			}
			this.conexao.commitTransaction();
		}	catch (Exception e) {
			// Any failure is rethrown as a new Exception with the G_E027 text, the table name and
			// the cause's message, or "Desconhecido" when that message is null.
			throw new Exception(	contexto.getString(R.string.G_E027)  + "( " +
									this.tabela + " )" +
									((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido") );
		}	finally{
			this.conexao.endTransaction();
		}		
	}
	
	/**
	 * Atualiza a descriçao através do Json
	 * @param value		Valor em Json
	 */
	public void updateDescricao(Context contexto, String value) throws Exception {
		// Unlike atualizaTabela, nothing is deleted: existing rows are only updated. Null, empty
		// or '#'-prefixed input commits with no change.
		try {
			this.conexao.startTransaction();
			
			if ((value != null) && (value.length() != 0) && (value.charAt(0) != '#')) {
				Gson gson =  new GsonBuilder().setPrettyPrinting().create();
				//transforma string value em objeto ArrayList
				Type type = new TypeToken<ArrayList<TabelaCodiDesc>>(){}.getType();
				
				List<TabelaCodiDesc> lista = gson.fromJson(value, type);

				String idmode;
				String descricao;
				
				if(lista!=null && lista.size() > 0){
					///seta valores no objeto ContentValues
					for (TabelaCodiDesc codiDesc : lista) {
						
						if(codiDesc!=null) {
							idmode = codiDesc.getCodi();
							descricao = codiDesc.getDesc();
	
							// Pairs with a null code or description are skipped, and so are pairs
							// with a blank description, so a blank value never clears an existing
							// description.
							if( (idmode != null) && (descricao != null) ) {
								
								if(descricao.trim().length() > 0) {
									ContentValues values = new ContentValues();
									// Every row whose IDMODE equals the code gets the new text.
									// For example {codi "12", desc "Truck"} sets DESCRICAO to
									// "Truck" on all rows with IDMODE 12.
									values.put(FLD_DESCRICAO, descricao);
									//atualiza o registro atual
									this.sql.update(this.tabela, values, FLD_IDMODE + " = ? ", 
																	  new String[] {idmode});
								}
							}
						}
					}
				}
			}
			this.conexao.commitTransaction();
		}	catch (Exception e) {
			throw new Exception(contexto.getString(R.string.G_E027)  + "( " +
								this.tabela + " )" +
								((e.getMessage() != null) ? " - " + e.getMessage() : contexto.getString(R.string.G_DESCONHECIDO)) );
		}	finally{
			this.conexao.endTransaction();
		}
	}
		
	/**
	 * Consiste registro na tabela de Equipamento
	 * @param contexto		Contexto atual
	 * @param value			Valor a ser consistido [0=> codigo espécie, 1=> codigo divisão, 2=> número do equipamento]
	 * @return				Indica se o registro foi consistido
	 * @throws Exception	Erro de consistencia
	 */
	public boolean consistencia(Context contexto, String[] value) throws Exception{
		
		// Expects value to have at least three entries (species, division, equipment number). A
		// null array or a null number falls through to the G_E004 exception at the end.
		if(value  != null && value[2] != null){
			String codigoEspecie = value[0];
			String codigoDiv = value[1];
			String numeroEqui = value[2];

			// A blank equipment number counts as "nothing to check" and returns false rather than
			// throwing.
			if (numeroEqui.trim().length() == 0) {
				return(false);
			}
			// A null or blank species or division adds no filter in getFrota, so only the
			// equipment number is then matched.
			Frota frota = getFrota(codigoEspecie, codigoDiv, numeroEqui);
			if(frota != null && frota.getEqui().trim().length() != 0) {
				return(true);
			}
			else {
				throw new Exception(getMessageErroFrotaNaoLocalizada(contexto, codigoEspecie, codigoDiv, numeroEqui));
			}	
		}
		throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
	}

	/**
	 * Builds the "not found" text. Blank parts print as "-", so species null, division "01" and
	 * number "123" give FROTA [ - | 01 | 123 ] followed by the G_C019 text.
	 */
	public static String getMessageErroFrotaNaoLocalizada(Context contexto, String codigoEspecie,
			String codigoDiv, String numeroEqui) {
		return(	contexto.getString(R.string.FROTA) + " [ " +
				((codigoEspecie == null || codigoEspecie.trim().length() == 0)?"-":codigoEspecie) + " | " +
				((codigoDiv == null || codigoDiv.trim().length() == 0)?"-":codigoDiv) + " | " +
				((numeroEqui.trim().length() == 0)?"-":numeroEqui) + " ] " +
		        contexto.getString(R.string.G_C019));
	}
	
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem,
				 ParametrosPesquisa parametros) {

		String[] campos	= {
				                "E." + FLD_NUMEEQUI,
				                "E." + FLD_DESCRICAO,
				                "E." + FLD_PLACA
        };

		// campoOrdem 0 sorts by equipment number; any other value sorts by description.
		String ordem = 	(campoOrdem == 0) ? "E." + FLD_NUMEEQUI : "E." + FLD_DESCRICAO;
		
		StringBuilder tabelas = new StringBuilder();
		StringBuilder where   = new StringBuilder();
		String[] valores = null;

		tabelas.append(TBL_EQUIPAMENTO).append(" E ");
		where.append(" E.").append(FLD_NUMEEQUI).append(" IS NOT NULL ");

		/////////////////////////////////////////////////////////////////////////////
		// FILTRO POR SETOR DA FROTA DEFINIDO NO CADASTRO DE USUARIOS
		if(ParametrosSA.getInstance().getBooleanConfig(TabConfiguracao.FLD_FILTRAR_SETOR_EQUI)) {
			// Only applies when the setting is on, a user code is set, and that user is not the
			// one named by LOGIN_SELSAREN_USER_CODI. The join then keeps only equipment from that
			// user's sectors. The user code is written into the SQL text, so it adds no entry to
			// valores.
			if(	Login.LOGIN_USUARIO_CODI != null &&
				Login.LOGIN_USUARIO_CODI.trim().length() > 0 &&
				!Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(SismaSA.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
				tabelas.append(", ").append(TabUsuarioSetor.TBL_USUARIO_SETOR).append(" U ");
				where.append(" AND U.").append(TabUsuarioSetor.FLD_CODISETO).append(" = E.").append(FLD_CODISETO);
				where.append(" AND U.").append(TabUsuarioSetor.FLD_CODIUSUA).append(" = ").append(Login.LOGIN_USUARIO_CODI);
			}
		}
		/////////////////////////////////////////////////////////////////////////////

		if (parametros != null) {
    		
			// Counts the "?" placeholders as they are appended. The array is sized from this count
			// and filled below in the same order, species then division then text, so each value
			// lines up with its placeholder.
			int totalValores = 0;

			String codigoEspecie = parametros.get().get(R.integer.ESPECIE);
			String codigoDiv = parametros.get().get(R.integer.EMPRESA);
			
			if (codigoEspecie != null && !codigoEspecie.trim().equals("")) {
				where.append(" AND E.").append(FLD_CODIESPE).append(" = ? ");
				++totalValores;
			}

			if (codigoDiv != null && !codigoDiv.trim().equals("")) {
				where.append(" AND E.").append(FLD_CODIEMPR).append(" = ? ");
				++totalValores;
			}

			// Text search field: 0 is equipment number, 3 is plate, 2 means no text filter, and
			// any other value searches the description.
			if (campoBusca != 2){ // 2: sem filtro por texto

				String campo;

				if (campoBusca == 0){
					campo = FLD_NUMEEQUI;
				} else if (campoBusca == 3){
					campo = FLD_PLACA; //Placa
				} else {
					campo = FLD_DESCRICAO;
				}

				++totalValores;
				where.append(" AND E.").append(campo).append(" LIKE ?");
			}

			// Cria vetor de valores
			int idx = 0;
			// With campoBusca 3, tipoBusca 1, species "5", blank division and CAMPO "ABC", the
			// clause ends "AND E.CODIESPE = ? AND E.PLACA LIKE ?" and the array is ["5", "%ABC%"].
			valores = new String[totalValores];

			if (codigoEspecie != null && !codigoEspecie.trim().equals("")) {
				valores[idx++] = codigoEspecie;				
			}

			if (codigoDiv != null && !codigoDiv.trim().equals("")) {
				valores[idx++] = codigoDiv;				
			}

			if (campoBusca != 2) {
				// tipoBusca 0 is a prefix match ("ABC%"); any other value is a contains match
				// ("%ABC%").
				valores[idx++] = ((tipoBusca == 0) ? parametros.get().get(R.integer.CAMPO) + "%" : "%" + parametros.get().get(R.integer.CAMPO) + "%");
			}
		}
		
		// When parametros is null, valores stays null and the only filters are the non-null number
		// and the optional sector join.
		Cursor cursor = sql.query(tabelas.toString(), campos, where.toString(), valores, null, null, ordem);

		return this.configuraLista(cursor);
	}

	@Override
	public List<HashMap<String, String>> configuraLista(Cursor cursor) {

		List<HashMap<String, String>> listaConfigurada = new ArrayList<HashMap<String, String>>();

		// A null cursor returns null rather than an empty list; a query with no rows returns an
		// empty list.
		if (cursor == null) return null;

		try {
			
			if( cursor.moveToFirst() ){
				
				do {
					
					HashMap<String,String> hash = new HashMap<String, String>();
					// Builds a two-line label of model and plate for display under the code.
					String texto = "Mod.: " + cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)) + "\n" + 
							"Placa: " + cursor.getString(cursor.getColumnIndex(FLD_PLACA));
					
					// Column 0 is the first entry of pesquisa's campos, the equipment number.
					hash.put("CODIGO", cursor.getString(0));
					hash.put("DESCRICAO_SPANNABLE", texto);
					listaConfigurada.add(hash);
					
				}while (cursor.moveToNext());
			 
			}
		} catch (Exception e) {
			// Any read error gives null instead of a partial list; the finally block still closes
			// the cursor.
			return null;
		}  finally {
			if ( cursor != null && !cursor.isClosed()) {
				cursor.close();				
			}
		}
		
		return listaConfigurada;
	}
	
	/**
	 * Sentinel values that getDescricao accepts in place of a species or division code to mean "do
	 * not filter on this column"; they are compared ignoring case.
	 */
	private final String C_NAO_FILTRA_ESPECIE = "NAO_FILTRA_ESPECIE";
	private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";
	
	/**
	 * Obtém descrição da frota
	 * @param codigoEspecie - Código da espécie, obrigatório, utilize "NAO_FILTRA_ESPECIE" para ignorar
	 * @param codigoDiv		- Código da divisão, obrigatório, utilize "NAO_FILTRA_EMPRESA" para ignorar
	 * @param codigoEqui	- Código do equipamento (frota)
	 * @return String com descrição do equipamento
	 */
	public String getDescricao(String codigoEspecie, String codigoDiv, String codigoEqui) {
		List<String> campos = new ArrayList<String>();
		List<String> valores = new ArrayList<String>();
		
		// Null, blank or sentinel values leave the column out of the lookup; the equipment number
		// is always included.
		if(codigoEspecie != null && codigoEspecie.trim().length() > 0) {
			if(!codigoEspecie.equalsIgnoreCase(C_NAO_FILTRA_ESPECIE)) {
				campos.add(FLD_CODIESPE);
				valores.add(codigoEspecie);				
			}
		}
		
		if(codigoDiv != null && codigoDiv.trim().length() > 0) {
			if(!codigoDiv.equalsIgnoreCase(C_NAO_FILTRA_EMPRESA)) {
				campos.add(FLD_CODIEMPR);
				valores.add(codigoDiv);
			}
		}

		campos.add(FLD_NUMEEQUI);
		valores.add(codigoEqui);
		
		// Column names and values are passed as parallel arrays, so index i of one pairs with
		// index i of the other.
		return( super.getDescricao(TBL_EQUIPAMENTO,
								   campos.toArray(new String[campos.size()]),
								   FLD_DESCRICAO,
								   valores.toArray(new String[valores.size()])) );
	}	
	
	/**
	 * Obtém descrição padrão da FROTA
	 * @param params: Código da especie, divisão e equipamento
	 * @return Descrição do equipamento
	 */
	public String getDescricao(ParametrosPesquisa params) {
		String codigo = params.getInfo(R.integer.CAMPO);
		
		// No equipment code returns an empty string without querying.
		if(codigo == null || codigo.length() == 0) {
			return("");
		}
		
		// Defaults to the sentinels so a missing key means no filter. A key present with a null
		// value also adds no filter, because the three-argument getDescricao skips null codes.
		String codigoEspecie = C_NAO_FILTRA_ESPECIE; 
		String codigoDiv = C_NAO_FILTRA_EMPRESA;

		if(params.get().containsKey(R.integer.ESPECIE)) {
			codigoEspecie = params.get().get(R.integer.ESPECIE);
		}

		if(params.get().containsKey(R.integer.EMPRESA)) {
			codigoDiv = params.get().get(R.integer.EMPRESA);
		}
		
		return(getDescricao(codigoEspecie, codigoDiv, codigo));  
	}

	/**
	 * Obtém a descrição da FROTA com modelo e placa
	 * @param params: Código da especie, divisão e equipamento
	 * @return Modelo e placa do equipamento
	 */
	public String[] getDescricaoCustomizada(ParametrosPesquisa params) {
		String codigo = params.getInfo(R.integer.CAMPO);

		if(codigo == null || codigo.length() == 0) {
			return(null);
		}

		// Uses null instead of the sentinels because getFrota skips null or blank codes but would
		// compare a sentinel literally.
		String codigoEspecie = null;
		String codigoDiv = null;

		if (params.get().containsKey(R.integer.ESPECIE)) {
			codigoEspecie = params.get().get(R.integer.ESPECIE);
		}

		if (params.get().containsKey(R.integer.EMPRESA)) {
			codigoDiv = params.get().get(R.integer.EMPRESA);
		}

		// When no row matches, both slots stay null; a null return means no equipment code was
		// given.
		String dados[] = new String[2];
		Frota frota = getFrota(codigoEspecie, codigoDiv, codigo);
		if(frota != null){
			dados[0] = "Mod.: "+frota.getDesc();
			dados[1] = "Placa: "+frota.getPlaca();
		}

		return dados;
	}
	
	/**
	 * Builds "NUMEEQUI IS NOT NULL", adds species and division equality only when they are
	 * non-blank, then always matches the equipment number.
	 */
	public Frota getFrota(String codigoEspecie, String codigoDiv, String codigoEqui) {
		StringBuilder where = new StringBuilder();
		List<String> valores = new ArrayList<String>();
		Cursor cursor = null;
		Frota frota = null;
		
		try {
			where.append(FLD_NUMEEQUI).append(" IS NOT NULL ");
	
			if(codigoEspecie != null && codigoEspecie.trim().length() > 0) {
				where.append(" AND ").append(FLD_CODIESPE).append(" = ? ");
				valores.add(codigoEspecie);
			}
			
			if(codigoDiv != null && codigoDiv.trim().length() > 0) {
				where.append(" AND ").append(FLD_CODIEMPR).append(" = ? ");
				valores.add(codigoDiv);
			}
	
			where.append(" AND ").append(FLD_NUMEEQUI).append(" = ? ");
			valores.add(codigoEqui);
			
			cursor = sql.query(TBL_EQUIPAMENTO, null, where.toString(), valores.toArray(new String[valores.size()]), null, null, null);
			
			// Only the first matching row is read; with no match the method returns null.
			if(cursor != null && cursor.moveToNext()) {
				frota = new Frota();
				frota.setIdequi(cursor.getString(cursor.getColumnIndex(FLD_IDEQUI)));
	            frota.setEspe(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
				frota.setDiv2(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
				frota.setEqui(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
				frota.setClme(cursor.getString(cursor.getColumnIndex(FLD_CODICLME)));
				frota.setClop(cursor.getString(cursor.getColumnIndex(FLD_CODICLOP)));
				frota.setIdmode(cursor.getString(cursor.getColumnIndex(FLD_IDMODE)));
				frota.setMode(cursor.getString(cursor.getColumnIndex(FLD_CODIMODE)));
				frota.setSetr(cursor.getString(cursor.getColumnIndex(FLD_CODISETO)));
				frota.setPlaca(cursor.getString(cursor.getColumnIndex(FLD_PLACA)));
				frota.setDesc(cursor.getString(cursor.getColumnIndex(FLD_DESCRICAO)));
                frota.setCodiMed1(cursor.getInt(cursor.getColumnIndex(FLD_CODIMEDI1)));
                frota.setCodiMed2(cursor.getInt(cursor.getColumnIndex(FLD_CODIMEDI2)));
			}
		} finally {
			// The cursor is closed even if reading a column throws; such an exception still
			// propagates to the caller.
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}

		return frota;
	}
}
