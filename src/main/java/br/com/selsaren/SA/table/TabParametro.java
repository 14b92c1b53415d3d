/*
 * Keeps the PARAMETRO table of two one-digit flags, CONSISTE_CLOP and CONSISTE_CLOP_TIPO, and
 * rebuilds it from a JSON list of Parametro objects. atualizaTabela deletes every row and inserts
 * one row per list entry inside a transaction. It then asks the ParametrosSA singleton to reload
 * its values, so the new flags take effect only after a load that completes without error.
 * Searching and description lookup return null here.
 */
package br.com.selsaren.SA.table;

import android.content.Context;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.model.Parametro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabSysParam;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabParametro extends TabSysParam {
	
	static String FLD_CONSISTE_CLOP = "CONSISTE_CLOP";
	static String FLD_CONSISTE_CLOP_TIPO = "CONSISTE_CLOP_TIPO";
	
	public static String SCRIPT_PARAMETRO =
	    	"CREATE TABLE " +
	   		TBL_PARAMETRO +
	   		"( " +
	   		FLD_CONSISTE_CLOP 			+ " INTEGER(1), " +
	   		FLD_CONSISTE_CLOP_TIPO 		+ " INTEGER(1)) ";
	
    //  this is the constructor
    public TabParametro () {
           // TBL_PARAMETRO comes from TabSysParam. The two flag columns are passed in the same
           // order the insert below fills them.
           super (new DBSqlDDL_SA (), TBL_PARAMETRO, new String[] { FLD_CONSISTE_CLOP, FLD_CONSISTE_CLOP_TIPO });
    }

	@Override
	public void atualizaTabela(Context context, String dados) throws Exception {
		try {
			conexao.startTransaction ();
						
			// apaga todos os registros
			sql.delete (TBL_PARAMETRO, null, null);
			// Data that is null, empty or starts with '#' counts as no data.
			if (dados != null && dados.length() != 0 && dados.charAt (0) != '#') { 
				Gson gson = new GsonBuilder ().setPrettyPrinting ().create ();

				// A JSON array yields one Parametro per element. Null list entries are skipped
				// below.
				List<Parametro> clops = gson.fromJson(dados, new TypeToken<ArrayList<Parametro>>(){}.getType());

				if (clops != null && clops.size() > 0) {
					for (Parametro parametro : clops) {
						if (parametro != null){
							String[] content = new String[] { 	
									parametro.getConsisteClop(),
									parametro.getConsisteClopTipo()
							};

							// An insert result of -1 aborts the whole load with an error naming
							// the table.
							if(sql.insert(tabela, getContent (content)) == -1)
								throw new Exception(context.getString(R.string.G_E015)+" ["+tabela+"]");
						}
					}
				}
			} else {
				// sem dados: nao atualiza os parametros
				conexao.commitTransaction ();
				// The delete above is still committed here, so the table is left empty. Returning
				// early also skips the ParametrosSA reload at the end.
				return;
			}

			conexao.commitTransaction ();
		} catch (Exception e) {
			// Any failure, including a Gson parse error, is rethrown as one generic message naming
			// the table. The original text is appended, or "Desconhecido" when that text is null.
			throw new Exception(context.getString (R.string.G_E027) + "( "+TBL_PARAMETRO+" )" +
					((e.getMessage() != null) ? " - "+e.getMessage() : "Desconhecido")
					);			
		} finally {
			// endTransaction runs on every path, after a commit or after a failure.
			conexao.endTransaction ();
		}
		
		// atualiza
		ParametrosSA.getInstance().atualizaParam();
	}
	
	@Override
	public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
		return null;
	}

	@Override
	public boolean consistencia(Context context, String[] content)
			throws Exception {
		if (content==null) 
			throw new Exception (context.getString (R.string.G_E004)+", "+context.getString(R.string.G_C016));
		else 
			return true;
	}
	
	@Override
	public String getDescricao(ParametrosPesquisa pp) {
		return null;
	}
	
} // fim da classe
