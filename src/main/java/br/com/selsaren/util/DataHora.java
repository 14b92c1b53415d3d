package br.com.selsaren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Dates as dd/MM/yyyy and times as HH:mm or HH:mm:ss, the way the forms store them. */
public class DataHora {

    public static final String FORMATO_DATA = "dd/MM/yyyy";

    public String data;
    public String hora;

    public DataHora(String data, String hora) {
        this.data = data;
        this.hora = hora;
    }

    public static String getDataAtual() {
        return new SimpleDateFormat(FORMATO_DATA, Locale.US).format(new Date());
    }

    public static String getHoraAtual(boolean segundos) {
        return new SimpleDateFormat(segundos ? "HH:mm:ss" : "HH:mm", Locale.US).format(new Date());
    }

    private static Date parse(String data, String hora) {
        String formato = FORMATO_DATA + (hora == null ? "" : hora.length() > 5 ? " HH:mm:ss" : " HH:mm");
        try {
            return new SimpleDateFormat(formato, Locale.US).parse(hora == null ? data : data + " " + hora);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 1 when the first moment is later, 2 when it is earlier, 0 when equal or unreadable. */
    public static int comparaDataHora(String data1, String hora1, String data2, String hora2) {
        Date d1 = parse(data1, hora1), d2 = parse(data2, hora2);
        if (d1 == null || d2 == null) return 0;
        int c = d1.compareTo(d2);
        return c > 0 ? 1 : c < 0 ? 2 : 0;
    }

    public static DataHora adicionaMinutoInDataHora(String data, String hora, int minutos) {
        Date d = parse(data, hora);
        Calendar c = Calendar.getInstance();
        if (d != null) c.setTime(d);
        c.add(Calendar.MINUTE, minutos);
        return new DataHora(new SimpleDateFormat(FORMATO_DATA, Locale.US).format(c.getTime()),
                new SimpleDateFormat("HH:mm", Locale.US).format(c.getTime()));
    }

    /** Whole days from data2 to data1. */
    public static int diferencaEntreDatas(String data1, String data2) {
        Date d1 = parse(data1, null), d2 = parse(data2, null);
        if (d1 == null || d2 == null) return Integer.MAX_VALUE;
        return (int) TimeUnit.MILLISECONDS.toDays(d1.getTime() - d2.getTime());
    }

    /** Turns yyyy-MM-dd (with or without a time) into dd/MM/yyyy; other text is kept. */
    public static String formataData(String data) {
        if (data == null || !data.matches("\\d{4}-\\d{2}-\\d{2}.*")) return data;
        return data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4);
    }

    /** dd/MM/yyyy as yyyyMMdd, so dates compare as text in SQL. */
    public static String dataSql(String data) {
        if (data == null || data.length() < 10) return data;
        return data.substring(6, 10) + data.substring(3, 5) + data.substring(0, 2);
    }
}
