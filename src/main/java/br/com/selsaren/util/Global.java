/*
 * Two static helpers: one copies its int arguments into a new ArrayList in call order, empty when
 * none are given; the other returns true only when the connectivity service exists and reports an
 * active network that is connected.
 */
package br.com.selsaren.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Global {

    public static ArrayList<Integer> configuraArrayList(int... ids) {
        ArrayList<Integer> lista = new ArrayList<Integer>();
        for (int id : ids) lista.add(id);
        return lista;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
