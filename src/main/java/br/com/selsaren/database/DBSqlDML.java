/*
 * Passes table operations straight to the SQLiteDatabase of the given DBConnection. The database
 * is fetched on every call, so a connection that getInstance reopened is picked up without
 * rebuilding this object.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.database.Cursor;

/** Inserts, updates, deletes and queries on a connection. */
public class DBSqlDML {

    private final DBConnection conexao;

    public DBSqlDML(DBConnection conexao) {
        this.conexao = conexao;
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long insert(String tabela, ContentValues valores) {
        return conexao.getDatabase().insert(tabela, null, valores);
    }

    public int update(String tabela, ContentValues valores, String where, String[] args) {
        return conexao.getDatabase().update(tabela, valores, where, args);
    }

    public int delete(String tabela, String where, String[] args) {
        return conexao.getDatabase().delete(tabela, where, args);
    }

    public Cursor query(String tabela, String[] colunas, String where, String[] args, String groupBy, String having, String orderBy) {
        return query(false, tabela, colunas, where, args, groupBy, having, orderBy);
    }

    public Cursor query(boolean distinct, String tabela, String[] colunas, String where, String[] args, String groupBy, String having, String orderBy) {
        // No row limit is applied, so every matching row comes back.
        return conexao.getDatabase().query(distinct, tabela, colunas, where, args, groupBy, having, orderBy, null);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return conexao.getDatabase().rawQuery(sql, args);
    }
}
