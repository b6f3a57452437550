/*
 * Every app test extends this class. Before each test it starts a fresh local HTTP server and
 * points the "servidor" property at it so CustomHttpClient posts there. It also sets the one
 * address the geocoder reports. After each test it stops the server, clears the property and
 * restores the time zone. The helpers build the state the app keeps (registration, service rows,
 * pushes) and open the map at a fixed position. They also wait for work the app does off the main
 * thread before asserting on intents and dialogs.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.Servidor;

/**
 * The host's part for the tests: the server stand-in behind the "servidor" setting, the position
 * and addresses of the device, and a push handed to GCMIntentService as GCM's receiver does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PruebaApp.GeocoderDelHost.class)
public abstract class PruebaApp {
    /**
     * The device position that abrirMapa reports; tests expect it back through Double.toString, as
     * "4.6533".
     */
    static final double LATITUD = 4.6533, LONGITUD = -74.0836;

    Application app;
    Servidor servidor;
    /**
     * Read when the test instance is created, before relojA can change the JVM-wide default, so
     * detenerServidor can restore it.
     */
    TimeZone zonaOriginal = TimeZone.getDefault();

    /** The addresses that every Geocoder of the app finds, whatever the point. */
    @Implements(Geocoder.class)
    public static class GeocoderDelHost {
        /**
         * Static so direccionDelHost can swap it from outside. The same list comes back on every
         * call, whatever the point or maxResults.
         */
        static List<Address> direcciones = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return direcciones;
        }
    }

    @Before
    public void iniciarServidor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        servidor = new Servidor();
        // iniciar(0) returns the port the new server listens on. A server per test keeps stored
        // services from carrying over between tests.
        System.setProperty("servidor", "http://127.0.0.1:" + servidor.iniciar(0));
        direccionDelHost("Calle 26 # 68-35", "Bogota");
    }

    @After
    public void detenerServidor() {
        servidor.detener();
        // Cleared so any later post goes to the URL as written and not to a stopped server.
        System.clearProperty("servidor");
        TimeZone.setDefault(zonaOriginal);
    }

    /** The device's clock shows hora:minuto:segundo now (through the default time zone). */
    static void relojA(int hora, int minuto, int segundo) {
        long dia = 24 * 3600000L;
        // The offset is the wanted time of day plus 500 ms, minus the current UTC time of day,
        // wrapped into one day by floorMod. The half second puts the clock mid-second, so a few
        // lost milliseconds still show the wanted second. Example: for 09:00:00 at UTC
        // 14:00:00.000, 32,400,500 minus 50,400,000 is -17,999,500, which wraps to 68,400,500.
        long diferencia = Math.floorMod(((hora * 60L + minuto) * 60 + segundo) * 1000 + 500
                - new java.util.Date().getTime() % dia, dia);
        // Offsets over half a day lose one day, keeping the zone within twelve hours of UTC.
        // Continuing the example: 68,400,500 becomes -17,999,500 ms, about five hours behind, and
        // the clock then runs on from 09:00:00.5.
        TimeZone.setDefault(new SimpleTimeZone((int) (diferencia > dia / 2 ? diferencia - dia : diferencia), "reloj"));
    }

    static void direccionDelHost(String linea, String ciudad) {
        Address address = new Address(java.util.Locale.getDefault());
        address.setAddressLine(0, linea);
        address.setLocality(ciudad);
        GeocoderDelHost.direcciones = new ArrayList<>(List.of(address));
    }

    void registrar() {
        new RegisterHandler_TCEA(app).addRegister(
                new GetRegister_TCEA("Ana Maria Lopez", "3001112233", "ana@correo.co", "Bogota", "Calle 10 # 5-20"));
    }

    /** A request the server stored, kept as the local service row as SolicitudActivity keeps it. */
    String servicioPendiente() throws Exception {
        ArrayList<NameValuePair> solicitud = new ArrayList<NameValuePair>();
        solicitud.add(new BasicNameValuePair("transaccion", "adicion"));
        solicitud.add(new BasicNameValuePair("nombre", "Ana Maria Lopez"));
        solicitud.add(new BasicNameValuePair("direccion", "Calle 26 # 68-35"));
        // Posted through the app's own client, so it reaches the local server via "servidor"; the
        // reply body is taken as the new service id.
        String id = CustomHttpClient.executeHttpPost("https://www.servicios-app.example/events_conductor_elegido.php", solicitud);
        // The id goes into the tenth field and "Pendiente por asignar" into the ninth. The driver
        // fields stay empty until a push fills them.
        new ServiceHandler(app).addRegister(new GetDataService("Ana Maria Lopez", "3001112233", "Bogota",
                "Calle 26 # 68-35", "4.65", "-74.08", "16-12-2026 09:00:00", "CONDUCTOR GRATUITO",
                "Pendiente por asignar", id, "", "", "", "", "", "", "", ""));
        return id;
    }

    /** The dispatcher assigns driver 1 and GCM carries the news to the app. */
    String servicioAsignado() throws Exception {
        String id = servicioPendiente();
        // asignar returns the push XML, which empujar delivers.
        empujar(servidor.asignar(id, "1"));
        return id;
    }

    void empujar(String xml) {
        // onHandleIntent is called directly, with the RECEIVE action and the XML in "message", so
        // the push is fully handled when this returns.
        Robolectric.setupService(GCMIntentService.class)
                .onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", xml));
    }

    GetDataService filaServicio() {
        List<GetDataService> filas = new ServiceHandler(app).getAllRegisters();
        // The last row is taken as the current service; the result is null when the table is
        // empty.
        return filas.isEmpty() ? null : filas.get(filas.size() - 1);
    }

    /** The map opened with the device at LATITUD, LONGITUD. */
    ConductorGratuitoActivity abrirMapa(String tipomapa) {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Only the GPS provider is enabled and given a last known position.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LATITUD);
        location.setLongitude(LONGITUD);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return Robolectric.buildActivity(ConductorGratuitoActivity.class,
                new Intent(app, ConductorGratuitoActivity.class).putExtra("tipomapa", tipomapa)).setup().get();
    }

    /** The next screen that the app started, asserted to be pantalla. */
    Intent siguiente(Class<?> pantalla) {
        // The app may start the screen after background work, so this waits for one. peek leaves
        // the intent queued and getNextStartedActivity then removes it, so each call consumes
        // exactly one screen.
        esperar(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The user presses a button of the dialog on screen. */
    static void pulsar(int boton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        // Idling runs what the click posted to the main looper, such as a finish or a new start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String mensajeDialogo() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // The result is null when no dialog has been shown.
        return dialogo == null ? null : shadowOf(dialogo).getMessage().toString();
    }

    /** The user taps vista; the message of the dialog that the app then shows. */
    static String avisoTras(android.view.View vista) {
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        vista.performClick();
        // The dialog is compared by identity with the one shown before the tap, so only a new
        // dialog ends the wait. If none comes within 5 s, the older dialog's message is returned.
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != antes);
        return mensajeDialogo();
    }

    /**
     * Waits up to 5 s for condicion while the app works off the main thread; the main looper runs
     * what is handed back to it, up to and after the moment condicion holds.
     */
    static void esperar(BooleanSupplier condicion) {
        // 100 rounds of 50 ms make the 5 s limit. On timeout it returns without failing, and the
        // caller's next assertion reports the problem.
        for (int i = 0; i < 100; i++) {
            // The condition is read before idling, so the round where it first holds still runs
            // the looper once more and delivers results posted back just before.
            boolean cumplida = condicion.getAsBoolean();
            shadowOf(Looper.getMainLooper()).idle();
            if (cumplida) {
                return;
            }
            LockSupport.parkNanos(50_000_000L);
        }
    }
}
