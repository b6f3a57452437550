/*
 * Robolectric tests of the registration form, the service conditions screen and the code check.
 * They run against the server and local register store that PruebaApp provides. formulario builds
 * a RegisterActivity, fills its five fields through escribir and presses the confirm text, so
 * every registration test starts from one submitted form. The tests then read three things: what
 * reached servidor.usuarios, what RegisterHandler_TCEA holds, and which activity the app started
 * next. The offline case stops the server first and waits for the error text instead of reading it
 * straight after the click.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3 and 4: registration, the service conditions and the code check. */
public class RegistroTest extends PruebaApp {

    /**
     * Replaces the whole text of the EditText with id campo. The cast throws ClassCastException if
     * that id names another kind of view.
     */
    static void escribir(Activity pantalla, int campo, String texto) {
        ((EditText) pantalla.findViewById(campo)).setText(texto);
    }

    /**
     * Each call builds a fresh activity through create, start and resume, so nothing typed in an
     * earlier call carries over. The returned screen lets a test read its error text afterwards.
     */
    RegisterActivity formulario(String nombre, String correo, String telefono, String ciudad, String direccion) {
        RegisterActivity registro = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        escribir(registro, R.id.et_nombre, nombre);
        escribir(registro, R.id.et_correo, correo);
        escribir(registro, R.id.et_telefono, telefono);
        escribir(registro, R.id.et_ciudad, ciudad);
        escribir(registro, R.id.et_direccion, direccion);
        // The click submits the form. The outcome is read from the error TextView, the server and
        // the started intents, not from a return value.
        registro.findViewById(R.id.tv_confirmar_registro).performClick();
        return registro;
    }

    @Test
    public void registroValidoSePublicaSeGuardaYAbreCondiciones() {
        formulario("Ana Maria Lopez", "ana@correo.co", "3001112233", "Bogota", "Calle 10 # 5-20");
        siguiente(CondicionesServicioActivity.class);

        // The form's correo field must reach the server under the key email, while the other four
        // keep their own names.
        Map<String, String> enviado = servidor.usuarios.get(0);
        assertEquals("Ana Maria Lopez", enviado.get("nombre"));
        assertEquals("ana@correo.co", enviado.get("email"));
        assertEquals("3001112233", enviado.get("telefono"));
        assertEquals("Bogota", enviado.get("ciudad"));
        assertEquals("Calle 10 # 5-20", enviado.get("direccion"));
        // A new handler reads back what the activity stored, so the row must really be written to
        // the store; only phone and email are compared.
        List<GetRegister_TCEA> guardado = new RegisterHandler_TCEA(app).getAllRegisters();
        assertEquals("3001112233", guardado.get(0).getPhoneNumber());
        assertEquals("ana@correo.co", guardado.get(0).getEmail());
    }

    @Test
    public void sinServidorElRegistroYElCodigoAvisanYNoSiguen() {
        // The server is stopped before the form is sent, so registration must show the connection
        // error and store nothing.
        servidor.detener();
        RegisterActivity registro = formulario("Ana Maria Lopez", "ana@correo.co", "3001112233", "Bogota", "Calle 10 # 5-20");
        TextView error = registro.findViewById(R.id.tv_mensaje_error);
        // Polls until the error text is non-empty before comparing it, since the text is not set
        // by the time performClick returns.
        esperar(() -> error.getText().length() > 0);
        assertEquals("Revisa tu conexión a internet", error.getText().toString());
        assertTrue(new RegisterHandler_TCEA(app).getAllRegisters().isEmpty());

        // The code screen gives the same connection message, even for the code that
        // codigoValidoAbreElMapaYOtroNo accepts.
        VerificarCodigoActivity verificar = Robolectric.buildActivity(VerificarCodigoActivity.class).setup().get();
        escribir(verificar, R.id.et_codigo, "AGUILA2026");
        assertEquals("Revisa tu conexión a internet", avisoTras(verificar.findViewById(R.id.tv_verificar_codigo)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lasCincoComprobacionesEnSuOrden() {
        // Each row is name, email, phone, city, address and the expected message. Every field
        // before the broken one is valid, so the message shows which check runs first. Row one
        // fails on the name although its email is also bad, so the name is checked before the
        // email. Row three has a six-digit phone and fails there. Row four, with seven digits,
        // passes the phone and fails on the three-letter city.
        String[][] casos = {
                {"Ana Mar", "sin-arroba.co", "12", "Bog", "Cl 1", "Ingresa un nombre valido"},
                {"Ana Maria", "ana@correo", "12", "Bog", "Cl 1", "Ingresa un correo valido"},
                {"Ana Maria", "ana@correo.co", "123456", "Bog", "Cl 1", "Ingresa un telefono valido"},
                {"Ana Maria", "ana@correo.co", "1234567", "Bog", "Cl 1", "Ingresa una ciudad valida"},
                {"Ana Maria", "ana@correo.co", "1234567", "Cali", "Cl 1", "Ingresa una direccion valida"},
        };
        for (String[] c : casos) {
            RegisterActivity registro = formulario(c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[5], ((TextView) registro.findViewById(R.id.tv_mensaje_error)).getText().toString());
        }
        // None of the five cases may reach the server, the store or another screen.
        assertTrue(servidor.usuarios.isEmpty());
        assertTrue(new RegisterHandler_TCEA(app).getAllRegisters().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void condicionesAceptadasLlevanALaVerificacion() {
        CondicionesServicioActivity condiciones = Robolectric.buildActivity(CondicionesServicioActivity.class).setup().get();
        WebView web = condiciones.findViewById(R.id.wv_condiciones);
        // The terms are loaded from the app's assets as condiciones.html.
        assertEquals("file:///android_asset/condiciones.html", shadowOf(web).getLastLoadedUrl());

        // With checkBox1 unticked, continue must only toast and must start nothing.
        condiciones.findViewById(R.id.button_continuar).performClick();
        assertEquals("Debes aceptar las condiciones del servicio", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((CheckBox) condiciones.findViewById(R.id.checkBox1)).setChecked(true);
        condiciones.findViewById(R.id.button_continuar).performClick();
        siguiente(VerificarCodigoActivity.class);
    }

    @Test
    public void codigoValidoAbreElMapaYOtroNo() {
        VerificarCodigoActivity verificar = Robolectric.buildActivity(VerificarCodigoActivity.class).setup().get();
        // An unknown code shows the message and stays on this screen. The same activity is then
        // reused for the valid code.
        escribir(verificar, R.id.et_codigo, "NOEXISTE");
        assertEquals("Codigo No Valido", avisoTras(verificar.findViewById(R.id.tv_verificar_codigo)));
        assertNull(shadowOf(app).getNextStartedActivity());

        escribir(verificar, R.id.et_codigo, "AGUILA2026");
        verificar.findViewById(R.id.tv_verificar_codigo).performClick();
        // The accepted code opens the map with tipomapa set to normal.
        assertEquals("normal", siguiente(ConductorGratuitoActivity.class).getStringExtra("tipomapa"));
    }
}
