/*
 * Drives the splash and the start menu with Robolectric, which records started screens instead of
 * opening them. Each test checks the next recorded intent and builds a screen itself when it needs
 * one. No network is simulated by clearing the active network. Stored registration and service
 * rows decide where the splash goes.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1, 5 and 6: the splash, the start menu and how it works. */
public class InicioTest extends PruebaApp {

    /**
     * The splash hands over after a delay, so the main looper clock is moved three seconds ahead
     * to let it fire.
     */
    SplashActivity arrancar() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    void sinRed() {
        // With no active network info, the tests below expect the no-connection dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void primeraVezLlevaAlRegistro() {
        arrancar();
        // With no stored registration, the splash goes to registration.
        siguiente(RegisterActivity.class);
    }

    @Test
    public void sinRedAvisaYAceptarCierra() {
        sinRed();
        SplashActivity splash = arrancar();
        assertEquals("Revisa tu conexión a internet", mensajeDialogo());
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        // Accepting closes the splash without starting any screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void conRegistroConsultaElServicioGuardado() throws Exception {
        registrar();
        // The pending request exists both on the server and in the local row, so the splash can
        // check one against the other.
        String activo = servicioPendiente();
        arrancar();
        siguiente(MainActivity.class);
        // While the server still lists the service as open, the local row survives.
        assertEquals(activo, filaServicio().getId_servicio());

        // Once the server reports it as "finalizado", the next start removes the local row.
        servidor.servicios.get(activo).put("estado", "finalizado");
        arrancar();
        siguiente(MainActivity.class);
        assertNull(filaServicio());

        // A row whose service id, the tenth field, is null is also cleared on start.
        new ServiceHandler(app).addRegister(new GetDataService("Ana Maria Lopez", "3001112233", "Bogota",
                "Calle 26 # 68-35", "4.65", "-74.08", "", "", "", null, "", "", "", "", "", "", "", ""));
        arrancar();
        siguiente(MainActivity.class);
        assertNull(filaServicio());
    }

    @Test
    public void atrasDuranteElSplashNoAbreNada() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back before the three seconds pass must cancel the hand-over; the later idleFor would
        // otherwise record a started screen.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuAbreElMapaConRedYComoFunciona() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.iv_conductor_gratuito).performClick();
        assertEquals("normal", siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));

        menu.findViewById(R.id.iv_como_funciona).performClick();
        siguiente(ComoFuncionaActivity.class);
        ComoFuncionaActivity como = Robolectric.buildActivity(ComoFuncionaActivity.class).setup().get();
        // The layout's root is a single ImageView, found as the first child of the content frame.
        ImageView imagen = (ImageView) ((android.view.ViewGroup) como.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.como_funciona, shadowOf(imagen.getDrawable()).getCreatedFromResId());

        // The back key is consumed and moves the task to the back instead of finishing the menu.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(menu).isTaskMovedToBack());
    }

    @Test
    public void menuSinRedAvisaYAceptarRecarga() {
        sinRed();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.iv_conductor_gratuito).performClick();
        assertEquals("Revisa tu conexión a internet", mensajeDialogo());
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // Accepting the dialog finishes the menu and starts it again, which reloads it.
        assertTrue(menu.isFinishing());
        siguiente(MainActivity.class);
    }
}
