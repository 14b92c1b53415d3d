/*
 * Builds and migrates the app's local SQLite schema through SQLCipher's database type, with the
 * open-helper base class choosing onCreate or onUpgrade from the stored version. onCreate lays
 * down the whole current schema in one pass. onUpgrade replays numbered steps from the stored
 * version upward, each guarded by its own if, so every step above oldVersion runs in ascending
 * order. Steps that rebuild the CONFIGURACAO table share one per-instance flag, so that table is
 * dropped and recreated at most once per upgrade. Any real upgrade also sets a preference that
 * forces a synchronisation.
 */
package br.com.selsaren.SA.database;

import android.content.ContentValues;

import br.com.selsaren.SA.SismaSA;
import br.com.selsaren.SA.table.TabConfiguracao;
import br.com.selsaren.SA.table.TabEmpresa;
import br.com.selsaren.SA.table.TabEquipamento;
import br.com.selsaren.SA.table.TabEspecie;
import br.com.selsaren.SA.table.TabExecutor;
import br.com.selsaren.SA.table.TabLocalTrabalho;
import br.com.selsaren.SA.table.TabMaterialSolicitacao;
import br.com.selsaren.SA.table.TabModelOper;
import br.com.selsaren.SA.table.TabOperacao;
import br.com.selsaren.SA.table.TabParametro;
import br.com.selsaren.SA.table.TabUsuario;
import br.com.selsaren.SA.table.TabUsuarioSetor;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDLCrypto;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.AppPreferences;

import net.sqlcipher.database.SQLiteDatabase;

public class DBSqlDDL_SA_Crypto extends DBSqlDDLCrypto {

    /**
     * Set by atualizarTabConfiguracao after its first drop-and-recreate and never cleared, so any
     * later call on this same instance does nothing.
     */
    private boolean atualizouTabelaConfiguracao = false;

