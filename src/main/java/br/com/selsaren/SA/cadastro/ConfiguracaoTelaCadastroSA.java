/*
 * Tells the shared registration screens which classes handle saving and consistency checks for a
 * given screen id. It returns fully qualified names in the br.com.selsaren.SA.cadastro package.
 * The object can be passed as a Parcelable. It holds only two constant strings set by field
 * initializers, so the parcel round trip reads and writes nothing, and the rebuilt instance
 * returns the same names.
 */
package br.com.selsaren.SA.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.SA.Global;
import br.com.selsaren.cadastro.ConfiguracaoTelaCadastro;

public class ConfiguracaoTelaCadastroSA implements ConfiguracaoTelaCadastro {

    private final String C_PACKAGE = "br.com.selsaren.SA.cadastro.";

    private final String C_GRAVACAO_SOLICITACAO = C_PACKAGE + "GravacaoSolicitacao";

    public ConfiguracaoTelaCadastroSA() {
    }

    /**
     * Only ID_TELA_SOLICITACAO (112) maps to a class,
     * br.com.selsaren.SA.cadastro.GravacaoSolicitacao. Every other id gets an empty string, not
     * null.
     */
    @Override
    public String getClassNameForGravacao(int idTela) throws Exception {
        switch (idTela) {
            case Global.ID_TELA_SOLICITACAO:
                return C_GRAVACAO_SOLICITACAO;
        }

        return "";
    }

    @Override
    public String getClassNameForConsistencia(int idTela) throws Exception {
        // Ignores idTela: every screen, known or not, gets
        // br.com.selsaren.SA.cadastro.ConsistenciaSA.
        return C_PACKAGE + "ConsistenciaSA";
    }

    //    Parcelable

    private ConfiguracaoTelaCadastroSA(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    private void readFromParcel(Parcel parcel) {

    }

    /**
     * Used by Parcel to rebuild instances. createFromParcel builds through the private
     * constructor, which consumes nothing from the parcel, matching writeToParcel writing nothing.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ConfiguracaoTelaCadastroSA createFromParcel(Parcel source) {
            return new ConfiguracaoTelaCadastroSA(source);
        }

        public ConfiguracaoTelaCadastroSA[] newArray(int size) {
            return new ConfiguracaoTelaCadastroSA[size];
        }
    };
}
