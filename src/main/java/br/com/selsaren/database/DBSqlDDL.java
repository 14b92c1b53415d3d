/*
 * Holds the Context and open helpers for a module's database, and publishes its name and version
 * in static fields that DBConnection reads to choose the shared connection.
 */
package br.com.selsaren.database;

import android.content.Context;

/** Names a module's database and holds the helper that creates and upgrades it. */
public class DBSqlDDL {

    private static String dataBaseName;
    private static int dataBaseVersion;

    private final Context context;
    private DBSqlDDLDefault dbSqlDDLDefault;
    private DBSqlDDLCrypto dbSqlDDLCrypto;

    /**
     * Each new instance overwrites the static name and version, so the last one built decides
     * which database every getInstance call opens.
     */
    public DBSqlDDL(Context context, String name, int version) {
        this.context = context;
        dataBaseName = name;
        dataBaseVersion = version;
    }

    public static String getDataBaseName() {
        return dataBaseName;
    }

    public static int getDataBaseVersion() {
        return dataBaseVersion;
    }

    public Context getContext() {
        return context;
    }

    public void setDBSqlDDLDefault(DBSqlDDLDefault dbSqlDDLDefault) {
        this.dbSqlDDLDefault = dbSqlDDLDefault;
    }

    public void setDBSqlDDLCrypto(DBSqlDDLCrypto dbSqlDDLCrypto) {
        this.dbSqlDDLCrypto = dbSqlDDLCrypto;
    }

    public DBSqlDDLDefault getDBSqlDDLDefault() {
        return dbSqlDDLDefault;
    }
}
