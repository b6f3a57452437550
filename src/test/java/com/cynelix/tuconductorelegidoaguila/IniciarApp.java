/*
 * Runs the real start-up path instead of a screen chosen by the test. The launcher activity is
 * found through the package manager and loaded by class name. Its delayed hand-over is fired by
 * moving the main looper's clock, and the screen it asked for is then built and inspected. Results
 * go only to standard output and a PNG under target, with no asserts.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.Servidor;

/**
 * Starts the app with Robolectric as its host (README: mvn -B test -Dtest=IniciarApp): the server
 * stand-in on a free loopback port behind "servidor", the launcher that the manifest names, the
 * three-second splash, then the screen it opens, printed with its visible texts and saved as
 * target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        Servidor servidor = new Servidor();
        // iniciar(0) returns the port the server listens on. The property must be set before any
        // screen posts, because CustomHttpClient reads it on every call.
        System.setProperty("servidor", "http://127.0.0.1:" + servidor.iniciar(0));
        Application app = RuntimeEnvironment.getApplication();

        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the splash schedules its delayed hand-over
        // here.
        Robolectric.buildActivity(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador).setup();
        // Moving the paused main looper's clock three seconds ahead fires that delayed start.
        // Robolectric records the started intent instead of launching it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent siguiente = shadowOf(app).getNextStartedActivity();
        // The recorded intent is built into a live activity so its layout can be measured and
        // drawn.
        Activity pantalla = Robolectric.buildActivity(
                Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class), siguiente).setup().get();
        System.out.println("Pantalla abierta: " + pantalla.getClass().getSimpleName());
        imprimirTextos(pantalla.getWindow().getDecorView());

        View raiz = pantalla.getWindow().getDecorView();
        // After setup the decor view has its laid-out size, so the bitmap matches the screen.
        Bitmap captura = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(captura));
        try (FileOutputStream salida = new FileOutputStream("target/pantalla.png")) {
            captura.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Captura: target/pantalla.png");
        servidor.detener();
    }

    static void imprimirTextos(View vista) {
        // Anything not VISIBLE, including GONE, is skipped together with its whole subtree.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested first because it is also a TextView. It prints its hint in brackets
        // even when its text is empty, while other text views print only non-empty text.
        if (vista instanceof EditText) {
            System.out.println("  [" + ((EditText) vista).getHint() + "] " + ((EditText) vista).getText());
        } else if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            System.out.println("  " + ((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
