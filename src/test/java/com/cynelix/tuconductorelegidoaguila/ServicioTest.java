/*
 * Robolectric tests of what follows a service request: the pushed notifications, the my-service
 * screen Connect_GCM and cancelling. They also cover the driver's data screen
 * Datos_Conductor_Activity with its photo, plus messages and calls to the driver. PruebaApp's
 * helpers set up a pending or assigned service, push item payloads through empujar and read the
 * one stored service row with filaServicio. The tests then check that row, the server's maps and
 * the notifications the app posted, using abre, texto and imagen to read results back. The offline
 * case stops the server only after the screens have loaded, so only the later sends fail.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 11 and 13 to 18: the pushes, my service, cancelling, the driver's data, messages and calls. */
public class ServicioTest extends PruebaApp {

    /** The screen that the posted notification with this ticker text opens. */
    Intent abre(String aviso) {
        // Walks every notification posted so far and returns the first whose ticker matches.
        // Several may share a ticker, as cadaMensajeTieneSuAvisoConSuTexto shows, so this is just
        // the first match in the list. A notification without ticker text throws
        // NullPointerException here.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (aviso.equals(n.tickerText.toString())) {
                // getSavedIntent gives the Intent held by the PendingIntent, which is what tapping
                // the notification would start.
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        // Throwing here keeps a missing notification from passing silently as a null Intent.
        throw new AssertionError("no notification " + aviso);
    }

