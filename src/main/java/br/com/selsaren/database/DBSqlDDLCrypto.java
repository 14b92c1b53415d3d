package br.com.selsaren.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteOpenHelper;

/** A module's schema on an SQLCipher database. */
public abstract class DBSqlDDLCrypto extends SQLiteOpenHelper {

    public DBSqlDDLCrypto(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
