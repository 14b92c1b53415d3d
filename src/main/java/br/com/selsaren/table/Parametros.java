/*
 * Caches the last row of the CONFIGURACAO and PARAMETRO tables as maps from column name to value.
 * Each map loads on first use, and atualizaConfig or atualizaParam reloads it, as a sync does
 * after it finishes. The getters return "" for a missing column, and the typed getters build on
 * getConfig.
 */
package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.HashMap;

import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;

/** The module's CONFIGURACAO and PARAMETRO rows, read once and kept until the next sync. */
public abstract class Parametros {

    protected Context contexto;
    protected DBConnection conexao;
    protected DBSqlDML sql;

    /**
     * Null until first read; after that it holds the old values until refreshed.
     */
    private HashMap<String, String> config;
    private HashMap<String, String> param;

    private HashMap<String, String> ler(String tabela) {
        HashMap<String, String> valores = new HashMap<String, String>();
        Cursor c = sql.query(tabela, null, null, null, null, null, null);
        try {
            // Only the last row is read, and an empty table gives an empty map, so every getter
            // returns "".
            if (c.moveToLast())
                for (int i = 0; i < c.getColumnCount(); i++) valores.put(c.getColumnName(i), c.getString(i));
        } finally {
            c.close();
        }
        return valores;
    }

    public void atualizaConfig() {
        config = ler("CONFIGURACAO");
    }

    public void atualizaParam() {
        param = ler(TabSysParam.TBL_PARAMETRO);
    }

    public String getConfig(String campo) throws IOException {
        if (config == null) atualizaConfig();
        String valor = config.get(campo);
        return valor == null ? "" : valor;
    }

    public String getParam(String campo) {
        if (param == null) atualizaParam();
        String valor = param.get(campo);
        return valor == null ? "" : valor;
    }

    /** The setting as a number; 0 when it is not set or not a number. */
    public Integer getIntegerConfig(String campo) {
        try {
            // Surrounding spaces are allowed: " 7 " gives 7, while "sim" or "" gives 0.
            return Integer.parseInt(getConfig(campo).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getBooleanConfig(String campo) {
        // Only a value of 1 is true; "2" or an unreadable value is false.
        return getIntegerConfig(campo) == 1;
    }

    public String getMetodoSincronismo() {
        return "sincronismo_dados";
    }

    public boolean getForcaTrocaSenha() {
        return false;
    }

    public int getTempoDiasTrocaSenha() {
        return 0;
    }

    public int getDiasDesdeUltimaTrocaSenha(String codigo) {
        return 0;
    }
}
