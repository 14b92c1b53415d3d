/*
 * Stores one row per photo taken for a saved form, keyed by form id and record sequence, and turns
 * each unsent row into a packet carrying the picture file in Base64. gravar writes rows with ENVIO
 * 0, recuperaEstruturaFichaTransmissao gathers them, and the purge methods remove them through
 * limparDB in DBTab. The ConfiguracaoOnline given at construction supplies both the connection and
 * the context that locates the photo directory.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.EstruturaFichaTransmissao;

/** The photos taken for saved forms; each is sent on its own, as form code 500. */
public class DBFoto extends DBTab {

    public static final String DB_FOTO = "FOTO";
    public static final String SCRIPT_DB_FOTO = "CREATE TABLE " + DB_FOTO + " ( ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ID_FICHA INTEGER(10), SEQ INTEGER(10), COLETOR INTEGER(5), NOME VARCHAR2(50), " + DEFINICAO_COLUNAS_ENVIO + ")";

    private final ConfiguracaoOnline config;

    public DBFoto(ConfiguracaoOnline config) {
        super(DBConnection.getInstance(config.getDBSqlDDL()), DB_FOTO, new String[]{"ID", "ID_FICHA", "SEQ", "COLETOR", "NOME", FLD_ENVIO, FLD_VALIDA});
        this.config = config;
    }

    /**
     * Inserts a row marked unsent and unvalidated (ENVIO and VALIDA 0). It returns the new row id,
     * or -1 when SQLite rejects the insert.
     */
    public long gravar(int idFicha, long seq, int coletor, Foto foto) {
        ContentValues values = new ContentValues();
        values.put("ID_FICHA", idFicha);
        values.put("SEQ", seq);
        values.put("COLETOR", coletor);
        values.put("NOME", foto.getNome());
        values.put(FLD_ENVIO, 0);
        values.put(FLD_VALIDA, 0);
        return inserir(values);
    }

    /** The photos of one saved form. */
    public ArrayList<Foto> getFotos(Context context, int idFicha, long seq, long idFoto) {
        ArrayList<Foto> fotos = new ArrayList<Foto>();
        String dir = TelaFotoUtil.getDiretorio(context).getPath();
        // Only NOME is read. Each name is paired with this context's photo directory to rebuild
        // its Foto.
        for (String nome : lista("ID_FICHA = ? AND SEQ = ?", new String[]{String.valueOf(idFicha), String.valueOf(seq)}))
            fotos.add(new Foto(nome, dir));
        return fotos;
    }

    public ArrayList<String> getNomes() {
        return lista(null, null);
    }

    private ArrayList<String> lista(String where, String[] args) {
        return getValores(new String[]{"NOME"}, where, args);
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        EstruturaFichaTransmissao estrutura = new EstruturaFichaTransmissao();
        // Each unsent row, in ID order, becomes one packet with a null item list.
        Cursor c = sql.query(tabela, null, FLD_ENVIO + " = ?", new String[]{"0"}, null, null, "ID");
        try {
            while (c.moveToNext()) estrutura.add(recuperaRegistroTransmissao(tipoTransmissao, c), null);
        } finally {
            c.close();
        }
        return estrutura;
    }

    /** Form, record, collector, name and the picture in Base64. */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        String nome = cursor.getString(cursor.getColumnIndex("NOME"));
        Vector<Object> registros = new Vector<Object>();
        registros.add(cursor.getString(cursor.getColumnIndex("ID_FICHA")));
        registros.add(cursor.getString(cursor.getColumnIndex("SEQ")));
        registros.add(cursor.getString(cursor.getColumnIndex("COLETOR")));
        registros.add(nome);
        File arquivo = new File(TelaFotoUtil.getDiretorio(config.getContexto()), nome);
        try {
            // The whole file is loaded into memory and encoded without line breaks.
            registros.add(Base64.encodeToString(Files.readAllBytes(arquivo.toPath()), Base64.NO_WRAP));
        } catch (Exception e) {
            // A missing or unreadable file still yields a packet with an empty picture, so the
            // five values keep their positions.
            registros.add("");
        }
        // The file name serves as the packet's document.
        return new RegistroTransmissao("500", nome, registros);
    }

    @Override
    public ContentValues getContentValues(long id, Hashtable<String, String> valores) {
        // Rows are built only by gravar, so nothing comes from form fields here.
        return null;
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
        return null;
    }

    @Override
    public void limparDataBase(Context context) {
        limparDB(context, false);
    }

    @Override
    public void eliminarRegistrosAntigos(int dias) {
        // Deletes the sent rows (ENVIO 1), using the context held in config.
        limparDB(config.getContexto(), true);
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // No columns take part in validation.
        return new int[0];
    }
}
