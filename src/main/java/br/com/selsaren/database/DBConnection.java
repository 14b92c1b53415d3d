package br.com.selsaren.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

/** One open database per name, shared by every table of the module. */
public class DBConnection {

    private static final HashMap<String, DBConnection> conexoes = new HashMap<String, DBConnection>();

    private SQLiteDatabase db;

    private DBConnection(DBSqlDDL dbSqlDDL) {
        db = dbSqlDDL.getDBSqlDDLDefault().getWritableDatabase();
    }

    /** The same connection for a name; it reopens when the database was closed or the app's context moved it. */
    public static synchronized DBConnection getInstance(DBSqlDDL dbSqlDDL) {
        String nome = DBSqlDDL.getDataBaseName();
        DBConnection conexao = conexoes.get(nome);
        if (conexao == null) {
            conexao = new DBConnection(dbSqlDDL);
            conexoes.put(nome, conexao);
        } else if (!conexao.db.isOpen() || !conexao.db.getPath().equals(dbSqlDDL.getContext().getDatabasePath(nome).getPath())) {
            if (conexao.db.isOpen()) conexao.db.close();
            conexao.db = dbSqlDDL.getDBSqlDDLDefault().getWritableDatabase();
        }
        return conexao;
    }

    /** The connection already open for the module's database, as a table rebuilt from a Parcel needs. */
    public static synchronized DBConnection getInstanceAtual() {
        return conexoes.get(DBSqlDDL.getDataBaseName());
    }

    /** The plain SQLite database is used; SQLCipher only where a build asks for it. */
    public static boolean isDatabaseTypeDefault() {
        return true;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public void startTransaction() {
        db.beginTransaction();
    }

    public void commitTransaction() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        if (db.inTransaction()) db.endTransaction();
    }
}
