package br.com.selsaren.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.table.TabConfigCampo;

/**
 * The fields of a form by screen, as CONFIGCAMPO sets them, with the items added on its item
 * screens and the photos taken. The fields of an item form sit on a screen whose id is the
 * item list's id.
 */
public class FieldsFicha implements Parcelable {

    private final int idFicha;
    private final TreeMap<Integer, ArrayList<Field>> telas = new TreeMap<Integer, ArrayList<Field>>();
    private final HashMap<Integer, Integer> fichaItemDaTela = new HashMap<Integer, Integer>();
    private final HashMap<Integer, ArrayList<Hashtable<String, String>>> itens = new HashMap<Integer, ArrayList<Hashtable<String, String>>>();
    private final ArrayList<Foto> fotos = new ArrayList<Foto>();

    public FieldsFicha(int idFicha) {
        this.idFicha = idFicha;
    }

    /** The form and its item forms from the configured fields. */
    public static FieldsFicha carrega(TabConfigCampo tabConfigCampo, int idFicha, int... idFichasItem) {
        FieldsFicha ficha = new FieldsFicha(idFicha);
        ficha.adiciona(tabConfigCampo.getCampos(idFicha), 0);
        for (int idFichaItem : idFichasItem) ficha.adiciona(tabConfigCampo.getCampos(idFichaItem), idFichaItem);
        return ficha;
    }

    private void adiciona(List<HashMap<String, String>> campos, int idFichaItem) {
        for (HashMap<String, String> campo : campos) {
            int idTela = Integer.parseInt(campo.get("ID_TELA"));
            Field field = new Field(Integer.parseInt(campo.get("ID_OBJETO")), campo.get("TITULO"),
                    Integer.parseInt(campo.get("TIPO_DADO")), "1".equals(campo.get("OBRIGATORIO")));
            if (!telas.containsKey(idTela)) telas.put(idTela, new ArrayList<Field>());
            telas.get(idTela).add(field);
            if (idFichaItem != 0) {
                fichaItemDaTela.put(idTela, idFichaItem);
                if (!itens.containsKey(idTela)) itens.put(idTela, new ArrayList<Hashtable<String, String>>());
            }
        }
    }

    public int getIDFicha() {
        return idFicha;
    }

    /** The screen ids in order. */
    public ArrayList<Integer> getTelas() {
        return new ArrayList<Integer>(telas.keySet());
    }

    /** The fields of a screen; a screen with none gives an empty list. */
    public ArrayList<Field> getFieldsTela(int idTela) {
        ArrayList<Field> fields = telas.get(idTela);
        return fields == null ? new ArrayList<Field>() : fields;
    }

    public Field getField(int idObjeto) {
        for (ArrayList<Field> fields : telas.values())
            for (Field field : fields) if (field.getIdObjeto() == idObjeto) return field;
        return null;
    }

    /** The values of these fields in the same order; a missing field gives null. */
    public String[] recuperaValorFields(ArrayList<Integer> idObjetos) {
        String[] valores = new String[idObjetos.size()];
        for (int i = 0; i < valores.length; i++) {
            Field field = getField(idObjetos.get(i));
            valores[i] = field == null ? null : field.getValorCampo();
        }
        return valores;
    }

    /** The item form of a screen, or 0 when it belongs to the form itself. */
    public int getIDFichaItem(int idTela) {
        Integer idFichaItem = fichaItemDaTela.get(idTela);
        return idFichaItem == null ? 0 : idFichaItem;
    }

    /** The items added on an item screen, each as object id to value. */
    public ArrayList<Hashtable<String, String>> getArrayListItem(int idTela) {
        ArrayList<Hashtable<String, String>> lista = itens.get(idTela);
        return lista == null ? new ArrayList<Hashtable<String, String>>() : lista;
    }

    /** Adds the current values of an item screen as an item and clears them. */
    public Hashtable<String, String> adicionaItem(int idTela) {
        Hashtable<String, String> item = new Hashtable<String, String>();
        for (Field field : getFieldsTela(idTela)) {
            item.put(String.valueOf(field.getIdObjeto()), field.getValorCampo());
            field.setValorCampo("");
        }
        getArrayListItem(idTela).add(item);
        return item;
    }

    public ArrayList<Foto> getFotos() {
        return fotos;
    }

    public void addFotos(ArrayList<Foto> novas) {
        ArrayList<Foto> copia = new ArrayList<Foto>(novas);
        fotos.clear();
        fotos.addAll(copia);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idFicha);
        dest.writeInt(telas.size());
        for (Integer idTela : telas.keySet()) {
            dest.writeInt(idTela);
            dest.writeInt(getIDFichaItem(idTela));
            dest.writeTypedList(telas.get(idTela));
            dest.writeSerializable(itens.get(idTela));
        }
        dest.writeTypedList(fotos);
    }

    @SuppressWarnings("unchecked")
    private FieldsFicha(Parcel in) {
        this(in.readInt());
        for (int n = in.readInt(); n > 0; n--) {
            int idTela = in.readInt();
            int idFichaItem = in.readInt();
            telas.put(idTela, in.createTypedArrayList(Field.CREATOR));
            if (idFichaItem != 0) fichaItemDaTela.put(idTela, idFichaItem);
            ArrayList<Hashtable<String, String>> lista = (ArrayList<Hashtable<String, String>>) in.readSerializable();
            if (lista != null) itens.put(idTela, lista);
        }
        fotos.addAll(in.createTypedArrayList(Foto.CREATOR));
    }

    public static final Parcelable.Creator<FieldsFicha> CREATOR = new Parcelable.Creator<FieldsFicha>() {
        public FieldsFicha createFromParcel(Parcel in) {
            return new FieldsFicha(in);
        }

        public FieldsFicha[] newArray(int size) {
            return new FieldsFicha[size];
        }
    };
}
