/*
 * Launches the app outside the test suite: main runs this class's single test through JUnitCore,
 * prints each failure's trace and exits with 0 on success, 1 otherwise. The test builds SismaSA,
 * then builds whichever activity it started, looked up by class name, and prints its title and the
 * text of every TextView in its window, depth first. It does not extend AppTeste, so no server is
 * started and no temporary data copy is used.
 */
package br.com.selsaren.SA;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric (its host here) from its launcher, SismaSA, and prints the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    public static void main(String[] args) {
        Result resultado = JUnitCore.runClasses(Iniciar.class);
        resultado.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void inicia() throws ClassNotFoundException {
        SismaSA sisma = Robolectric.buildActivity(SismaSA.class).setup().get();
        Intent proxima = shadowOf(sisma).getNextStartedActivity();
        // A null intent, when SismaSA started nothing, fails here, and asSubclass throws if the
        // class is not an Activity.
        Activity tela = Robolectric.buildActivity(Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class),
                proxima).setup().get();
        System.out.println(tela.getTitle());
        imprime(tela.getWindow().getDecorView());
    }

    private static void imprime(View view) {
        if (view instanceof TextView) System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) imprime(((ViewGroup) view).getChildAt(i));
    }
}
