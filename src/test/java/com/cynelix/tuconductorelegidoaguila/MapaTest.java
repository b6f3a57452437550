/*
 * Checks the map screen opened by abrirMapa at the fixed device position, with the Geocoder
 * answering whatever direccionDelHost set. The screen's behaviour is read back through its
 * GoogleMap, its views and its marker fields. Every screen it starts is taken from the recorded
 * intents with siguiente. The sharing test builds the next screen itself because Robolectric does
 * not launch it.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 7, 8, 12 and 19: the map, the pick-up, the map during a service and sharing the position. */
public class MapaTest extends PruebaApp {

    static GoogleMap mapa(ConductorGratuitoActivity pantalla) {
        // The map comes from the fragment with id Map; getMap() hands it over directly, with no
        // callback.
        return ((SupportMapFragment) pantalla.getSupportFragmentManager().findFragmentById(R.id.Map)).getMap();
    }

    static String direccion(ConductorGratuitoActivity pantalla) {
        return ((EditText) pantalla.findViewById(R.id.et_direccion_mapa)).getText().toString();
    }

    @Test
    public void elMapaMuestraLaUbicacionYSuDireccion() {
        ConductorGratuitoActivity pantalla = abrirMapa("satellite");
        GoogleMap mapa = mapa(pantalla);
        // The "tipomapa" extra decides the map type; "satellite" gives MAP_TYPE_SATELLITE.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mapa.getMapType());
        // The camera starts centred on the device's last known position.
        assertEquals(LATITUD, mapa.getCameraPosition().target.latitude, 0);
        assertEquals(LONGITUD, mapa.getCameraPosition().target.longitude, 0);
        // The geocoded line "Calle 26 # 68-35" appears with the digits after its last hyphen
        // dropped, leaving the house number for the user to complete.
        assertEquals("Calle 26 # 68-", direccion(pantalla));
        assertEquals(LATITUD, pantalla.marker.getPosition().latitude, 0);
        assertTrue(mapa.getUiSettings().isMyLocationButtonEnabled());
        // With no assigned service the driver button stays hidden.
        assertEquals(View.INVISIBLE, pantalla.findViewById(R.id.ib_tu_conductor).getVisibility());

        Marker primero = pantalla.marker;
        // The geocoder answer is changed before the tap, so the address shown must come from
        // geocoding the tapped point.
        direccionDelHost("Carrera 7 # 32-16", "Bogota");
        mapa.performMapClick(new LatLng(4.62, -74.07));
        // A tap hides the previous marker, places a new one at the tapped point and moves the
        // camera there. The address is cut the same way: "Carrera 7 # 32-16" becomes "Carrera 7 #
        // 32-".
        assertFalse(primero.isVisible());
        assertEquals("Carrera 7 # 32-", direccion(pantalla));
        assertEquals(4.62, mapa.getCameraPosition().target.latitude, 0);
        assertEquals(4.62, pantalla.marker.getPosition().latitude, 0);

        // The listener returns false, which leaves the map's default move in place, and it also
        // restarts the screen with the "normal" type.
        assertFalse(mapa.performMyLocationButtonClick());
        assertEquals("normal", siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));
    }

    @Test
    public void elMenuCambiaElTipoDeMapaYSale() {
        ConductorGratuitoActivity pantalla = abrirMapa("normal");
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, mapa(pantalla).getMapType());
        // items and tipos are parallel: item3 to item6 each restart the screen with the matching
        // type, in this order.
        int[] items = {R.id.item3, R.id.item4, R.id.item5, R.id.item6};
        String[] tipos = {"normal", "hybrid", "satellite", "terrain"};
        for (int i = 0; i < items.length; i++) {
            assertTrue(shadowOf(pantalla).clickMenuItem(items[i]));
            assertEquals(tipos[i], siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));
        }
        // The hybrid and terrain extras are checked on fresh screens, since the menu loop above
        // only saw intents.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, mapa(abrirMapa("hybrid")).getMapType());
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, mapa(abrirMapa("terrain")).getMapType());

        // item1 opens the system location settings and item7 closes the screen.
        shadowOf(pantalla).clickMenuItem(R.id.item1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(pantalla).clickMenuItem(R.id.item7);
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void recogemePideLaDireccionCompletaYAbreLaSolicitud() {
        ConductorGratuitoActivity pantalla = abrirMapa("normal");
        pantalla.findViewById(R.id.ib_recogeme).performClick();
        TextView error = pantalla.findViewById(R.id.tv_direccion_error);
        // The truncated address left by the geocoder, "Calle 26 # 68-", is not accepted.
        assertEquals("Completa la dirección", error.getText().toString());
        ((EditText) pantalla.findViewById(R.id.et_direccion_mapa)).setText("Calle 26 sin numero");
        // The error is cleared first so the next assert proves the message was set again.
        error.setText("");
        pantalla.findViewById(R.id.ib_recogeme).performClick();
        // An address with no hyphenated number is refused too, and no screen starts.
        assertEquals("Completa la dirección", error.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ((EditText) pantalla.findViewById(R.id.et_direccion_mapa)).setText("Calle 26 # 68-35");
        pantalla.findViewById(R.id.ib_recogeme).performClick();
        Intent solicitud = siguiente(SolicitudActivity.class);
        // A complete address opens the request with the typed address, the device position written
        // by Double.toString, and the geocoded city.
        assertEquals("Calle 26 # 68-35", solicitud.getStringExtra("direccion"));
        assertEquals(Double.toString(LATITUD), solicitud.getStringExtra("latitud"));
        assertEquals(Double.toString(LONGITUD), solicitud.getStringExtra("longitud"));
        assertEquals("Bogota", solicitud.getStringExtra("ciudad"));
    }

    @Test
    public void sinUbicacionElMapaAbreYRecogemeSigue() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // Every provider is switched off, so no last known position exists.
        for (String proveedor : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(proveedor, false);
        }
        ConductorGratuitoActivity pantalla = Robolectric.buildActivity(ConductorGratuitoActivity.class,
                new Intent(app, ConductorGratuitoActivity.class).putExtra("tipomapa", "normal")).setup().get();
        // Without a position no marker is placed, but a typed address is still enough to open the
        // request.
        assertNull(pantalla.marker);
        ((EditText) pantalla.findViewById(R.id.et_direccion_mapa)).setText("Calle 26 # 68-35");
        pantalla.findViewById(R.id.ib_recogeme).performClick();
        assertEquals("Calle 26 # 68-35", siguiente(SolicitudActivity.class).getStringExtra("direccion"));
    }

    @Test
    public void conServicioAsignadoSeVeElConductorYSePublicaLaPosicion() throws Exception {
        // servicioAsignado stores a pending row and pushes the assignment of driver 1 through
        // GCMIntentService before the map opens.
        final String id = servicioAsignado();
        ConductorGratuitoActivity pantalla = abrirMapa("normal");
        // With an assigned service the pick-up button hides, the driver and share buttons show,
        // and the my-location button is turned off.
        assertEquals(View.INVISIBLE, pantalla.findViewById(R.id.ib_recogeme).getVisibility());
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.ib_tu_conductor).getVisibility());
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.iv_compartir).getVisibility());
        assertFalse(mapa(pantalla).getUiSettings().isMyLocationButtonEnabled());
        // The driver marker sits at the driver position the push stored in the local row, as the
        // later assert on the row confirms.
        assertEquals(4.6097, pantalla.marker_conductor.getPosition().latitude, 0);
        assertEquals(-74.0817, pantalla.marker_conductor.getPosition().longitude, 0);

        final Map<String, String> enServidor = servidor.servicios.get(id);
        // The app sends the device position to the server off the main thread, so the test polls
        // the server's copy of the service until it arrives.
        esperar(() -> enServidor.get("latitud_usuario") != null);
        assertEquals(Double.toString(LATITUD), enServidor.get("latitud_usuario"));
        assertEquals(Double.toString(LONGITUD), enServidor.get("longitud_usuario"));
        assertEquals("4.6097", filaServicio().getLatitudConductor());

        // Tapping the driver button opens Connect_GCM and overwrites the row's "4.65" with the
        // device latitude.
        pantalla.findViewById(R.id.ib_tu_conductor).performClick();
        siguiente(Connect_GCM.class);
        assertEquals(Double.toString(LATITUD), filaServicio().getLatitud());
    }

    @Test
    public void compartirGuardaLaCapturaYLaEnviaPorCorreoOSms() throws Exception {
        // A pending local row supplies the address and the position that the shared text is built
        // from.
        servicioPendiente();
        ConductorGratuitoActivity mapa = abrirMapa("normal");
        mapa.findViewById(R.id.iv_compartir).performClick();
        // Tapping share writes the map capture to this file under external storage before opening
        // the share screen.
        File captura = new File(Environment.getExternalStorageDirectory(), "TuConductorElegidoData/captura_mapa.jpg");
        assertTrue(captura.length() > 0);
        siguiente(CompartirPosicionActivity.class);

        // Built directly because Robolectric only recorded the start; onCreate reads the capture
        // and the row as they are now.
        CompartirPosicionActivity compartir = Robolectric.buildActivity(CompartirPosicionActivity.class).setup().get();
        assertNotNull(((ImageView) compartir.findViewById(R.id.iv_imagen_posicion)).getDrawable());
        // Built from the row that servicioPendiente stored: "Calle 26 # 68-35", "4.65" and
        // "-74.08".
        String posicion = "Mi posición: Calle 26 # 68-35 (latitud 4.65, longitud -74.08)";
        compartir.findViewById(R.id.iv_email).performClick();
        Intent correo = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, correo.getAction());
        assertEquals(posicion, correo.getStringExtra(Intent.EXTRA_TEXT));
        // The attachment URI points at the same capture file.
        assertEquals(Uri.fromFile(captura), correo.getParcelableExtra(Intent.EXTRA_STREAM));

        compartir.findViewById(R.id.iv_sms).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        // The data URI carries no recipient; the body rides in "sms_body".
        assertEquals("sms:", sms.getDataString());
        assertEquals(posicion, sms.getStringExtra("sms_body"));
    }
}
