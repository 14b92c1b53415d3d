/*
 * Saves a request header and its items inside one database transaction. The header is inserted
 * first, and its row id becomes the document number handed to each item insert. A -1 result from
 * either step throws a localized error, so commitTransaction is skipped while endTransaction still
 * runs in finally. Only after a successful save is the configuration's last-save timestamp
 * updated. getLastIDRecordInserted exposes the header id afterwards.
 */
package br.com.selsaren.SA.cadastro;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.R;
import br.com.selsaren.SA.database.DBSolicitacao;
import br.com.selsaren.SA.database.DBSolicitacaoItem;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoSolicitacao implements Gravacao {

    private Context ctx = null;

    /**
     * Stays -1 until gravarDados runs, and is -1 afterwards if the header insert failed.
     */
    private long numeDocu = -1;

    public GravacaoSolicitacao() {
        super();
    }

    public GravacaoSolicitacao(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void gravarDados(FieldsFicha fieldsTelaCadastro, Location currentLocation) throws Exception {
        DBConnection db = DBConnection.getInstance(new DBSqlDDL_SA());
        DBSolicitacao dbTabFichaSolicitacao = new DBSolicitacao(db);
        DBSolicitacaoItem dbTabFichaSolicitacaoItem = new DBSolicitacaoItem(db);

        try {
            db.startTransaction();

            long numeDocu = dbTabFichaSolicitacao.inserir(dbTabFichaSolicitacao.getContentValues(ctx, fieldsTelaCadastro, currentLocation));
            // Stored before the -1 check, so a failed header insert still leaves -1 visible to
            // getLastIDRecordInserted.
            this.numeDocu = numeDocu;

            if (numeDocu != -1) {

                // Items are read from list key 100; each entry maps field keys to values.
                ArrayList<Hashtable<String, String>> arrayListSolicitacaoItem = fieldsTelaCadastro.getArrayListItem(100);
                if (!gravarItem(numeDocu, dbTabFichaSolicitacaoItem, arrayListSolicitacaoItem))
                    throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");

            } else
                throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");

            // Reached only when the header and every item were inserted.
            db.commitTransaction();

        } finally {
            db.endTransaction();
        }

        // Outside the transaction, and skipped whenever an exception left the try block.
        new DBConfiguracao(new DBSqlDDL_SA()).atualizarDataHoraGravacao(ctx);
    }

    @Override
    public long getLastIDRecordInserted() {
        return numeDocu;
    }

    /**
     * An empty list returns true, so a header with no items is saved. Insertion stops at the first
     * row returning -1, and the caller then throws before commit.
     */
    private boolean gravarItem(long numeDocu, DBTab dbTabItem, ArrayList<Hashtable<String, String>> arrayListItemCadastro) {
        long rowId;
        if (arrayListItemCadastro.size() > 0) {
            for (int i = 0; i < arrayListItemCadastro.size(); i++) {
                rowId = dbTabItem.inserir(dbTabItem.getContentValues(numeDocu, arrayListItemCadastro.get(i)));
                if (rowId == -1)
                    return false;
            }
        }
        return true;
    }


    /**
     * No state crosses the Parcel, so a rebuilt instance has a null Context and numeDocu -1.
     */
    private GravacaoSolicitacao(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public GravacaoSolicitacao createFromParcel(Parcel in) {
            return new GravacaoSolicitacao(in);
        }

        public GravacaoSolicitacao[] newArray(int size) {
            return new GravacaoSolicitacao[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }
}
