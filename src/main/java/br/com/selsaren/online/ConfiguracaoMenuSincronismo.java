package br.com.selsaren.online;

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

/** The sync menu's module settings. */
public interface ConfiguracaoMenuSincronismo extends Parcelable {
    ConfiguracaoOnline getConfiguracaoOnLine();
    void exibeDialogConfiguracao(Activity activity);
    boolean utilizaBlueTooth();
}
