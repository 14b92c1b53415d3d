/*
 * Stores the local USUARIO table of logins, passwords, user codes, names and last password-change
 * dates, and checks logins against it. atualizaTabela replaces the whole table from a JSON list of
 * Usuario objects in one transaction. The three-argument consistencia looks a login up and
 * compares the stored password with the one given. On success it keeps that user's code and name
 * in instance fields, which getUsuarioCodigo and getUsuarioDescricao return. Those getters are
 * therefore meaningful only after a successful check on the same instance. The remaining lookups
 * map a code or login to a name, date or code.
 */
package br.com.selsaren.SA.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.Usuario;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabUsuario extends Tabela {

	public static String TBL_USUARIO       = "USUARIO";

	public static String FLD_LOGIN 		   = "LOGIN";
	public static String FLD_SENHA 		   = "SENHA";
	public static String FLD_CODIUSUA 	   = "CODIUSUA";
	public static String FLD_DESCRICAO 	   = "DESCRICAO";
	public static String FLD_DATA_ULTIMA_TROCA 	   = "DATA_ULTIMA_TROCA";
	
	/**
	 * LOGIN and CODIUSUA are numeric columns. The date of the last password change is kept as text
	 * of up to ten characters.
	 */
	public static String SCRIPT_USUARIO =
		    	"CREATE TABLE " + TBL_USUARIO + " ( " +
		   		FLD_LOGIN 	+" INTEGER(10),  " +
		   	    FLD_SENHA 	+" VARCHAR2(45), " +
		        FLD_CODIUSUA 	+" INTEGER(10),  " +
		   		FLD_DESCRICAO 	+" VARCHAR2(40), " +
				FLD_DATA_ULTIMA_TROCA 	+" VARCHAR2(10) " +
		   		");";

	
	/**
	 * The index covers LOGIN, the column used by the login check and by getCodigoUsuario.
	 */
	public static String SCRIPT_USUARIO_INDEX =	"CREATE INDEX IF NOT EXISTS " +
			"IDX_" + TBL_USUARIO + " ON " + TBL_USUARIO +
			" (" + FLD_LOGIN + " ASC) ";
	
	
	/**
	 * Both start empty and are set only by a successful login check. A failed check throws before
	 * assignment, so they keep the previous user's values.
	 */
	private String usuaCodi = "";
	private String usuaDesc = "";
	
    //  this is the constructor
    public TabUsuario () {
           super (new DBSqlDDL_SA (), TBL_USUARIO, new String [] { FLD_LOGIN, FLD_SENHA, FLD_CODIUSUA, FLD_DESCRICAO, FLD_DATA_ULTIMA_TROCA });
    }

	@Override
	public void atualizaTabela(Context context, String dados) throws Exception {
		try {
			conexao.startTransaction ();
			
			// apaga todos os registros
			sql.delete (TBL_USUARIO, null, null);
			// Null, empty or '#'-prefixed data leaves the table empty, because the delete above is
			// committed in the else branch.
			if (dados != null && !dados.isEmpty () && dados.charAt (0) != '#') { 
				Gson gson = new GsonBuilder ().setPrettyPrinting ().create ();
						
				
				List<Usuario> usuarios =
					gson.fromJson(dados, new TypeToken<ArrayList<Usuario>>(){}.getType());			 

				if (usuarios != null && !usuarios.isEmpty ()) {
					for (Usuario usuario : usuarios) {
						if (usuario != null) {
							// Values are in the same order as the column array given to the
							// constructor. The date passes through DataHora.formataData before
							// storage.
							String[] content = new String[] { 	
									usuario.getLogin(),
									usuario.getSenha(),
									usuario.getCodi(),
									usuario.getNome(),
									DataHora.formataData(usuario.getData_ultima_troca())
							};
							
							// A failed insert (-1) aborts the load. The catch wraps it with the
							// generic update error and the table name.
							if(sql.insert (TBL_USUARIO, getContent (content)) == -1)
								throw new Exception (context.getString (R.string.G_E015)+" ["+TBL_USUARIO+"]");
						}
					}
				}
				conexao.commitTransaction ();
			} else{
				conexao.commitTransaction ();				
			}
		} catch (Exception e) {
			throw new Exception(context.getString (R.string.G_E027) + "( "+TBL_USUARIO+" )" +
					((e.getMessage() != null) ? " - "+e.getMessage() : "Desconhecido")
					);			
		} finally {
			// endTransaction runs after a commit or after any failure.
			conexao.endTransaction ();
		}
	}
	
	public String getDataUltimaTroca (String codigoUsuario) {
		
		// Reuses the generic single-column lookup: it filters by CODIUSUA and returns
		// DATA_ULTIMA_TROCA instead of a description.
		return super.getDescricao(TBL_USUARIO,
				new String [] {FLD_CODIUSUA},
				FLD_DATA_ULTIMA_TROCA,
				new String [] {codigoUsuario});
	}

	@Override
	public boolean consistencia(Context context, String[] content)
			throws Exception {
		if (content==null) 
			throw new Exception (context.getString (R.string.G_E004)+", "+context.getString(R.string.G_C016));
		else 
			return true;
	}
	
	public boolean consistencia(Context context, String usuario, String senha)
			throws Exception {
		
		// usuario must not be null. An empty login fails before any query is run.
		if (usuario.isEmpty()) 
			throw new Exception (context.getString (R.string.USUARIO) + " " +context.getString(R.string.G_C019));
		
		Cursor c = null;
		try {
			c = sql.query(TBL_USUARIO, 
					new String [] {FLD_SENHA, FLD_CODIUSUA, FLD_DESCRICAO}, 
					FLD_LOGIN+" = ?",
					new String [] {usuario}, 
					null, null, null);
			
			// No row for the login gives the unknown-user message. With several rows, only the
			// first is checked.
			if (c.getCount() == 0)
				throw new Exception (context.getString (R.string.CONSISTE_USUARIO));		
			
			c.moveToFirst();
			
			// Index 0 is SENHA because it is first in the projection. The stored text must equal
			// senha exactly.
			if (!c.getString(0).equals(senha))
				throw new Exception (context.getString (R.string.CONSISTE_SENHA));		

			usuaCodi = c.getString (c.getColumnIndexOrThrow(FLD_CODIUSUA));
			usuaDesc = c.getString (c.getColumnIndexOrThrow(FLD_DESCRICAO));
			
			
		} finally {
			if ((c != null) && !c.isClosed ()) 
				c.close ();
		}
		return true;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) throws Exception {
		return super.pesquisaCodigoDescricao(FLD_LOGIN, FLD_DESCRICAO, campoBusca, tipoBusca, campoOrdem, parametros);
	}
	
	/**
 	 * Retorna o codigo do usuário
	 * @return código do usuário 
	 */
	public String getUsuarioCodigo () {
		return usuaCodi;
	}
	
	/**
 	 * Retorna a descricao do usuário
	 * @return descrição do usuário 
	 */
	public String getUsuarioDescricao () {
		return usuaDesc;
	}
	
	/**
	 * Chamado quando a descrição do código é necessária
	 */
	@Override
	public String getDescricao (ParametrosPesquisa pp) {
		// The LOGIN key takes priority. If it is present but its value is null, the method returns
		// the empty string without falling back to CAMPO.
		if (pp.get().containsKey(R.integer.LOGIN)) {
			String login = pp.getInfo (R.integer.LOGIN);
			if (login != null) {
				return getDescricaoLogin (login);
			}
		} else {
			String codigo = pp.getInfo (R.integer.CAMPO);
			if (codigo != null) {
				// CAMPO holds a user code, so this looks the name up by CODIUSUA.
				return getDescricao (codigo);
			}
		}
		return "";
	}
	
	public String getDescricao (String codigo) {
		return super.getDescricao(TBL_USUARIO,
										new String [] {FLD_CODIUSUA},
										FLD_DESCRICAO,
										new String [] {codigo});
	}
	
	public String getDescricaoLogin (String login) {
		return super.getDescricao(TBL_USUARIO,
										new String [] {FLD_LOGIN},
										FLD_DESCRICAO,
										new String [] {login});
	}
	
	public String getCodigoUsuario (String login) {
		// Returns null both for an empty login and for a login with no row. A null login throws.
		if (login.isEmpty())
			return null;
		Cursor c = null;
		try {
			c = sql.query(TBL_USUARIO, 
					new String [] {FLD_CODIUSUA}, 
					FLD_LOGIN+" = ?",
					new String [] {login}, 
					null, null, null);
			
			if (c.getCount() == 0)
				return null;		
			
			c.moveToFirst();
			// Only the code from the first matching row is returned.
			return c.getString (c.getColumnIndexOrThrow(FLD_CODIUSUA));
			
		} finally {
			if ((c != null) && !c.isClosed ()) 
				c.close ();
		}
	}
}
