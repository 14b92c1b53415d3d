package br.com.selsaren.SA;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import br.com.selsaren.SA.database.DBSqlDDL_SA;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.login.Login;
import servidor.ServidorSA;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from SismaSA and the stand-in server on a copy of its data, pointed at by the app's settings. */
public abstract class AppTeste {

    protected SismaSA sisma;
    protected ServidorSA servidor;
    protected File dados;

    @Before
    public void inicia() throws Exception {
        dados = Files.createTempDirectory("dados").toFile();
        for (File f : new File("stubs/dados").listFiles((d, n) -> n.startsWith("tabela_")))
            Files.copy(f.toPath(), new File(dados, f.getName()).toPath());
        servidor = new ServidorSA(dados, 0);
        Login.LOGIN_USUARIO_CODI = "";
        sisma = Robolectric.buildActivity(SismaSA.class).setup().get();
        ContentValues porta = new ContentValues();
        porta.put("PORTA", servidor.getPorta());
        new DBConfiguracao(new DBSqlDDL_SA()).atualizar(porta);
    }

    @After
    public void para() {
        servidor.parar();
    }

    /** Sets a field of the server's configuration table (tabela_1.json) that the next sync loads. */
    protected void configura(String campo, String valor) throws Exception {
        Path config = new File(dados, "tabela_1.json").toPath();
        Files.writeString(config, Files.readString(config).replaceFirst("\"" + campo + "\":\"[^\"]*\"", "\"" + campo + "\":\"" + valor + "\""));
    }

    /** Runs an activity until it finishes, letting its background work post back to the main thread. */
    protected static <T extends Activity> T executa(Class<T> classe, Intent intent) throws InterruptedException {
        return aguarda(Robolectric.buildActivity(classe, intent).setup().get());
    }

    protected static <T extends Activity> T aguarda(T activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
