package br.com.selsaren.database;

/** The row of CONFIGURACAO_SERVIDOR: who this device is and where its server is. */
public class DadosConfiguracao {

    public String imei;
    public String coletor;
    public String host;
    public String porta;
    public String servico;
    public boolean utilizaCertificado;

    /** The address of a server method, http or https as the certificate flag says. */
    public String getUrl(String metodo) {
        String porto = porta == null || porta.isEmpty() ? "" : ":" + porta;
        return (utilizaCertificado ? "https://" : "http://") + host + porto + "/" + servico + "/" + metodo;
    }
}
