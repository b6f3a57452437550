/*
 * Stand-in for the app's web server (the *.php scripts on the *.example hosts it posts to), which
 * can't be had here. It keeps its state in memory and answers as the app's screens and push
 * service expect. The valid codes come from codigos.txt and the drivers from conductores.txt,
 * beside this file. Assigning a driver is the dispatcher's work: the operator call asignar plays
 * it and answers the "asignacion" push that GCM would carry to the app.
 *
 * Alone: java -cp target/classes servidor.Servidor [port], then set -Dservidor=http://127.0.0.1:port
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Servidor {
    static final String PENDIENTE = "Pendiente por asignar";
    static final String ASIGNADO = "asignado";

    /** The registered riders, each with the fields it posted. */
    public final List<Map<String, String>> usuarios = new ArrayList<>();
    /** The services by id: the request's fields, its estado and what came after. */
    public final Map<String, Map<String, String>> servicios = new LinkedHashMap<>();
    /** The messages to drivers: {id_destino, mensaje}. */
    public final List<String[]> mensajes = new ArrayList<>();

    private final Set<String> codigos = new HashSet<>();
    /** The drivers by id: id, nombre, telefono, placa, latitud, longitud, foto, cedula. */
    private final Map<String, String[]> conductores = new LinkedHashMap<>();
    private int ultimoServicio;
    private HttpServer http;

    public Servidor() throws IOException {
        for (String linea : leerLineas("codigos.txt")) {
            codigos.add(linea);
        }
        for (String linea : leerLineas("conductores.txt")) {
            String[] conductor = linea.split(";");
            conductores.put(conductor[0], conductor);
        }
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int iniciar(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext("/", this::atender);
        http.start();
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String consulta = intercambio.getRequestURI().getRawQuery();
        Map<String, String> valores = leerFormulario(consulta == null ? cuerpo : consulta + "&" + cuerpo);
        String respuesta = responder(intercambio.getRequestURI().getPath(), valores);
        byte[] bytes = (respuesta == null ? "" : respuesta).getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        intercambio.sendResponseHeaders(respuesta == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    /** The reply to a post on ruta, or null when no script answers there. */
    synchronized String responder(String ruta, Map<String, String> p) {
        switch (ruta) {
            case "/register.php":
                usuarios.add(p);
                return "1";
            case "/valida_codigo.php":
                return codigos.contains(p.get("codigo")) ? "1" : "0";
            case "/events_conductor_elegido.php":
                return eventosServicio(p);
            case "/actualizar_posicion.php":
                return posiciones(p);
            case "/events.php":
                return eventos(p);
            case "/send_message_usuario.php":
                mensajes.add(new String[] {p.get("id_destino"), p.get("mensaje")});
                return "1";
            case "/asignar":
                return asignar(p.get("id_servicio"), p.get("id_conductor"));
            default:
                return null;
        }
    }

    private String eventosServicio(Map<String, String> p) {
        Map<String, String> servicio = servicios.get(p.get("id_servicio"));
        switch (String.valueOf(p.get("transaccion"))) {
            case "adicion":
                if (vacio(p.get("nombre")) || vacio(p.get("direccion"))) {
                    return "error";
                }
                Map<String, String> nuevo = new HashMap<>(p);
                nuevo.put("estado", PENDIENTE);
                String id = String.valueOf(++ultimoServicio);
                servicios.put(id, nuevo);
                return id;
            case "revisar_pendientes":
                boolean activo = servicio != null
                        && (PENDIENTE.equals(servicio.get("estado")) || ASIGNADO.equals(servicio.get("estado")));
                return activo ? "servicios_activos" : "sin_servicios_activos";
            case "registrationId":
                if (servicio == null) {
                    return "error";
                }
                servicio.put("registrationId", p.get("registrationId"));
                return "1";
            default:
                return "error";
        }
    }

    private String posiciones(Map<String, String> p) {
        Map<String, String> servicio = servicios.get(p.get("id_servicio"));
        if (servicio == null) {
            return "error";
        }
        if ("actualizar_ubicacion_usuario".equals(p.get("solicitud"))) {
            servicio.put("latitud_usuario", p.get("latitud"));
            servicio.put("longitud_usuario", p.get("longitud"));
            return "1";
        }
        if ("ubicacion_conductor".equals(p.get("solicitud"))) {
            String[] conductor = conductores.get(servicio.get("id_conductor"));
            if (conductor == null) {
                return "";
            }
            return "<item><latitud>" + conductor[4] + "</latitud><longitud>" + conductor[5] + "</longitud></item>";
        }
        return "error";
    }

    private String eventos(Map<String, String> p) {
        String transaccion = String.valueOf(p.get("transaccion"));
        if (transaccion.equals("cancelacion")) {
            Map<String, String> servicio = servicios.get(p.get("id_servicio"));
            if (servicio == null) {
                return "error";
            }
            servicio.put("estado", p.get("estado"));
            servicio.put("cancelado_por", p.get("cancelado_por"));
            return "1";
        }
        if (transaccion.equals("foto_conductor") || transaccion.equals("foto_cedula")) {
            for (String[] conductor : conductores.values()) {
                if (conductor[1].equals(p.get("nombre_conductor"))) {
                    String archivo = transaccion.equals("foto_conductor") ? conductor[6] : conductor[7];
                    return Base64.getEncoder().encodeToString(leerRecurso(archivo));
                }
            }
            return "";
        }
        return "error";
    }

    /**
     * The dispatcher assigns a driver to a service: records it and answers the "asignacion" push
     * (the XML that GCM carries to the app), or "error" for an unknown service or driver.
     */
    public synchronized String asignar(String idServicio, String idConductor) {
        Map<String, String> servicio = servicios.get(idServicio);
        String[] conductor = conductores.get(idConductor);
        if (servicio == null || conductor == null) {
            return "error";
        }
        servicio.put("estado", ASIGNADO);
        servicio.put("id_conductor", idConductor);
        return "<items><item><tipo>asignacion</tipo><estado>" + ASIGNADO + "</estado>"
                + "<id_conductor>" + conductor[0] + "</id_conductor>"
                + "<nombre_conductor>" + conductor[1] + "</nombre_conductor>"
                + "<telefono_conductor>" + conductor[2] + "</telefono_conductor>"
                + "<placa_conductor>" + conductor[3] + "</placa_conductor>"
                + "<latitud_conductor>" + conductor[4] + "</latitud_conductor>"
                + "<longitud_conductor>" + conductor[5] + "</longitud_conductor>"
                + "<foto_conductor>" + conductor[6] + "</foto_conductor></item></items>";
    }

    private static boolean vacio(String valor) {
        return valor == null || valor.isEmpty();
    }

    private static Map<String, String> leerFormulario(String formulario) {
        Map<String, String> valores = new HashMap<>();
        for (String par : formulario.split("&")) {
            if (par.isEmpty()) {
                continue;
            }
            int igual = par.indexOf('=');
            String nombre = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            valores.put(URLDecoder.decode(nombre, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
        }
        return valores;
    }

    private static byte[] leerRecurso(String nombre) {
        try (InputStream entrada = Servidor.class.getResourceAsStream(nombre)) {
            return entrada.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("Falta " + nombre + " junto a servidor.Servidor", e);
        }
    }

    /** The lines of a data file beside this class, without blank lines and # comments. */
    private static List<String> leerLineas(String nombre) throws IOException {
        List<String> lineas = new ArrayList<>();
        BufferedReader lector = new BufferedReader(new InputStreamReader(
                new ByteArrayInputStream(leerRecurso(nombre)), StandardCharsets.UTF_8));
        for (String linea; (linea = lector.readLine()) != null; ) {
            linea = linea.trim();
            if (!linea.isEmpty() && !linea.startsWith("#")) {
                lineas.add(linea);
            }
        }
        return lineas;
    }

    public static void main(String[] args) throws IOException {
        int puerto = new Servidor().iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Servidor stand-in en http://127.0.0.1:" + puerto
                + " (la app lo usa con -Dservidor=http://127.0.0.1:" + puerto + ")");
    }
}
