/*
 * Exercises the three local stores against the app's SQLite, and pins down which service rows each
 * update touches according to their request state. The states used ("Pendiente por asignar",
 * "asignado", "finalizado") are what the update methods filter on. These asserts record those
 * filters for the rest of the app.
 */
package com.cynelix.tuconductorelegidoaguila;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Job 20: the local stores, and the row filters that the service's jobs rest on. */
public class AlmacenesTest extends PruebaApp {

    /**
     * Only the name and the ninth field, the request state, vary. The tenth field is the service
     * id "7", and every later field starts empty.
     */
    static GetDataService fila(String nombre, String estado) {
        return new GetDataService(nombre, "300", "Bogota", "Calle 1 # 2-3", "4.6", "-74.0", "hoy",
                "CONDUCTOR GRATUITO", estado, "7", "", "", "", "", "", "", "", "");
    }

    @Test
    public void registrosDelUsuario() {
        RegisterHandler_TCEA db = new RegisterHandler_TCEA(app);
        db.addRegister(new GetRegister_TCEA("Ana Maria Lopez", "3001112233", "ana@correo.co", "Bogota", "Calle 10"));
        db.addRegister(new GetRegister_TCEA("Luis Perez Gil", "3114445566", "luis@correo.co", "Cali", "Carrera 5"));
        List<GetRegister_TCEA> registros = db.getAllRegisters();
        assertEquals(2, db.getContactsCount());
        assertEquals("Cali", registros.get(1).getCity());

        GetRegister_TCEA ana = registros.get(0);
        ana.setAddress("Calle 11");
        assertEquals(1, db.updateRegister(ana));
        assertEquals("Calle 11", db.getAllRegisters().get(0).getAddress());

        // Deleting by full name removes nothing while deleting by phone removes the row, so
        // deleteRegister matches on the phone field.
        db.deleteRegister("Luis Perez Gil");
        assertEquals(2, db.getContactsCount());
        db.deleteRegister("3114445566");
        assertEquals(1, db.getContactsCount());
        db.deleteallRegisters();
        assertTrue(db.getAllRegisters().isEmpty());
    }

    @Test
    public void filtrosDeLasFilasDelServicio() {
        ServiceHandler db = new ServiceHandler(app);
        db.addRegister(fila("pendiente", "Pendiente por asignar"));
        db.addRegister(fila("asignada", "asignado"));
        db.addRegister(fila("cerrada", "finalizado"));

        // The position updates reach the pending and the assigned rows but not the finished one,
        // which keeps an empty driver latitude and its original "4.6".
        db.updateRegisterPosicionConductor("4.7", "-74.1");
        db.updateRegisterPosicionUsuario("4.8", "-74.2");
        // Address and photo updates reach only the assigned row; the pending row keeps "Calle 1 #
        // 2-3" and an empty photo.
        db.updateDireccion("Calle 9 # 9-9");
        db.updateFotoConductor("foto.png");
        List<GetDataService> filas = db.getAllRegisters();
        for (int i = 0; i < 2; i++) {
            assertEquals("4.7", filas.get(i).getLatitudConductor());
            assertEquals("4.8", filas.get(i).getLatitud());
        }
        assertEquals("", filas.get(2).getLatitudConductor());
        assertEquals("4.6", filas.get(2).getLatitud());
        assertEquals("Calle 1 # 2-3", filas.get(0).getDireccion());
        assertEquals("Calle 9 # 9-9", filas.get(1).getDireccion());
        assertEquals("", filas.get(0).getFotoConductor());
        assertEquals("foto.png", filas.get(1).getFotoConductor());

        // This update lands on the pending row only: it gets driver "Carlos" and user id "reg",
        // while the assigned row keeps an empty driver name.
        db.updateRegister("reg", "asignado", "f", "Carlos", "ABC123", "300", "1", "4.9", "-74.3");
        filas = db.getAllRegisters();
        assertEquals("Carlos", filas.get(0).getNombreConductor());
        assertEquals("reg", filas.get(0).getIdUsuario());
        assertEquals("", filas.get(1).getNombreConductor());

        // Status changes spare finished rows: both open rows become "cancelado" and the
        // "finalizado" row stays as it was.
        db.updateRegisterStatus("cancelado");
        filas = db.getAllRegisters();
        assertEquals("cancelado", filas.get(0).getEstadoSolicitud());
        assertEquals("cancelado", filas.get(1).getEstadoSolicitud());
        assertEquals("finalizado", filas.get(2).getEstadoSolicitud());

        // The service store deletes by the first field, the name given to fila.
        db.deleteRegister("cerrada");
        assertEquals(2, db.getContactsCount());
        db.deleteallRegisters();
        assertNull(filaServicio());
    }

    @Test
    public void direccionesGuardadas() {
        DirectionsHandler db = new DirectionsHandler(app);
        db.addRegister(new GetDataDirections("Calle 26 # 68-35"));
        db.addRegister(new GetDataDirections("Carrera 7 # 32-16"));
        // Rows come back in insertion order.
        assertEquals("Carrera 7 # 32-16", db.getAllRegisters().get(1).getDireccion());
        db.deleteallRegisters();
        assertTrue(db.getAllRegisters().isEmpty());
    }
}
