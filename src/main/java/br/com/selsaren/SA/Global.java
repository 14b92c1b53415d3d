/*
 * Defines integer codes for table types, screen ids, tank fill levels and field ids 6800 to 6813,
 * and maps field ids to Tabela instances for validation and for search lists. The two lookup
 * methods create a new Tabela on every call and return null for an unmapped code, so callers must
 * check for null. The helpers compare a record's save time with its form time and build the device
 * label from stored configuration.
 */
package br.com.selsaren.SA;

import android.content.Context;

import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.SA.table.TabEmpresa;
import br.com.selsaren.SA.table.TabEquipamento;
import br.com.selsaren.SA.table.TabEspecie;
import br.com.selsaren.SA.table.TabExecutor;
import br.com.selsaren.SA.table.TabLocalTrabalho;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.SA.table.TabModelOper;
import br.com.selsaren.SA.table.TabOperacao;
import br.com.selsaren.SA.table.TabUsuario;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

public class Global {
    /**
     * Table-type codes run from 1 to 15. They are a separate set from the field ids below, so
     * equal numbers in different groups do not clash.
     */
    public final static int CONFIGURACAO = 1;
    public final static int CONFIGTELASOLICITACAO = 2;
    public final static int CONFIGCAMPOSOLICITACAO = 3;
    public final static int USUARIO= 4;
    public final static int EMPRESA= 5;
    public final static int ESPECIE= 6;
    public final static int FROTA_PROPRIA=7;
    public final static int FROTA_PROPRIA_DESC=8;
    public final static int USUARIO_SETOR=9;
    public final static int OPERACAO=10;
    public final static int MATERIAL_SOLICITACAO=11;
    public final static int LOCAL_TRABALHO=12;
    public final static int EXECUTOR=13;
    public final static int PARAMETRO=14;
    public final static int MODELOPER=15;

    public final static int ID_TELA_SOLICITACAO=112;
    public final static int ID_TELA_SOLICITACAO_ITEM=113;

    /**
     * FICHA_SOLICITACAO and NIVEL_TANQUE_NAO_INFORMADO both equal 0 but belong to separate code
     * groups.
     */
    public final static int FICHA_SOLICITACAO=0;
    public final static int NIVEL_TANQUE_NAO_INFORMADO=0;
    /**
     * Tank levels rise in order from 1 (empty) to 6 (full), so a higher code means a fuller tank.
     */
    public final static int NIVEL_TANQUE_VAZIO=1;
    public final static int NIVEL_TANQUE_RESERVA=2;
    public final static int NIVEL_TANQUE_UM_QUARTO=3;
    public final static int NIVEL_TANQUE_MEIO=4;
    public final static int NIVEL_TANQUE_TRES_QUARTO=5;
    public final static int NIVEL_TANQUE_CHEIO=6;

    /**
     * Field ids on the request screen, from 6800 to 6813. SCI_ ids belong to request items; SC_
     * ids belong to the request header.
     */
    public final static int SC_CODIESPE= 6800;
    public final static int SC_CODIEMPR = 6801;
    public final static int SC_NUMEEQUI = 6802;
    public final static int SC_MEDICAO1= 6803;
    public final static int SC_MEDICAO2= 6804;
    public final static int SC_CODIOPER= 6805;
    public final static int SC_CODIFUNC_SOL = 6806;
    public final static int SC_CODIFUNC_LID = 6807;
    public final static int SC_CODIFUNC_SUP = 6808;
    public final static int SC_CODILOTR = 6809;
    public final static int SC_LOCALIZACAO= 6810;
    public final static int SC_OBSERVACAO= 6811;
    public final static int SCI_CODIMASL= 6812;
    public final static int SCI_NIVELTANQ= 6813;


    /**
     * Picks the table that checks a typed field value. The three SC_CODIFUNC_* ids share
     * TabExecutor. Ids with no table, such as SC_MEDICAO1, SC_OBSERVACAO or SCI_NIVELTANQ, fall
     * through to null.
     */
    public static Tabela getTabelaConsistencia(int tipoTabela) {
        switch (tipoTabela)  {
            case Global.SC_CODIESPE: return new TabEspecie();
            case Global.SCI_CODIMASL: return new TabMaterialSolicitacao();
            case Global.SC_NUMEEQUI: return new TabEquipamento();
            case Global.SC_CODIEMPR: return new TabEmpresa();
            case Global.SC_CODIFUNC_SOL:
            case Global.SC_CODIFUNC_LID:
            case Global.SC_CODIFUNC_SUP: return new TabExecutor();
            case Global.SC_CODILOTR: return new TabLocalTrabalho();
            case Global.SC_CODIOPER: return new TabOperacao();
        }

        return null;
    }


    /**
     * Matches the validation mapping except in two ways. SC_CODIOPER yields TabModelOper here, not
     * TabOperacao. The extra codes 1000000 and 1000001 are also accepted.
     */
    public static Tabela getTabelaPesquisa(int tabela) {
        switch (tabela) {
            // Shared lookup tables identified by fixed codes
            case 1000000: return new TabUsuario();
            case 1000001: return new TabEmpresa();
            case Global.SC_CODIESPE: return new TabEspecie();
            case Global.SCI_CODIMASL: return new TabMaterialSolicitacao();
            case Global.SC_NUMEEQUI: return new TabEquipamento();
            case Global.SC_CODIEMPR: return new TabEmpresa();
            case Global.SC_CODIFUNC_SOL:
            case Global.SC_CODIFUNC_LID:
            case Global.SC_CODIFUNC_SUP: return new TabExecutor();
            case Global.SC_CODILOTR: return new TabLocalTrabalho();
            case Global.SC_CODIOPER: return new TabModelOper();
        }
        return null;

    }

    /**
     * True only when DataHora.comparaDataHora returns exactly 1. Any other result gives false.
     */
    public static boolean consisteDataHoraGravacaoFicha(String dataGravacao, String horaGravacao, String dataFicha, String horaFicha) {
        return (DataHora.comparaDataHora(dataGravacao, horaGravacao, dataFicha, horaFicha) == 1);
    }

    public static String getLabelColetor(Context contexto) {
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_SA());
        return contexto.getString(R.string.G_COLETOR)
                .replace("@COLETOR@",dbConfiguracao.getNumeroColetor())
                .replace("@IMEI@",dbConfiguracao.getIMEI());
    }
}
