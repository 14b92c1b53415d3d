/*
 * Keeps the USUARIO_SETOR table, which pairs user codes with sector codes, and checks whether a
 * given user may use a given sector. atualizaTabela empties the table and refills it from a JSON
 * list of UsuarioSetor objects in one transaction, committing even when the data is empty.
 * consistencia queries for the exact user/sector pair. The two wrapper checks reuse it but replace
 * its message with an equipment- or work-place-specific one. Search and description lookup return
 * null.
 */
package br.com.selsaren.SA.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.UsuarioSetor;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabUsuarioSetor extends Tabela {
	
	static String TBL_USUARIO_SETOR = "USUARIO_SETOR";
	
	static String FLD_CODIUSUA = 	"CODIUSUA";
	static String FLD_CODISETO = 	"CODISETO";
	
	
	public static String SCRIPT_USUARIO_SETOR = 
			"CREATE TABLE " + TBL_USUARIO_SETOR  + 
			"( " + 
			FLD_CODIUSUA 	+	" INTEGER(10), " +
			FLD_CODISETO   	+	" VARCHAR2(5));";
	

	/**
	 * The composite index matches the two-column filter used by consistencia.
	 */
	public static String SCRIPT_USUARIO_SETOR_INDEX = 
			"CREATE INDEX IF NOT EXISTS " + 
					"IDX_" + TBL_USUARIO_SETOR + 
					" ON " + TBL_USUARIO_SETOR + 
					" (" + FLD_CODIUSUA + " ASC, " + FLD_CODISETO + " ASC) ";
	
	
	public TabUsuarioSetor() {
	       super (new DBSqlDDL_SA (), TBL_USUARIO_SETOR, new String[] { FLD_CODIUSUA, FLD_CODISETO });
	}

	@Override
	public void atualizaTabela(Context context, String dados) throws Exception {

		try {
			conexao.startTransaction ();

			// All rows are removed before parsing, so null, empty or '#'-prefixed data commits an
			// empty table.
			sql.delete (tabela, null, null);

			if (dados != null && dados.length() != 0 && dados.charAt (0) != '#') { 
				Gson gson = new GsonBuilder ().setPrettyPrinting ().create ();

				List<UsuarioSetor> usuariosSetores = gson.fromJson(dados, new TypeToken<ArrayList<UsuarioSetor>>(){}.getType());	
				
				if (usuariosSetores != null && usuariosSetores.size() > 0) {
					for (UsuarioSetor usuarioSetor : usuariosSetores) {
						if (usuarioSetor != null) {
							// User code comes first, then sector code, the same order as the
							// constructor's column array.
							String[] content = new String[] { 
									usuarioSetor.getUsua(),         
									usuarioSetor.getSeto()         
							};
							
							// A failed insert (-1) aborts the load. The catch rewraps it with the
							// generic update error and the table name.
							if(sql.insert (tabela, getContent (content)) == -1)
								throw new Exception (context.getString (R.string.G_E015)+" ["+tabela+"]");
						}
					}
				}
			} 
			conexao.commitTransaction ();
		} catch (Exception e) {
			throw new Exception(context.getString (R.string.G_E027) + "( "+tabela+" )" +
					((e.getMessage() != null) ? " - "+e.getMessage() : "Desconhecido")
					);			
		} finally {
			// endTransaction runs on every path, after a commit or after a failure.
			conexao.endTransaction ();
		}
	}
	
	@Override
	/* 
	 * Informado um array com o usuario e o setor a serem consistidos
	 * */
	public boolean consistencia(Context context, String[] content) throws Exception {
		if (content == null) 
			throw new Exception (context.getString (R.string.G_E004)+", "+context.getString(R.string.G_C016));
		
        Cursor c = null;
        
		try {
				// content is bound directly as the two selection arguments. It must therefore hold
				// exactly the user code at index 0 and the sector code at index 1.
				c = sql.query (TBL_USUARIO_SETOR, null, 
								FLD_CODIUSUA+" = ? AND "+FLD_CODISETO+" = ?",
								content, 
								null, null, null);
			
				if (c.getCount () <= 0) {
					// Any @SETOR in the resource text is replaced by the sector code from index 1,
					// so sector "12" appears as 12 in the message.
					String msgCSetor = context.getString (R.string.CONSISTE_USUARIO_SETOR).replace ("@SETOR", content[1]);
					throw new Exception (msgCSetor);
				}
			
		} finally {
			if ((c != null) && !c.isClosed ()) 
				c.close ();
		}
		
		return true;
	}

	/* 
	 * Informado um array com o usuario e o setor a serem consistidos
	 * */
	public boolean consistenciaSetorEquipamento(Context context, String[] content) throws Exception {
		 try {
			 // Any exception from consistencia, not only a missing pair, is replaced by the
			 // equipment message. The original message is dropped.
			 consistencia(context, content);
		 } catch (Exception e) {
			 throw new Exception (context.getString (R.string.CONSISTE_USUARIO_SETOR_EQUI).replace ("@SETOR", content[1]));
		 }
		
		 return true;
	}

	/* 
	 * Informado um array com o usuario e o setor a serem consistidos
	 * */
	public boolean consistenciaSetorLocalTrab(Context context, String[] content) throws Exception {
		 try {
			 consistencia(context, content);
		 } catch (Exception e) {
			 // Works like the equipment check but uses the work-place message, again putting the
			 // sector code in place of @SETOR.
			 throw new Exception (context.getString (R.string.CONSISTE_USUARIO_SETOR_LOCALTRAB).replace ("@SETOR", content[1]));
		 }
		
		 return true;
	}

	
	@Override
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
		return null;
	}

	@Override
	public String getDescricao(ParametrosPesquisa pp) {
		return null;
	}

}
