package br.com.selsaren.SA.database;

import br.com.selsaren.SA.SismaSA;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;

/**
 * Responsavel por definir a estrutura do banco de dados da SA
 */
public class DBSqlDDL_SA extends DBSqlDDL {

	/** Subversao atual do banco de dados para controle de atualizacao do DB */
	private static int VERSAO_ATUAL_DATABASE 	= 10;

	/**
	 * SismaSA.contexto must be set before this runs. Exactly one definition, default or crypto, is
	 * installed, chosen by DBConnection's database type.
	 */
	public DBSqlDDL_SA() {
		super(SismaSA.contexto, "SISMA_SA", getVersaoAtual());
		
		if (DBConnection.isDatabaseTypeDefault())
			setDBSqlDDLDefault(new DBSqlDDL_SA_Default());
		else {
			setDBSqlDDLCrypto(new DBSqlDDL_SA_Crypto());
		}
		
	}
	
	public static int getVersaoAtual() {
		return VERSAO_ATUAL_DATABASE;
	}
	
}
