/*
 * Hands each incoming line to a new TabEquipamento's updateDescricao. This type keeps no table of
 * its own. Validation always fails, and search and description lookup return null.
 */
package br.com.selsaren.SA.table;

import android.content.Context;

import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabDescricao extends Tabela{

    @Override
    public void atualizaTabela(Context context, String linha) throws Exception {
        TabEquipamento tabEquipamento = new TabEquipamento();
        tabEquipamento.updateDescricao(context, linha);
    }


    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {
        // Rejects every value set.
        return false;
    }

    @Override
    public String getDescricao(ParametrosPesquisa buscaSolicitacao) {
        return null;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
        return null;
    }
}
