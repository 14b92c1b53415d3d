/*
 * Exposes module settings as typed values, each read through the inherited getIntegerConfig by its
 * column name. The constructor wires in the module context, a connection built from DBSqlDDL_SA
 * and a DML helper over that connection. One instance is created eagerly and shared through
 * getInstance. Boolean settings are true only when the stored integer equals 1.
 */
package br.com.selsaren.SA.table;

import br.com.selsaren.SA.SismaSA;
import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.util.DataHora;

public class ParametrosSA extends Parametros {

    private static ParametrosSA instance = new ParametrosSA();

    public ParametrosSA(){
        contexto = SismaSA.contexto;
        conexao = DBConnection.getInstance(new DBSqlDDL_SA());
        // Built from the connection assigned just above, so it must come after that line.
        sql = new DBSqlDML(conexao);
    }

    public static ParametrosSA getInstance() { return instance; }

    public boolean getUtilizaLogoutInatividade() {
        int ret = getIntegerConfig("UTILIZA_LOGOUT_INATIVIDADE");
        return (ret == 1);
    }

    public int getTempoInatividade() {
        return getIntegerConfig("PAD_TEMPO_LOGOUT_INATIVIDADE");
    }

    @Override
    public boolean getForcaTrocaSenha() {
        int ret = getIntegerConfig("FORCA_TROCA_SENHA");
        return (ret == 1);
    }

    @Override
    public int getTempoDiasTrocaSenha() {
        return getIntegerConfig("TEMPO_DIAS_TROCA_SENHA");
    }

    public boolean getHabilitaLogin() {
        int ret = getIntegerConfig("HABILITA_LOGIN");
        return (ret == 1);
    }

    @Override
    public int getDiasDesdeUltimaTrocaSenha(String codigo) {
        String dataUltimaTroca = new TabUsuario().getDataUltimaTroca(codigo);
        // A null or blank last change date returns Integer.MAX_VALUE, which is larger than any
        // finite day limit.
        if (dataUltimaTroca == null || dataUltimaTroca.trim().isEmpty()) return Integer.MAX_VALUE;
        return DataHora.diferencaEntreDatas(DataHora.getDataAtual(), dataUltimaTroca);
    }
}
