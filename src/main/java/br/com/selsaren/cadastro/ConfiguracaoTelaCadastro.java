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

/** Names the module's save and check classes for each screen. */
public interface ConfiguracaoTelaCadastro extends Parcelable {
    String getClassNameForGravacao(int idTela) throws Exception;
    String getClassNameForConsistencia(int idTela) throws Exception;
}
