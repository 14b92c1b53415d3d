package br.com.selsaren.mapa;

import java.util.LinkedHashMap;

/** A located form for the map: where it was saved and what its marker tells. */
public class FichaGPS {

    public static final int C_MARKER_RED = 0;

    public final String titulo;
    public final int marker;
    public final double latitude;
    public final double longitude;
    public final LinkedHashMap<String, String> info = new LinkedHashMap<String, String>();

    public FichaGPS(String titulo, int marker, double latitude, double longitude) {
        this.titulo = titulo;
        this.marker = marker;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void addInfo(String titulo, String valor) {
        if (titulo != null) info.put(titulo, valor);
    }
}
