/*
 * Stand-in for the SA server, which is not part of this project. It serves the lookup tables kept
 * as JSON files in its data folder (tabela_<code>.json), registers each device's IMEI with a
 * collector number, and checks and stores the forms and photos that the app sends.
 * Start: mvn -q compile exec:java -Dinicio=servidor.ServidorSA [-Dexec.args="<folder> <port>"]
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServidorSA {

    public static final String SERVICO = "Servidor_Q9_SA";

    private final File dados;
    private final HttpServer http;
    private final Gson gson = new Gson();

    public ServidorSA(File dados, int porta) throws IOException {
        this.dados = dados;
        http = HttpServer.create(new InetSocketAddress("localhost", porta), 0);
        http.createContext("/" + SERVICO + "/", this::atende);
        http.start();
    }

    public int getPorta() {
        return http.getAddress().getPort();
    }

    public void parar() {
        http.stop(0);
    }

    private void atende(HttpExchange troca) throws IOException {
        int codigo = 200;
        String resposta;
        try {
            String metodo = troca.getRequestURI().getPath().substring(SERVICO.length() + 2);
            Map<String, Object> pedido = gson.fromJson(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    new TypeToken<HashMap<String, Object>>(){}.getType());
            resposta = metodo.equals("envio_dados") ? recebe(pedido) : sincroniza(pedido);
        } catch (IllegalArgumentException e) {
            codigo = 400;
            resposta = e.getMessage();
        } catch (Exception e) {
            codigo = 500;
            resposta = String.valueOf(e);
        }
        byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
        troca.sendResponseHeaders(codigo, corpo.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(corpo);
        }
    }

    /** A table for a registered device; codes 1000 and 1001 register the IMEI itself. */
    private synchronized String sincroniza(Map<String, Object> pedido) throws IOException {
        List<?> cabecalho = (List<?>) pedido.get("cabecalho");
        int tabela = ((Number) pedido.get("tabela")).intValue();
        Map<String, String> coletores = coletores();
        if (tabela >= 1000) {
            String imei = String.valueOf(cabecalho.get(2));
            if (!coletores.containsKey(imei)) {
                coletores.put(imei, String.valueOf(coletores.size() + 1));
                Files.writeString(new File(dados, "coletores.json").toPath(), gson.toJson(coletores));
            }
            Map<String, String> registro = new HashMap<String, String>();
            registro.put("IMEI", imei);
            registro.put("COLETOR", coletores.get(imei));
            return gson.toJson(registro);
        }
        if (!coletores.containsKey(String.valueOf(cabecalho.get(3))))
            throw new IllegalArgumentException("IMEI não cadastrado: " + cabecalho.get(3));
        File arquivo = new File(dados, "tabela_" + tabela + ".json");
        if (!arquivo.exists()) return "#";
        String conteudo = Files.readString(arquivo.toPath());
        Object telas = pedido.get("telas");
        if (telas == null || tabela != 3) return conteudo;
        List<Map<String, Object>> campos = gson.fromJson(conteudo, new TypeToken<ArrayList<Map<String, Object>>>(){}.getType());
        List<String> fichas = List.of(String.valueOf(telas).split(","));
        campos.removeIf(campo -> !fichas.contains(String.valueOf(campo.get("ID_FICHA"))));
        return gson.toJson(campos);
    }

    private Map<String, String> coletores() throws IOException {
        File arquivo = new File(dados, "coletores.json");
        if (!arquivo.exists()) return new HashMap<String, String>();
        return gson.fromJson(Files.readString(arquivo.toPath()), new TypeToken<HashMap<String, String>>(){}.getType());
    }

    /** Keeps a request (form 0, with items) or a photo (form 500) once its packet checks out. */
    private synchronized String recebe(Map<String, Object> pacote) throws IOException {
        String ficha = String.valueOf(pacote.get("ficha"));
        List<?> registro = (List<?>) pacote.get("registro");
        List<?> itens = (List<?>) pacote.get("itens");
        if (ficha.equals("0")) {
            if (registro == null || registro.size() < 9 || ((Number) registro.get(0)).intValue() != 1)
                throw new IllegalArgumentException("Cabeçalho inválido");
            if (!coletores().containsValue(String.valueOf(((Number) registro.get(3)).intValue())))
                throw new IllegalArgumentException("Coletor não cadastrado: " + registro.get(3));
            if (itens == null || itens.isEmpty()) throw new IllegalArgumentException("Solicitação sem itens");
        } else if (ficha.equals("500")) {
            if (registro == null || registro.size() != 5) throw new IllegalArgumentException("Foto inválida");
            File fotos = new File(dados, "fotos");
            fotos.mkdirs();
            Files.write(new File(fotos, new File(String.valueOf(registro.get(3))).getName()).toPath(),
                    Base64.getDecoder().decode(String.valueOf(registro.get(4))));
        } else {
            throw new IllegalArgumentException("Ficha desconhecida: " + ficha);
        }
        Files.writeString(new File(dados, "recebidos.jsonl").toPath(), gson.toJson(pacote) + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return "{\"ok\":true}";
    }

    public static void main(String[] args) throws Exception {
        File dados = new File(args.length > 0 ? args[0] : "stubs/dados");
        ServidorSA servidor = new ServidorSA(dados, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("ServidorSA em http://localhost:" + servidor.getPorta() + "/" + SERVICO + "/ com " + dados);
    }
}