    static String texto(android.app.Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    static Bitmap imagen(android.app.Activity pantalla, int id) {
        // Expects a BitmapDrawable in the view. An empty ImageView returns null from getDrawable,
        // and this line then throws NullPointerException.
        return ((BitmapDrawable) ((ImageView) pantalla.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void asignacionCompletaLaFilaYAvisaConElMapa() throws Exception {
        // The assignment push must fill the stored row with the driver's name, phone, plate, id
        // and longitude, and set the state to asignado.
        servicioAsignado();
        GetDataService fila = filaServicio();
        assertEquals("asignado", fila.getEstadoSolicitud());
        assertEquals("Carlos Ramirez", fila.getNombreConductor());
        assertEquals("3001234567", fila.getTelefonoConductor());
        assertEquals("ABC123", fila.getPlacaConductor());
        assertEquals("1", fila.getIdConductor());
        assertEquals("-74.0817", fila.getLongitudConductor());
        // Tickers tell the notifications apart: this one for assignment, "Mensaje Tu Conductor
        // Elegido" for messages, and one each for cancelling and finishing.
        Intent aviso = abre("Tu Conductor Elegido");
        assertEquals(ConductorGratuitoActivity.class.getName(), aviso.getComponent().getClassName());
        assertEquals("normal", aviso.getStringExtra("tipomapa"));
    }

    @Test
    public void mensajeDeVariosItemsAbreLosDatosConElUltimo() throws Exception {
        servicioAsignado();
        // Two message items arrive in one push. The notification must carry the last item's text,
        // and the data screen built from that intent must show it in a dialog.
        empujar("<items><item><tipo>mensaje</tipo><mensaje>Voy en camino</mensaje></item>"
                + "<item><tipo>mensaje</tipo><mensaje>Llego en 5 minutos</mensaje></item></items>");
        Intent intent = abre("Mensaje Tu Conductor Elegido");
        assertEquals(Datos_Conductor_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Llego en 5 minutos", intent.getStringExtra("mensaje"));

        Robolectric.buildActivity(Datos_Conductor_Activity.class, intent).setup();
        assertEquals("Llego en 5 minutos", mensajeDialogo());
        // Showing a message must not change the service state.
        assertEquals("asignado", filaServicio().getEstadoSolicitud());
    }

    @Test
    public void cadaMensajeTieneSuAvisoConSuTexto() throws Exception {
        servicioAsignado();
        // The two pushes arrive 50 seconds apart, from 3:25:40 to 3:26:30, and each must leave its
        // own notification.
        relojA(3, 25, 40);
        empujar("<items><item><tipo>mensaje</tipo><mensaje>Voy en camino</mensaje></item></items>");
        relojA(3, 26, 30);
        empujar("<items><item><tipo>mensaje</tipo><mensaje>Ya llegue</mensaje></item></items>");
        java.util.List<String> textos = new java.util.ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ("Mensaje Tu Conductor Elegido".equals(n.tickerText.toString())) {
                textos.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("mensaje"));
            }
        }
        // Compared as sets, so order is free. If the second message replaced the first
        // notification, only one text would remain and this fails.
        assertEquals(java.util.Set.of("Voy en camino", "Ya llegue"), new java.util.HashSet<>(textos));
    }

    @Test
    public void cancelacionYFinalizacionBorranElServicio() throws Exception {
        // Both end types get the same checks: the row is removed, and the notification opens the
        // map screen. servicioAsignado runs again for each case because the first case deletes the
        // row.
        String[][] casos = {{"cancelacion", "Servicio Cancelado"}, {"finalizacion", "Servicio Finalizado"}};
        for (String[] caso : casos) {
            servicioAsignado();
            empujar("<items><item><tipo>" + caso[0] + "</tipo></item></items>");
            assertNull(filaServicio());
            assertEquals(ConductorGratuitoActivity.class.getName(), abre(caso[1]).getComponent().getClassName());
        }
    }

    @Test
    public void miServicioPendienteEsperaYAsignadoMuestraAlConductor() throws Exception {
        // A pending service shows the requester and pickup address. The progress bar runs, the
        // driver button is hidden, and a waiting dialog appears.
        String id = servicioPendiente();
        Connect_GCM pendiente = Robolectric.buildActivity(Connect_GCM.class).setup().get();
        assertEquals("Ana Maria Lopez", texto(pendiente, R.id.tv_usuario_solicitud));
        assertEquals("Calle 26 # 68-35, Bogota", texto(pendiente, R.id.tv_direccion_solicitud));
        assertEquals(View.VISIBLE, pendiente.findViewById(R.id.pb_asignacion).getVisibility());
        assertEquals(View.INVISIBLE, pendiente.findViewById(R.id.btn_datos_conductor).getVisibility());
        assertEquals("Solicitud en proceso, estamos buscando un conductor", mensajeDialogo());

        // The assignment for this id and driver 1 is pushed. A fresh Connect_GCM is then built so
        // it reads the updated row.
        empujar(servidor.asignar(id, "1"));
        Connect_GCM asignado = Robolectric.buildActivity(Connect_GCM.class).setup().get();
        assertEquals("asignado", texto(asignado, R.id.tv_estado_solicitud));
        assertEquals(View.INVISIBLE, asignado.findViewById(R.id.pb_asignacion).getVisibility());
        asignado.findViewById(R.id.btn_datos_conductor).performClick();
        // The driver button opens the data screen with an empty mensaje extra rather than a
        // missing one.
        assertEquals("", siguiente(Datos_Conductor_Activity.class).getStringExtra("mensaje"));
    }

    @Test
    public void cancelarMiServicioAvisaAlServidorYVuelveAlMapa() throws Exception {
        String id = servicioPendiente();
        Connect_GCM pantalla = Robolectric.buildActivity(Connect_GCM.class).setup().get();
        pantalla.findViewById(R.id.btn_cancelar_mi_servicio).performClick();
        // The cancel dialog must contain an input field. The negative button closes the dialog and
        // keeps the row.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.editTextDialogUserInput) != null);
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(id, filaServicio().getId_servicio());

        pantalla.findViewById(R.id.btn_cancelar_mi_servicio).performClick();
        // Confirming with the input left empty still cancels. The server records the state
        // cancelado with cancelado_por usuario, and the local row is removed.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("normal", siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));
        assertEquals("cancelado", servidor.servicios.get(id).get("estado"));
        assertEquals("usuario", servidor.servicios.get(id).get("cancelado_por"));
        assertNull(filaServicio());
    }

    @Test
    public void sinServidorNoSeCancelaNiSePierdeElMensajeEnSilencio() throws Exception {
        // Both screens are built while the server runs, so only the cancel and message sends meet
        // the stopped server.
        String id = servicioAsignado();
        Connect_GCM pantalla = Robolectric.buildActivity(Connect_GCM.class).setup().get();
        Datos_Conductor_Activity datos = Robolectric.buildActivity(Datos_Conductor_Activity.class,
                new Intent(app, Datos_Conductor_Activity.class).putExtra("mensaje", "")).setup().get();
        // Polls until the ID image is set, so the screen's loading has finished before the server
        // stops.
        esperar(() -> datos.bmp_cedula_conductor != null);
        servidor.detener();

        pantalla.findViewById(R.id.btn_cancelar_mi_servicio).performClick();
        // An offline cancel must show its own message, keep the row and open no other screen.
        assertEquals("No se canceló tu servicio. Revisa tu conexión a internet",
                avisoTras(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals(id, filaServicio().getId_servicio());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The message send fails the same way, with a different text.
        datos.findViewById(R.id.btn_mensaje_conductor).performClick();
        assertEquals("No se envió tu mensaje. Revisa tu conexión a internet",
                avisoTras(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)));
    }

    @Test
    public void datosDelConductorFotoCedulaGiroMensajeYLlamada() throws Exception {
        servicioAsignado();
        Datos_Conductor_Activity datos = Robolectric.buildActivity(Datos_Conductor_Activity.class,
                new Intent(app, Datos_Conductor_Activity.class).putExtra("mensaje", "")).setup().get();
        assertEquals("Carlos Ramirez", texto(datos, R.id.tv_nombre_conductor));
        assertEquals("CONDUCTOR GRATUITO", texto(datos, R.id.tv_tipo_servicio));
        assertEquals("3001234567", texto(datos, R.id.tv_telefono_conductor));
        esperar(() -> datos.bmp_cedula_conductor != null);
        // The fixture images differ in width, so width shows which picture and turn is on screen.
        // The photo starts 60 pixels wide. Forward shows an 86-wide picture with the back arrow
        // visible, back returns to 60, and rotate turns the 60-wide photo into an 80-wide one.
        assertEquals(60, imagen(datos, R.id.iv_foto_conductor).getWidth());

        datos.findViewById(R.id.iv_forward).performClick();
        assertEquals(86, imagen(datos, R.id.iv_foto_conductor).getWidth());
        assertEquals(View.VISIBLE, datos.findViewById(R.id.iv_back).getVisibility());
        datos.findViewById(R.id.iv_back).performClick();
        assertEquals(60, imagen(datos, R.id.iv_foto_conductor).getWidth());
        datos.findViewById(R.id.iv_rotate).performClick();
        assertEquals(80, imagen(datos, R.id.iv_foto_conductor).getWidth());

        // The typed text must reach the server paired with driver id 1, the id stored by the
        // assignment.
        datos.findViewById(R.id.btn_mensaje_conductor).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()
                .findViewById(R.id.editTextDialogUserInput)).setText("Estoy en la puerta");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // Polls for the send instead of reading the server straight after the click.
        esperar(() -> !servidor.mensajes.isEmpty());
        assertEquals("1", servidor.mensajes.get(0)[0]);
        assertEquals("Estoy en la puerta", servidor.mensajes.get(0)[1]);

        datos.findViewById(R.id.btn_llamar_conductor).performClick();
        // The call must be ACTION_CALL on tel: followed by the stored driver phone.
        Intent llamada = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:3001234567", llamada.getDataString());
    }

    @Test
    public void laFotoAPantallaCompletaGiraYVuelveALosDatos() throws Exception {
        servicioAsignado();
        Datos_Conductor_Activity datos = Robolectric.buildActivity(Datos_Conductor_Activity.class,
                new Intent(app, Datos_Conductor_Activity.class).putExtra("mensaje", "")).setup().get();
        esperar(() -> datos.bmp_cedula_conductor != null);
        datos.findViewById(R.id.iv_foto_conductor).performClick();
        // Tapping the photo opens ShowImage. That same Intent builds the next screen, so the
        // screen gets the extras the data screen put in it.
        Intent mostrar = siguiente(ShowImage.class);

        ShowImage foto = Robolectric.buildActivity(ShowImage.class, mostrar).setup().get();
        assertEquals(60, imagen(foto, R.id.iv_foto).getWidth());
        // A tap rotates the full-screen photo from 60 to 80 pixels wide, as rotate does on the
        // data screen.
        foto.findViewById(R.id.iv_foto).performClick();
        assertEquals(80, imagen(foto, R.id.iv_foto).getWidth());
        // Back must reopen the data screen with an empty mensaje extra.
        foto.onBackPressed();
        assertEquals("", siguiente(Datos_Conductor_Activity.class).getStringExtra("mensaje"));
    }

    @Test
    public void sinFotoLosToquesNoFallan() {
        // No service is set up here, so the screen has no photo. Rotate and a photo tap must not
        // throw, and must start nothing.
        Datos_Conductor_Activity datos = Robolectric.buildActivity(Datos_Conductor_Activity.class,
                new Intent(app, Datos_Conductor_Activity.class).putExtra("mensaje", "")).setup().get();
        datos.findViewById(R.id.iv_rotate).performClick();
        datos.findViewById(R.id.iv_foto_conductor).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // ShowImage built without extras keeps an empty ImageView even after a tap.
        ShowImage foto = Robolectric.buildActivity(ShowImage.class).setup().get();
        foto.findViewById(R.id.iv_foto).performClick();
        assertNull(((ImageView) foto.findViewById(R.id.iv_foto)).getDrawable());
    }
}
