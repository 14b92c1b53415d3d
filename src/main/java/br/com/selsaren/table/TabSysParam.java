/*
 * Base for each module's PARAMETRO table; TBL_PARAMETRO is the name Parametros reads.
 */
package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/** The module's PARAMETRO table. */
public abstract class TabSysParam extends Tabela {

    public static final String TBL_PARAMETRO = "PARAMETRO";

    public TabSysParam(DBSqlDDL dbSqlDDL, String tabela, String[] campos) {
        super(dbSqlDDL, tabela, campos);
    }
}
