/*
 * Base for a table of saved forms. A subclass supplies its table name and columns, builds
 * ContentValues from form data and maps a cursor row to a RegistroTransmissao. This class adds
 * insert and update, counts, send-status lookups, header-with-items packet assembly, purges and
 * the SQL pieces of the query screens. Unsent rows carry ENVIO 0 and sent ones 1, and the purges
 * key off that flag. Query filters accumulate in whereFilter and whereValues, which are not
 * created here, so a subclass has to set both before calling the filter helpers. Only table name
 * and columns travel in a Parcel, and the receiving side takes the connection from DBConnection.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

/** A table of saved forms: insert, send status, transmission packets, queries and purge. */
public abstract class DBTab implements Parcelable {

    public static final String FLD_ENVIO = "ENVIO";
    public static final String FLD_VALIDA = "VALIDA";
    public static final String FLD_GPS_DATA = "GPS_DATA";
    public static final String FLD_GPS_HORA = "GPS_HORA";
    public static final String FLD_GPS_LATITUDE = "GPS_LATITUDE";
    public static final String FLD_GPS_LONGITUDE = "GPS_LONGITUDE";
    public static final String FLD_GPS_PROVEDOR = "GPS_PROVEDOR";
    public static final String FLD_GPS_PRECISAO = "GPS_PRECISAO";
    /**
     * Column definitions that a subclass appends to its CREATE TABLE, as DBFoto does, to get the
     * send and validation flags these methods query.
     */
    public static final String DEFINICAO_COLUNAS_ENVIO = FLD_ENVIO + " INTEGER(1), " + FLD_VALIDA + " INTEGER(1) ";
    /**
     * Location columns, all text, filled by configureGPSContentValue and read by
     * configuraFichasGPS.
     */
    public static final String DEFINICAO_COLUNAS_GPS = FLD_GPS_DATA + " VARCHAR2(10), " + FLD_GPS_HORA + " VARCHAR2(10), " +
            FLD_GPS_LATITUDE + " VARCHAR2(20), " + FLD_GPS_LONGITUDE + " VARCHAR2(20), " + FLD_GPS_PROVEDOR + " VARCHAR2(20), " +
            FLD_GPS_PRECISAO + " VARCHAR2(10) ";

    protected DBSqlDML sql;
    protected String tabela;
    protected String[] colunas;
    /**
     * Collects the AND clauses built by the filter helpers. whereValues holds their ? arguments in
     * the same order, so both must grow together.
     */
    protected StringBuffer whereFilter;
    protected ArrayList<String> whereValues;

    /** One packet of a transmission: the form code, its document and its values in order. */
    public static class RegistroTransmissao {
        public final String codigoFicha;
        public final String documento;
        /**
         * The values in the packet's column order, as the subclass's recuperaRegistroTransmissao
         * lays them out.
         */
        public final Vector<Object> registros;

        public RegistroTransmissao(String codigoFicha, String documento, Vector<Object> registros) {
            this.codigoFicha = codigoFicha;
            this.documento = documento;
            this.registros = registros;
        }
    }

    public DBTab(DBConnection conexao, String tabela, String[] colunas) {
        this.sql = new DBSqlDML(conexao);
        this.tabela = tabela;
        this.colunas = colunas;
    }

    protected DBTab(Parcel parcel) {
        // Reads the name and then the columns, in the order writeToParcel wrote them, and attaches
        // to the connection already open for the current database name. That connection must exist
        // before unparceling.
        this(DBConnection.getInstanceAtual(), parcel.readString(), parcel.createStringArray());
    }

    public abstract ContentValues getContentValues(long id, Hashtable<String, String> valores);