    public DBSqlDDL_SA_Crypto() {
        // Name and version both come from DBSqlDDL_SA, the same source the plain-SQLite helper
        // reads, so both helpers agree on database name and version number.
        super(SismaSA.contexto, DBSqlDDL_SA.getDataBaseName(), DBSqlDDL_SA.getVersaoAtual());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All table scripts run before the index scripts below, since an index can only be built
        // on a table that already exists.
        db.execSQL(TabConfigIMEI.SCRIPT_CONFIGURACAO_IMEI);
        db.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
        // tabelas
        db.execSQL(TabEmpresa.SCRIPT_EMPRESA);
        db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
        db.execSQL(TabEspecie.SCRIPT_ESPECIE);
        db.execSQL(TabUsuario.SCRIPT_USUARIO);
        db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
        db.execSQL(TabOperacao.SCRIPT_OPERACAO);
        db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO);
        db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
        db.execSQL(TabExecutor.SCRIPT_EXECUTOR);
        db.execSQL(TabParametro.SCRIPT_PARAMETRO);
        db.execSQL(TabModelOper.SCRIPT_MODELO_OPERACAO);
        db.execSQL(TabConfigTela.SCRIPT_CONFIGTELA);
        db.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
        // indices tabelas
        db.execSQL(TabEmpresa.SCRIPT_EMPRESA_INDEX);
        db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
        db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX_ID);
        db.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
        db.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);
        db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);
        db.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);
        db.execSQL(TabMaterialSolicitacao.SCRIPT_MATERIAL_SOLICITACAO_INDEX);
        db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);
        db.execSQL(TabExecutor.SCRIPT_EXECUTOR_INDEX);
        db.execSQL(TabModelOper.SCRIPT_MODELO_OPERACAO_INDEX);

        // Defined inline with every column, including the four that the version 3 step adds by
        // ALTER TABLE, so a fresh install starts with the shape an upgraded database ends up with.
        db.execSQL("CREATE TABLE IF NOT EXISTS CONFIGURACAO_SERVIDOR ( TIPO INTEGER(1),    IMEI VARCHAR2(25),  " +
                "COLETOR INTEGER(5),    UTILIZA_CERTIFICADO INTEGER(1),    HOST VARCHAR2(40),  PORTA INTEGER(10),   SERVICO VARCHAR2(40),  " +
                "ABREOS VARCHAR2(1),   OSINICIAL VARCHAR2(10),  OSFINAL VARCHAR2(10),  CODIMOPR INTEGER(5),    " +
                "PROXIMAOS VARCHAR2(10),  FILIAL VARCHAR2(5),   ESTOQUE VARCHAR2(5),   DATA_CONTROLE_GRAVA VARCHAR2(10),  " +
                "HORA_CONTROLE_GRAVA VARCHAR2(10),  DATA_CONTROLE_SINCRONISMO VARCHAR2(10),  UTILIZA_CERTIFICADO_AUX INTEGER(1),    " +
                "UTILIZA_SERVICO_AUX INTEGER(1),    HOST_AUX VARCHAR2(40),  PORTA_AUX INTEGER(10),   SERVICO_AUX VARCHAR2(40),  " +
                "UTILIZA_FICHA_APROVACAO_MN INTEGER(1),    HASH_ID VARCHAR2(10),  DATA_LIMITE_UTILIZACAO INTEGER(1),    " +
                "VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3),    VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3),    VERSAO_APP_WS VARCHAR2(20)    ); ");

        // tabela fotos
        db.execSQL(DBFoto.SCRIPT_DB_FOTO);
        db.execSQL(DBSolicitacao.SCRIPT_DB_MOVIMENTACAO);
        db.execSQL(DBSolicitacaoItem.SCRIPT_DB_MOVIMENTACAO_ITEM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When newVersion is not above oldVersion nothing changes here and no synchronisation is
        // forced.
        if (newVersion > oldVersion) {

            // Forçando Sincronização.
            AppPreferences appPreferences = new AppPreferences(SismaSA.contexto);
            // Written before any schema step, so the preference is already set even if a later
            // statement throws.
            appPreferences.setForcarExecucaoSincronismo(true);

            // Plain ifs rather than else-ifs make the steps cumulative: from oldVersion 4, the
            // checks for 5 through 10 all pass, so CONFIGURACAO is rebuilt once (steps 5 to 9
            // share the flag), the user table is rebuilt, and the server host values are
            // rewritten.
            if (oldVersion < 2) {
                db.execSQL(TabParametro.SCRIPT_PARAMETRO);
                db.execSQL(TabModelOper.SCRIPT_MODELO_OPERACAO);
                db.execSQL(TabModelOper.SCRIPT_MODELO_OPERACAO_INDEX);
                atualizarTabConfiguracao(db);
            }

            if (oldVersion < 3) {
                // Only databases stored below version 3 reach these ALTERs; onCreate already
                // defines the columns, so new installs never run them.
                db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD DATA_LIMITE_UTILIZACAO INTEGER(1)");
                db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)");
                db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)");
                db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_APP_WS VARCHAR2(20)");
                // Null where-clause and arguments make the update touch every row of
                // CONFIGURACAO_SERVIDOR, and no row at all if the table is empty.
                ContentValues values = new ContentValues();
                values.put("DATA_LIMITE_UTILIZACAO", "");
                values.put("VERSAO_LIMITE_ACESSO_ATUAL", "0");
                values.put("VERSAO_LIMITE_ACESSO_TOTAL", "0");
                values.put("VERSAO_APP_WS", "");
                db.update("CONFIGURACAO_SERVIDOR", values, null, null);
            }

            // Versions 4 through 8 only ask for the CONFIGURACAO rebuild; after the first call in
            // an upgrade the flag turns the rest into no-ops.
            if (oldVersion < 4) {
                atualizarTabConfiguracao(db);
            }

            if (oldVersion < 5) {
                atualizarTabConfiguracao(db);
            }

            if (oldVersion < 6) {
                atualizarTabConfiguracao(db);
            }

            if (oldVersion < 7) {
                atualizarTabConfiguracao(db);

            }

            if (oldVersion < 8) {
                atualizarTabConfiguracao(db);
            }

            if (oldVersion < 9) {
                atualizarTabConfiguracao(db);

                // Dropping before recreating discards all stored user rows and leaves an empty
                // table built from SCRIPT_USUARIO.
                db.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
                db.execSQL(TabUsuario.SCRIPT_USUARIO);


            }

            if (oldVersion < 10) {
                executaMigracaoHostEldoradoQAS(db);
            }
        }
    }

    /**
     * Overwrites host, certificate flag, port (set to empty) and service name in every
     * CONFIGURACAO_SERVIDOR row with fixed values; the _AUX connection columns and all other
     * columns keep their contents.
     */
    private void executaMigracaoHostEldoradoQAS(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("HOST", "qa.servidor.example");
        values.put("UTILIZA_CERTIFICADO", "1");
        values.put("PORTA", "");
        values.put("SERVICO", "Servidor_Q9_SA");
        db.update("CONFIGURACAO_SERVIDOR", values, null, null);
    }

    /**
     * Drops CONFIGURACAO with all its rows and recreates it from TabConfiguracao's script; the
     * flag check lets several upgrade steps request this while the work happens only once.
     */
    private void atualizarTabConfiguracao(SQLiteDatabase db) {
        if (!atualizouTabelaConfiguracao) {
            db.execSQL("DROP TABLE IF EXISTS CONFIGURACAO");
            db.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
            atualizouTabelaConfiguracao = true;
        }
    }
}
