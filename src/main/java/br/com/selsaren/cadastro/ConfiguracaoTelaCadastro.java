package br.com.selsaren.cadastro;

import android.os.Parcelable;

/** Names the module's save and check classes for each screen. */
public interface ConfiguracaoTelaCadastro extends Parcelable {
    String getClassNameForGravacao(int idTela) throws Exception;
    String getClassNameForConsistencia(int idTela) throws Exception;
}
