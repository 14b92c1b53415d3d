package br.com.selsaren.gui.camera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.ConfiguracaoOnline;

/** Photo files of the forms: their slots, their names in the header and the removal of orphans. */
public class TelaFotoUtil {

    public static final int QUANTIDADE_FOTOS = 4;
    public static final String[] CAMPOS_FOTO = {"FOTO_1", "FOTO_2", "FOTO_3", "FOTO_4"};

    public static File getDiretorio(Context context) {
        File dir = new File(context.getFilesDir(), "fotos");
        dir.mkdirs();
        return dir;
    }

    /** Empty slots, each with a new file name in the photo folder. */
    public static ArrayList<Foto> createListaFotos(Context context, ConfiguracaoOnline config, String prefixo) {
        ArrayList<Foto> fotos = new ArrayList<Foto>();
        String base = (prefixo == null ? "FOTO" : prefixo) + "_" + System.currentTimeMillis();
        for (int i = 1; i <= QUANTIDADE_FOTOS; i++)
            fotos.add(new Foto(base + "_" + i + ".jpg", getDiretorio(context).getPath()));
        return fotos;
    }

    /** Records the photos taken and returns their names as the header's FOTO_n columns. */
    public static ContentValues gravarFotosSemLink(Context context, int coletor, DBFoto dbFoto, int idFicha, long idRecibo,
                                                   long idItem, ArrayList<Foto> fotos) throws Exception {
        ContentValues valores = new ContentValues();
        int n = 0;
        for (Foto foto : fotos) {
            if (foto.getFile() == null || !foto.getFile().exists() || n == QUANTIDADE_FOTOS) continue;
            if (dbFoto.gravar(idFicha, idRecibo, coletor, foto) == -1) throw new Exception(foto.getNome());
            valores.put(CAMPOS_FOTO[n++], foto.getNome());
        }
        return valores;
    }

    /** Adds the header's four photo names to the packet. */
    public static void recuperaEstruturaFichaTransmissaoFoto(Vector<Object> registros, ConfiguracaoOnline config, Cursor cursor) {
        for (String campo : CAMPOS_FOTO) registros.addElement(cursor.getString(cursor.getColumnIndex(campo)));
    }

    /** Deletes photo files that neither a header of these tables nor the photo table names. */
    public static void excluirFileFotosSemLink(ConfiguracaoOnline config, DBTab[] tabelas) {
        HashSet<String> nomes = new HashSet<String>(new DBFoto(config).getNomes());
        for (DBTab tabela : tabelas) nomes.addAll(tabela.getValores(CAMPOS_FOTO));
        File[] arquivos = getDiretorio(config.getContexto()).listFiles();
        if (arquivos == null) return;
        for (File arquivo : arquivos) if (!nomes.contains(arquivo.getName())) arquivo.delete();
    }
}
