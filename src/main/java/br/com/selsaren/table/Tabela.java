/*
 * Base for every server-filled table. It holds the table name and column order, and offers shared
 * helpers: loading from code/description JSON, checking that a key exists, searching
 * code/description pairs, and looking up one description. Subclasses pass their column list to the
 * constructor, and getContent pairs values with columns by position for every insert.
 */
package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.model.TabelaCodiDesc;

/** A lookup table that the server fills and the forms check and search. */
public abstract class Tabela {

    protected Context contexto;
    protected DBConnection conexao;
    protected DBSqlDML sql;
    protected String tabela;
    /**
     * Column order used by getContent; values must be given in this order.
     */
    protected String[] campos;

    /**
     * Leaves every field null, so a subclass using it must set them before calling any helper that
     * queries.
     */
    public Tabela() {
    }

    public Tabela(DBSqlDDL dbSqlDDL, String tabela, String[] campos) {
        // Context, connection and the DML helper all come from the given DDL helper.
        this.contexto = dbSqlDDL.getContext();
        this.conexao = DBConnection.getInstance(dbSqlDDL);
        this.sql = new DBSqlDML(conexao);
        this.tabela = tabela;
        this.campos = campos;
    }

    public abstract void atualizaTabela(Context context, String dados) throws Exception;

    public abstract boolean consistencia(Context context, String[] valores) throws Exception;

    public abstract List<HashMap<String, String>> pesquisa(int campoBusca, int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) throws Exception;

    public abstract String getDescricao(ParametrosPesquisa parametros);

    /** The values in the order of the table's columns. */
    protected ContentValues getContent(String[] valores) {
        ContentValues values = new ContentValues();
        // Pairs by position and stops at the shorter array; extra values are dropped and missing
        // columns are not put.
        for (int i = 0; i < campos.length && i < valores.length; i++)
            values.put(campos[i], valores[i]);
        return values;
    }

    /** Rows as CODIGO (first column) and DESCRICAO (second); the cursor is closed. */
    public List<HashMap<String, String>> configuraLista(Cursor cursor) {
        List<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
        // A null cursor yields an empty list instead of failing.
        if (cursor == null) return lista;
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> linha = new HashMap<String, String>();
                linha.put("CODIGO", cursor.getString(0));
                // A one-column cursor gets "" as its description.
                linha.put("DESCRICAO", cursor.getColumnCount() > 1 ? cursor.getString(1) : "");
                lista.add(linha);
            }
        } finally {
            cursor.close();
        }
        return lista;
    }

    /** Replaces the rows with a JSON list of {codi, desc}; '#' or no text leaves the table as it is. */
    protected void atualizaTabelaCodigoDescricaoJson(Context context, String dados) throws Exception {
        if (dados == null || dados.isEmpty() || dados.charAt(0) == '#') return;
        try {
            conexao.startTransaction();
            // The delete runs before parsing. Text that parses to null still commits an empty
            // table, and null entries in the list are skipped.
            sql.delete(tabela, null, null);
            List<TabelaCodiDesc> lista = new Gson().fromJson(dados, new TypeToken<ArrayList<TabelaCodiDesc>>(){}.getType());
            if (lista != null) {
                for (TabelaCodiDesc item : lista) {
                    if (item != null && sql.insert(tabela, getContent(new String[]{item.getCodi(), item.getDesc()})) == -1)
                        throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
                }
            }
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    /** True when a row has these key values; otherwise throws the table's not-found message. */
    protected boolean consistencia(Context context, String[] chaves, String[] valores, int idLabel) throws Exception {
        // Fewer values than keys is reported as the G_E004 error with the table's label, before
        // any query.
        if (valores == null || valores.length < chaves.length)
            throw new Exception(context.getString(R.string.G_E004) + " - " + context.getString(idLabel));
        Cursor c = sql.query(tabela, chaves, where(chaves), valores, null, null, null);
        try {
            if (c == null || !c.moveToFirst())
                throw new Exception(context.getString(idLabel) + " " + context.getString(R.string.G_E005) + " -> " + valores[0]);
        } finally {
            if (c != null) c.close();
        }
        return true;
    }

    /** Code and description rows, searched by code (campoBusca 0) or description, begins with (tipoBusca 0) or contains. */
    protected List<HashMap<String, String>> pesquisaCodigoDescricao(String campoCodigo, String campoDescricao, int campoBusca,
                                                                    int tipoBusca, int campoOrdem, ParametrosPesquisa parametros) {
        // The filter value is stored under R.integer.CAMPO. With no value or an empty one, every
        // row is returned.
        String valor = parametros == null ? null : parametros.getInfo(R.integer.CAMPO);
        String where = null;
        String[] args = null;
        if (valor != null && !valor.isEmpty()) {
            where = (campoBusca == 0 ? campoCodigo : campoDescricao) + " LIKE ?";
            // For the value "12", tipoBusca 0 gives "12%" (begins with) and any other value gives
            // "%12%" (contains).
            args = new String[]{(tipoBusca == 0 ? "" : "%") + valor + "%"};
        }
        return configuraLista(sql.query(tabela, new String[]{campoCodigo, campoDescricao}, where, args, null, null,
                campoOrdem == 0 ? campoCodigo : campoDescricao));
    }

    /** The description of the row with these key values, or "" when there is none. */
    protected String getDescricao(String tabela, String[] chaves, String campoDescricao, String[] valores) {
        // A null key value returns "" without querying, since it could not be bound as an
        // argument.
        for (String v : valores) if (v == null) return "";
        Cursor c = sql.query(tabela, new String[]{campoDescricao}, where(chaves), valores, null, null, null);
        try {
            return c != null && c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            if (c != null) c.close();
        }
    }

    private static String where(String[] chaves) {
        StringBuilder sb = new StringBuilder();
        // For the keys {"A","B"} this gives "A = ? AND B = ?", one placeholder per value in the
        // same order.
        for (String chave : chaves) sb.append(sb.length() > 0 ? " AND " : "").append(chave).append(" = ?");
        return sb.toString();
    }
}
