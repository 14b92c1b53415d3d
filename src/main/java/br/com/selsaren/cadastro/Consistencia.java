package br.com.selsaren.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.location.Location;
import android.content.ContentValues;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.List;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;

/** A module's field checks for the request form. */
public interface Consistencia extends Parcelable {
    void consistirDados(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase, boolean edicao) throws Exception;
    ArrayList<DialogConsistencia> consistirDadosEspecial(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, final Field fieldBase);
    String[] recuperaParametro(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase);
    ParametrosPesquisa recuperaParametroPesquisa(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase, boolean edicao) throws Exception;
    void onActivityResultForConsistenciaCustomizada(int requestCode, int resultCode, Intent data);
    boolean consisteFieldObrigaEspecial(Field field);
    void consisteValorObrigaEspecial(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field field) throws Exception;
    ArrayList<DialogConsistencia> consistirFicha(int idxFicha, FieldsFicha fichaFieldsFicha) throws Exception;
    ArrayList<DialogConsistencia> consistirFichaBTItem() throws Exception;
}
