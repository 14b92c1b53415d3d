package br.com.selsaren.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** A module's schema on the plain Android SQLite. */
public abstract class DBSqlDDLDefault extends SQLiteOpenHelper {

    public DBSqlDDLDefault(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
