/*
 * Robolectric tests of the service request screen SolicitudActivity and the push registration the
 * request starts. solicitud opens the screen with a fixed pickup address, coordinates and city,
 * then fills code, plate and destination. elegirFecha and elegirHora drive the two pickers, and
 * continuar presses continue and returns the message shown. The tests check the order of the field
 * checks and the two-hour lead rule. They also check that a valid request reaches the server,
 * becomes one ServiceHandler row, and starts a REGISTRATION intent whose id GCMIntentService sends
 * back to the server.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9 and 10: the service request and the push registration that follows it. */
public class SolicitudTest extends PruebaApp {

    /**
     * The pickup extras travel as strings, and the city given here is what the server must record.
     */
    SolicitudActivity solicitud(String codigo, String placa, String destino) {
        SolicitudActivity pantalla = Robolectric.buildActivity(SolicitudActivity.class,
                new Intent(app, SolicitudActivity.class).putExtra("direccion", "Calle 26 # 68-35")
                        .putExtra("latitud", "4.6533").putExtra("longitud", "-74.0836").putExtra("ciudad", "Bogota"))
                .setup().get();
        ((EditText) pantalla.findViewById(R.id.et_codigo)).setText(codigo);
        ((EditText) pantalla.findViewById(R.id.et_placa)).setText(placa);
        ((EditText) pantalla.findViewById(R.id.actv_direccion_destino)).setText(destino);
        return pantalla;
    }

