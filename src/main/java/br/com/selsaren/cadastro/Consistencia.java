/*
 * Lists what a module must supply to check the request form. The methods cover checking one field,
 * the special checks that return dialogs to show, lookup parameters for a field, results from
 * other screens, whole-form checks and the item-button check. Parcelable lets an implementation
 * travel in an Intent.
 */
package br.com.selsaren.cadastro;

import android.content.Intent;
import android.os.Parcelable;
import java.util.ArrayList;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;

/** A module's field checks for the request form. */
public interface Consistencia extends Parcelable {
    /**
     * Reports a failed check by throwing; edicao tells the check whether an existing record is
     * being edited.
     */
    void consistirDados(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase, boolean edicao) throws Exception;
    ArrayList<DialogConsistencia> consistirDadosEspecial(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, final Field fieldBase);
    String[] recuperaParametro(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase);
    ParametrosPesquisa recuperaParametroPesquisa(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field fieldBase, boolean edicao) throws Exception;
    void onActivityResultForConsistenciaCustomizada(int requestCode, int resultCode, Intent data);
    boolean consisteFieldObrigaEspecial(Field field);
    void consisteValorObrigaEspecial(FieldsFicha fichaFieldsFicha, ArrayList<Field> arrayListFields, Field field) throws Exception;
    /**
     * Returns the dialogs to show for the form; idxFicha selects which form is checked.
     */
    ArrayList<DialogConsistencia> consistirFicha(int idxFicha, FieldsFicha fichaFieldsFicha) throws Exception;
    ArrayList<DialogConsistencia> consistirFichaBTItem() throws Exception;
}
