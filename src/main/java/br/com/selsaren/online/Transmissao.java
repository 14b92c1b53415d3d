/*
 * Runs one exchange with the server on a worker thread and reports its end on the main thread.
 * onCreate reads the ConfiguracaoOnline and the SINCRONIZAR flag and builds a thread that calls
 * sincronizar or enviar. It either starts that thread at once or waits for a start button. Both
 * methods build JSON maps, send them through post, and call informa to name the current step. When
 * the thread ends, a Handler on the main looper shows a toast, sets the result and closes the
 * screen.
 */
package br.com.selsaren.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.SA.R;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBTab.RegistroTransmissao;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.ToastUtil;

/**
 * Talks to the server: pulls the queued lookup tables (extra SINCRONIZAR) or sends the saved forms.
 * The work runs off the main thread; the result code is RESULT_OK when everything went through.
 * A sync waits for the start button unless the module runs it by itself; the screen names each table or packet in turn.
 */
public class Transmissao extends Activity {

    /**
     * Passed to getUrl of the stored configuration to build the address each form packet is posted
     * to.
     */
    public static final String METODO_ENVIO = "envio_dados";

    /**
     * Written only by informa, from the worker thread through runOnUiThread.
     */
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout tela = new LinearLayout(this);
        tela.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setText(R.string.G_AGUARDE);
        tela.addView(status);
        setContentView(tela);
        final ConfiguracaoOnline config = getIntent().getParcelableExtra("CONFIGURACAO_ONLINE");
        final boolean sincronizar = getIntent().getBooleanExtra("SINCRONIZAR", false);
        // Chosen here, on the main thread, so the worker only has to pick between this text and an
        // error.
        final String concluido = getString(sincronizar ? R.string.SINCRONISMO_OK : R.string.ENVIO_OK);
        // The toast, setResult and finish must run on the UI thread, so the worker hands its
        // outcome to this main-looper handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Thread trabalho = new Thread(new Runnable() {
            public void run() {
                String erro = null;
                try {
                    if (sincronizar) sincronizar(Transmissao.this, config);
                    else enviar(Transmissao.this, config);
                } catch (IOException e) {
                    // Network failures become the generic connection message. A non-200 answer
                    // from post is a plain Exception, so it falls to the next branch and shows the
                    // server's text, for example "500 erro".
                    erro = getString(R.string.ERRO_CONEXAO);
                } catch (Exception e) {
                    erro = e.getMessage();
                }
                final String mensagem = erro;
                handler.post(new Runnable() {
                    public void run() {
                        ToastUtil.showShortInfo(Transmissao.this, mensagem == null ? concluido : mensagem);
                        // Any error text, even an empty one, gives RESULT_CANCELED. Only a null
                        // erro means success.
                        setResult(mensagem == null ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        });
        // Sending always starts at once. A sync waits for the button unless the configuration asks
        // for it to run by itself.
        if (!sincronizar || config.executarSincTelaProgressoAutomaticamente()) {
            trabalho.start();
            return;
        }
        Button iniciar = new Button(this);
        iniciar.setText(R.string.INICIAR);
        iniciar.setOnClickListener(v -> {
            // The button is removed before start, so a second tap cannot start the same Thread
            // again, which would throw.
            tela.removeView(v);
            trabalho.start();
        });
        tela.addView(iniciar);
    }

    /** Shows what is being transmitted now, when the work runs for this screen. */
    private static void informa(Context context, final String texto) {
        // Other callers pass a different context, and then nothing is shown.
        if (context instanceof Transmissao) {
            final Transmissao tela = (Transmissao) context;
            tela.runOnUiThread(() -> tela.status.setText(texto));
        }
    }

    /** Fetches every table in the queue and loads it; the first failure stops the sync. */
    public static void sincronizar(Context context, ConfiguracaoOnline config) throws Exception {
        // Read once per sync; every table's URL is built from this configuration.
        DadosConfiguracao dados = new DBConfiguracao(config.getDBSqlDDL()).getConfiguracao();
        // Codes are taken in queue order. An exception from any step leaves the loop, so the later
        // tables and the final refresh are skipped.
        for (int i = 0; i < config.getQuantidadeSinc(); i++) {
            int codigo = config.getSincronismo(i);
            informa(context, config.getDescricaoSincronismo(context, codigo));
            HashMap<String, Object> pedido = new HashMap<String, Object>();
            // Codes of 1000 and up send the IMEI header; for example, 1001 uses
            // configuraSincronismoIMEI while 5 uses configuraSincronismo.
            pedido.put("cabecalho", codigo >= 1000 ? config.configuraSincronismoIMEI(context) : config.configuraSincronismo(null));
            pedido.put("tabela", codigo);
            pedido.put("telas", config.recuperaIdentificadorTela(codigo));
            String resposta = post(dados.getUrl(config.getMetodoSincronismo(codigo)), new Gson().toJson(pedido));
            Tabela tabela = config.recuperaTabela(codigo);
            // The answer is loaded only when the code maps to a table and the configuration allows
            // updating it. Otherwise the request is still made and the answer is discarded.
            if (tabela != null && config.atualizaTabela(codigo)) tabela.atualizaTabela(context, resposta);
            config.acaoAposTransmissaoDados(codigo);
        }
        // Runs only after every table succeeded. The cached CONFIGURACAO and PARAMETRO rows are
        // then re-read so they reflect the new data.
        config.atualizaInfoSincronismo(context);
        ActivityPrincipal.parametros.atualizaConfig();
        ActivityPrincipal.parametros.atualizaParam();
    }

    /** Sends each pending form and marks its rows sent once the server accepts it. */
    public static void enviar(Context context, ConfiguracaoOnline config) throws Exception {
        ArrayList<FichaTransmissao> fichas = config.configuraEnvio(context);
        // A null list means nothing to send, and the screen reports success.
        if (fichas == null) return;
        DadosConfiguracao dados = new DBConfiguracao(config.getDBSqlDDL()).getConfiguracao();
        for (FichaTransmissao ficha : fichas) {
            for (int i = 0; i < ficha.estrutura.registros.size(); i++) {
                RegistroTransmissao registro = ficha.estrutura.registros.get(i);
                // itens is parallel to registros, so index i gives the items of header i.
                ArrayList<Vector<?>> itens = ficha.estrutura.itens.get(i);
                String descricao = config.getDescricaoEnvio(context, Integer.parseInt(registro.codigoFicha));
                // Falls back to the form type's label when the configuration has no text for this
                // form code.
                informa(context, descricao.isEmpty() ? ficha.descricao : descricao);
                HashMap<String, Object> pacote = new HashMap<String, Object>();
                pacote.put("ficha", registro.codigoFicha);
                pacote.put("registro", registro.registros);
                pacote.put("itens", itens);
                // post throws on any status other than 200, so the status updates below run only
                // for packets the server accepted.
                post(dados.getUrl(METODO_ENVIO), new Gson().toJson(pacote));
                // A header without items is marked by its own document.
                if (itens == null || itens.isEmpty())
                    config.atualizaStatusEnvio(context, registro.codigoFicha, registro.documento, 1);
                // Each item is marked by its first element, which is used as that item's document.
                for (Vector<?> item : itens == null ? new ArrayList<Vector<?>>() : itens)
                    config.atualizaStatusEnvio(context, registro.codigoFicha, String.valueOf(item.get(0)), 1);
            }
        }
    }

    /** Posts JSON and returns the answer; a status other than 200 is an error with the server's text. */
    static String post(String url, String corpo) throws Exception {
        // Only a connect timeout is set here.
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        conexao.setRequestMethod("POST");
        conexao.setDoOutput(true);
        conexao.setConnectTimeout(10000);
        conexao.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream saida = conexao.getOutputStream()) {
            saida.write(corpo.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status sends the request; the code decides which stream holds the body.
        int codigo = conexao.getResponseCode();
        InputStream entrada = codigo == 200 ? conexao.getInputStream() : conexao.getErrorStream();
        ByteArrayOutputStream resposta = new ByteArrayOutputStream();
        // getErrorStream can be null when the server sent no body, and then the text is empty.
        if (entrada != null) {
            entrada.transferTo(resposta);
            entrada.close();
        }
        String texto = resposta.toString("UTF-8");
        if (codigo != 200) throw new Exception(codigo + " " + texto);
        return texto;
    }
}