    public abstract ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location);

    /**
     * Maps the cursor's current row. Callers move the cursor and close it themselves.
     */
    public abstract RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor);

    public abstract EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao);

    public abstract void limparDataBase(Context context) throws Exception;

    public abstract void eliminarRegistrosAntigos(int dias) throws Exception;

    public abstract int[] recuperaSequenciaCamposValidacao();

    public String getTabela() {
        return tabela;
    }

    public long inserir(ContentValues values) {
        return sql.insert(tabela, values);
    }

    public int atualizar(ContentValues values, String where, String[] args) {
        return sql.update(tabela, values, where, args);
    }

    protected void configureContentValue(ContentValues values, String campo, String valor) {
        values.put(campo, valor);
    }

    protected void configureGPSContentValue(ContentValues values, Location location) {
        // With no fix, nothing is written and the GPS columns stay null, which keeps the row out
        // of configuraFichasGPS. Date and time are the device's current values, not the location's
        // own timestamp.
        if (location == null) return;
        values.put(FLD_GPS_DATA, DataHora.getDataAtual());
        values.put(FLD_GPS_HORA, DataHora.getHoraAtual(false));
        values.put(FLD_GPS_LATITUDE, String.valueOf(location.getLatitude()));
        values.put(FLD_GPS_LONGITUDE, String.valueOf(location.getLongitude()));
        values.put(FLD_GPS_PROVEDOR, location.getProvider());
        values.put(FLD_GPS_PRECISAO, String.valueOf(location.getAccuracy()));
    }

    protected int getQtdReg(String where, String[] args) {
        Cursor c = sql.query(tabela, new String[]{"COUNT(*)"}, where, args, null, null, null);
        try {
            // An empty cursor counts as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public int getQtdItemTransmissao(String docto) {
        return 0;
    }

    /** The documents with rows still to send (ENVIO 0). */
    protected ArrayList<String> getDocumentoEnvio(int tipoTransmissao, String campoDocumento) {
        // DISTINCT with ordering on the document column, so each document that has at least one
        // unsent row appears once, sorted.
        return lista(sql.query(true, tabela, new String[]{campoDocumento}, FLD_ENVIO + " = ?", new String[]{"0"}, null, null, campoDocumento));
    }

    /**
     * Default for tables that do not override it. An empty list means the table contributes no
     * documents, and the same holds for the item and purge defaults below.
     */
    public ArrayList<String> recuperaDocumentoEnvio(int tipoTransmissao) {
        return new ArrayList<String>();
    }

    /** The unsent rows of one document, each as its packet values. */
    protected ArrayList<Vector<?>> getItemTransmissao(String campoDocumento, String docto, int tipoTransmissao) {
        ArrayList<Vector<?>> itens = new ArrayList<Vector<?>>();
        // Keeps only this document's rows still at ENVIO 0. The packet's registros is kept, while
        // its code and document are dropped.
        Cursor c = sql.query(tabela, null, campoDocumento + " = ? AND " + FLD_ENVIO + " = ?", new String[]{docto, "0"}, null, null, null);
        try {
            while (c.moveToNext()) itens.add(recuperaRegistroTransmissao(tipoTransmissao, c).registros);
        } finally {
            c.close();
        }
        return itens;
    }

    public ArrayList<Vector<?>> recuperaItemTransmissao(String docto, int tipoTransmissao) {
        return new ArrayList<Vector<?>>();
    }

    /** Headers with unsent items, each packet followed by its items' packets. */
    protected EstruturaFichaTransmissao getEstruturaFichaTransmissaoPaiFilho(int tipoTransmissao, DBTab filho, String campoDocumento) {
        EstruturaFichaTransmissao estrutura = new EstruturaFichaTransmissao();
        // Driven by the child table, so a header is sent whenever it has unsent items, even if its
        // own ENVIO is already 1, and a header with no unsent items is skipped.
        for (String docto : filho.recuperaDocumentoEnvio(tipoTransmissao)) {
            Cursor c = sql.query(tabela, null, campoDocumento + " = ?", new String[]{docto}, null, null, null);
            try {
                // A document with no header row is skipped, and when several rows match only the
                // first is used.
                if (c.moveToFirst())
                    estrutura.add(recuperaRegistroTransmissao(tipoTransmissao, c), filho.recuperaItemTransmissao(docto, tipoTransmissao));
            } finally {
                c.close();
            }
        }
        return estrutura;
    }

    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
        return new ArrayList<String>();
    }

    /** Documents whose rows were all sent. */
    protected ArrayList<String> recuperaDocumentoExclusaoDBFilho(String campoDocumento) {
        // Example: document 7 with rows at ENVIO 1 and 1 is listed, while document 8 with 1 and 0
        // is not, because the inner query returns it as still unsent.
        return lista(sql.rawQuery("SELECT DISTINCT " + campoDocumento + " FROM " + tabela + " WHERE " + campoDocumento +
                " NOT IN (SELECT " + campoDocumento + " FROM " + tabela + " WHERE " + FLD_ENVIO + " = ?)", new String[]{"0"}));
    }

    /** Deletes the rows, all of them or, with soEnviados, only those sent. */
    protected void limparDB(Context context, boolean soEnviados) {
        // Deletes only rows flagged 1. Rows at 0, or with any other value, stay.
        if (soEnviados) sql.delete(tabela, FLD_ENVIO + " = ?", new String[]{"1"});
        else sql.delete(tabela, null, null);
    }

    /** Deletes a header table and its item tables in one transaction. */
    protected void limparDataBase(Context context, DBConnection conexao, DBTab pai, DBTab[] itens) throws Exception {
        // Items are deleted before the header, all in one transaction. If any delete throws,
        // commitTransaction is skipped and endTransaction rolls everything back.
        try {
            conexao.startTransaction();
            for (DBTab item : itens) item.limparDB(context, false);
            pai.limparDB(context, false);
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    /** Deletes headers older than dias days whose items were all sent, with their items. */
    protected void eliminarRegistrosAntigosPaiFilho(int dias, DBConnection conexao, DBTab pai, DBTab filho,
                                                    String campoDocumento, String campoData) throws Exception {
        // A header qualifies only when its document is in the child's fully-sent list, so a header
        // with no child rows is never purged. DataHora.diferencaEntreDatas between today and its
        // date must also exceed dias strictly: with dias 30 a difference of 31 removes it, and a
        // difference of 30 keeps it.
        ArrayList<String> enviados = filho.recuperaDocumentoExclusaoDBFilho();
        // Reads through pai's own DML, so the outcome does not depend on which instance calls the
        // method.
        Cursor c = pai.sql.query(pai.tabela, new String[]{campoDocumento, campoData}, null, null, null, null, null);
        ArrayList<String> antigos = new ArrayList<String>();
        try {
            while (c.moveToNext())
                if (enviados.contains(c.getString(0)) && DataHora.diferencaEntreDatas(DataHora.getDataAtual(), c.getString(1)) > dias)
                    antigos.add(c.getString(0));
        } finally {
            c.close();
        }
        // Deletions run in a second phase, after the cursor is closed. Child rows go first, and a
        // failure rolls back every document.
        try {
            conexao.startTransaction();
            for (String docto : antigos) {
                filho.sql.delete(filho.tabela, campoDocumento + " = ?", new String[]{docto});
                pai.sql.delete(pai.tabela, campoDocumento + " = ?", new String[]{docto});
            }
            conexao.commitTransaction();
        } finally {
            conexao.endTransaction();
        }
    }

    /** Rows of a query, each as column to value ("" for null); where may begin with AND. */
    protected ArrayList<DadosConsulta> configuraDadosConsulta(Context context, String[] colunas, String tabela, String where,
                                                              String[] args, String ordenacao) throws Exception {
        // Example: where " AND STATUS = ?" becomes " WHERE 1 = 1 AND STATUS = ?", so the clauses
        // from the filter helpers, which begin with AND, form valid SQL. A blank where adds no
        // clause.
        String filtro = where == null || where.trim().isEmpty() ? "" : " WHERE " + (where.trim().startsWith("AND") ? "1 = 1 " : "") + where;
        Cursor c = sql.rawQuery("SELECT " + String.join(", ", colunas) + " FROM " + tabela + filtro +
                (ordenacao == null || ordenacao.isEmpty() ? "" : " ORDER BY " + ordenacao), args);
        ArrayList<DadosConsulta> dados = new ArrayList<DadosConsulta>();
        try {
            while (c.moveToNext()) {
                DadosConsulta linha = new DadosConsulta();
                for (int i = 0; i < c.getColumnCount(); i++)
                    linha.put(c.getColumnName(i), c.getString(i) == null ? "" : c.getString(i));
                dados.add(linha);
            }
        } finally {
            c.close();
        }
        return dados;
    }

    /** Adds the date range to whereFilter; tipoData "0" means every date. */
    protected void configuraFiltroData(Context context, String campo, String tipoData, String dataInicial, String dataFinal) {
        StringBuilder sb = new StringBuilder();
        configuraFiltroData(context, sb, whereValues, campo, tipoData, dataInicial, dataFinal);
        whereFilter.append(sb);
    }

    protected void configuraFiltroData(Context context, StringBuilder where, List<String> valores, String campo, String tipoData,
                                       String dataInicial, String dataFinal) {
        // A null tipoData or "0" adds neither clause nor arguments. Otherwise characters 7-10, 4-5
        // and 1-2 of a dd?mm?yyyy value are joined into yyyymmdd, so text comparison follows
        // calendar order. The bounds come from DataHora.dataSql.
        if (tipoData == null || tipoData.equals("0")) return;
        where.append(" AND substr(").append(campo).append(",7,4)||substr(").append(campo).append(",4,2)||substr(")
                .append(campo).append(",1,2) BETWEEN ? AND ? ");
        valores.add(DataHora.dataSql(dataInicial));
        valores.add(DataHora.dataSql(dataFinal));
    }

    /** Adds the send status to whereFilter; an empty situacao means every status. */
    protected void configuraFiltroStatusEnvio(Context context, String campo, String situacao) {
        if (situacao == null || situacao.isEmpty()) return;
        // Compared as text against the ? argument, which is added to whereValues alongside the
        // clause.
        whereFilter.append(" AND ").append(campo).append(" = ? ");
        whereValues.add(situacao);
    }

    /** The located forms for the map: title, document, date and fleet joined from their columns. */
    protected List<FichaGPS> configuraFichasGPS(String tituloFicha, String[] campos, String tabela, String where, String[] args,
                                                String campoChave, String[] titulos, String campoDocumento, String[] camposData,
                                                String[] camposFrota, String[] camposExtra, int marker) {
        // where is appended directly after the NOT NULL test, so it must be empty or begin with "
        // AND ". Rows are ordered by campoChave.
        String filtro = FLD_GPS_LATITUDE + " IS NOT NULL" + where;
        List<FichaGPS> fichas = new ArrayList<FichaGPS>();
        Cursor c = sql.query(tabela, campos, filtro, args, null, null, campoChave);
        try {
            while (c.moveToNext()) {
                // The coordinates are stored as text and read back with getDouble.
                FichaGPS ficha = new FichaGPS(tituloFicha, marker, c.getDouble(c.getColumnIndex(FLD_GPS_LATITUDE)),
                        c.getDouble(c.getColumnIndex(FLD_GPS_LONGITUDE)));
                // titulos labels the document, date and fleet in that order, so it needs at least
                // three entries.
                ficha.addInfo(titulos[0], c.getString(c.getColumnIndex(campoDocumento)));
                ficha.addInfo(titulos[1], junta(c, camposData, " "));
                ficha.addInfo(titulos[2], junta(c, camposFrota, "-"));
                fichas.add(ficha);
            }
        } finally {
            c.close();
        }
        return fichas;
    }

    private static String junta(Cursor c, String[] campos, String separador) {
        StringBuilder sb = new StringBuilder();
        // The separator is skipped while the text is still empty. Example: "D" and "H" with " "
        // give "D H", and an empty first value leaves no leading separator. A null column appends
        // "null".
        for (String campo : campos) sb.append(sb.length() > 0 ? separador : "").append(c.getString(c.getColumnIndex(campo)));
        return sb.toString();
    }

    /** The non-empty values of these columns over every row. */
    public ArrayList<String> getValores(String[] campos) {
        ArrayList<String> valores = new ArrayList<String>();
        // Runs one query per column and appends each column's results in turn, keeping duplicates.
        for (String campo : campos) valores.addAll(getValores(new String[]{campo}, campo + " IS NOT NULL", null));
        return valores;
    }

    protected ArrayList<String> getValores(String[] campo, String where, String[] args) {
        return lista(sql.query(tabela, campo, where, args, null, null, null));
    }

    private static ArrayList<String> lista(Cursor c) {
        ArrayList<String> lista = new ArrayList<String>();
        // Reads column 0 of each row and closes the cursor even when reading fails.
        try {
            while (c.moveToNext()) lista.add(c.getString(0));
        } finally {
            c.close();
        }
        return lista;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabela);
        // Writes only the name and columns, in the order the Parcel constructor reads them. The
        // connection and the filters are not written.
        dest.writeStringArray(colunas);
    }
}