    /** The user picks the day in the date picker, days after today. */
    static String elegirFecha(SolicitudActivity pantalla, int dias) {
        // Days count from now, so 0 is today and -1 yesterday. The returned dd/MM/yyyy text is
        // what et_date must then show.
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, dias);
        pantalla.findViewById(R.id.et_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog())
                .updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the picked date into the screen.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        return new SimpleDateFormat("dd/MM/yyyy").format(dia.getTime());
    }

    /**
     * The hour is on a 24-hour clock: 15 and 5 must show as 03:05 pm.
     */
    static void elegirHora(SolicitudActivity pantalla, int hora, int minuto) {
        pantalla.findViewById(R.id.et_time).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hora, minuto);
        pulsar(DialogInterface.BUTTON_POSITIVE);
    }

    static String continuar(SolicitudActivity pantalla) {
        // Each call is one press of continue and gives back the message that press shows.
        return avisoTras(pantalla.findViewById(R.id.btn_continuar));
    }

    @Test
    public void solicitudValidaSeGuardaYRegistraElPush() throws Exception {
        registrar();
        servicioPendiente();
        // After registrar and servicioPendiente, this new request must be stored on the server
        // under id 2.
        SolicitudActivity pantalla = solicitud("AGUILA2026", "ABC123", "Calle 100 # 15-20");
        String fecha = elegirFecha(pantalla, 1);
        elegirHora(pantalla, 15, 5);
        assertEquals(fecha, ((EditText) pantalla.findViewById(R.id.et_date)).getText().toString());
        assertEquals("03:05 pm", ((EditText) pantalla.findViewById(R.id.et_time)).getText().toString());

        assertEquals("Solicitud en proceso, estamos buscando un conductor.", continuar(pantalla));
        Map<String, String> enServidor = servidor.servicios.get("2");
        assertEquals("Ana Maria Lopez", enServidor.get("nombre"));
        assertEquals("Bogota", enServidor.get("ciudad"));
        assertEquals("ABC123", enServidor.get("placa"));
        assertEquals("Calle 100 # 15-20", enServidor.get("direccion_destino"));
        // hora_servicio joins the picked date and the shown time with one space, for example the
        // date then " 03:05 pm".
        assertEquals(fecha + " 03:05 pm", enServidor.get("hora_servicio"));
        List<GetDataService> filas = new ServiceHandler(app).getAllRegisters();
        assertEquals(1, filas.size());
        assertEquals("2", filas.get(0).getId_servicio());
        assertEquals("3001112233", filas.get(0).getTelefono());

        // The request starts a service with a REGISTRATION intent. Handing it to GCMIntentService
        // must send that intent's registration_id to the server for this service.
        Intent registro = shadowOf(app).getNextStartedService();
        Robolectric.setupService(GCMIntentService.class).onHandleIntent(registro);
        assertEquals(registro.getStringExtra("registration_id"), enServidor.get("registrationId"));

        // Cancelling the confirmation dialog and then idling the main looper must open the map and
        // finish the request screen.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("normal", siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void lasComprobacionesEnSuOrdenYVolver() {
        // Each screen fills every field before the one it leaves empty, so the messages show the
        // order: code, plate, destination, date and time. The code lookup comes last: NOEXISTE is
        // rejected only once date and time are set.
        assertEquals("Ingresa un codigo", continuar(solicitud("", "", "")));
        assertEquals("Ingresa la placa de tu vehiculo", continuar(solicitud("AGUILA2026", "", "")));
        assertEquals("Ingresa una direccion de destino valida", continuar(solicitud("AGUILA2026", "ABC123", "")));
        SolicitudActivity pantalla = solicitud("NOEXISTE", "ABC123", "Calle 100 # 15-20");
        assertEquals("Ingrese una fecha y hora valida", continuar(pantalla));
        elegirFecha(pantalla, 1);
        // A date alone fails the same check; both pickers must be set.
        assertEquals("Ingrese una fecha y hora valida", continuar(pantalla));
        elegirHora(pantalla, 10, 0);
        assertEquals("Codigo No Valido", continuar(pantalla));
        // No failed check may reach the server, not even the unknown code.
        assertTrue(servidor.servicios.isEmpty());

        // Both the back button and onBackPressed must reopen the map.
        pantalla.findViewById(R.id.btn_volver).performClick();
        assertEquals("normal", siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));
        pantalla.onBackPressed();
        siguiente(ConductorGratuitoActivity.class);
    }

    @Test
    public void hacenFaltaDosHorasDeAntelacion() {
        // The clock is set to 8:30, so the earliest allowed time today is 10:30. 9:30 and 10:00
        // today are too soon, and yesterday at 15:00 is in the past. Today at 15:00, with the hour
        // kept when only the date changes, passes.
        relojA(8, 30, 0);
        registrar();
        SolicitudActivity pantalla = solicitud("AGUILA2026", "ABC123", "Calle 100 # 15-20");
        String antelacion = "Debes solicitar tu servicio mínimo con dos horas de antelación!";
        elegirFecha(pantalla, 0);
        elegirHora(pantalla, 9, 30);
        assertEquals(antelacion, continuar(pantalla));
        elegirHora(pantalla, 10, 0);
        assertEquals(antelacion, continuar(pantalla));
        elegirFecha(pantalla, -1);
        elegirHora(pantalla, 15, 0);
        assertEquals(antelacion, continuar(pantalla));
        assertTrue(servidor.servicios.isEmpty());
        elegirFecha(pantalla, 0);
        assertEquals("Solicitud en proceso, estamos buscando un conductor.", continuar(pantalla));
    }

    @Test
    public void unEnvioFallidoSeAvisaYNoSeGuarda() {
        SolicitudActivity pantalla = solicitud("AGUILA2026", "ABC123", "Calle 100 # 15-20");
        elegirFecha(pantalla, 1);
        elegirHora(pantalla, 15, 0);
        // With no registrar call first, the send fails even though the server is running. Once the
        // server is stopped, the message turns into the connection one.
        assertEquals("No fue posible enviar tu solicitud, intenta de nuevo", continuar(pantalla));
        servidor.detener();
        assertEquals("Revisa tu conexión a internet", continuar(pantalla));
        // Neither failure leaves a stored row.
        assertTrue(new ServiceHandler(app).getAllRegisters().isEmpty());
    }
}
