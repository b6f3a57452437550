/*
 * Sends one form-encoded POST per call and blocks until the whole reply is read, so callers must
 * run it off the main thread. The target is rebased onto the "servidor" property when that is set.
 * The pairs are encoded as UTF-8 form data, and any status other than 200 becomes an exception.
 * The connection is released in every case, including on failure.
 */
package com.cynelix.tuconductorelegidoaguila;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Posts form values to the app's web server and returns the body of its reply. When the system
 * property "servidor" is set (for example http://127.0.0.1:8099), the post goes to that base with
 * the URL's own path; otherwise to the URL as written.
 */
public class CustomHttpClient {

	public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
		String servidor = System.getProperty("servidor");
		URL destino = new URL(url);
		if (servidor != null && !servidor.isEmpty()) {
			// getFile() keeps the path and the query. Resolving that absolute path against the
			// base replaces only the scheme, host and port.
			destino = new URL(new URL(servidor), destino.getFile());
		}

		StringBuilder formulario = new StringBuilder();
		for (NameValuePair par : postParameters) {
			if (formulario.length() > 0) {
				formulario.append('&');
			}
			// URLEncoder writes spaces as '+' and reserved signs as %XX: the pair direccion and
			// "Calle 26 # 68-35" becomes "direccion=Calle+26+%23+68-35".
			formulario.append(URLEncoder.encode(par.getName(), "UTF-8")).append('=');
			// A null value still sends its name, as "nombre=".
			if (par.getValue() != null) {
				formulario.append(URLEncoder.encode(par.getValue(), "UTF-8"));
			}
		}

		HttpURLConnection conexion = (HttpURLConnection) destino.openConnection();
		try {
			conexion.setDoOutput(true);
			conexion.setRequestMethod("POST");
			conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream salida = conexion.getOutputStream();
			salida.write(formulario.toString().getBytes("UTF-8"));
			salida.close();

			int codigo = conexion.getResponseCode();
			// The body of an error reply is never read; the caller gets only the code and the
			// target in the message.
			if (codigo != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + codigo + " de " + destino);
			}
			InputStream entrada = conexion.getInputStream();
			ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int leidos;
			while ((leidos = entrada.read(buffer)) != -1) {
				respuesta.write(buffer, 0, leidos);
			}
			entrada.close();
			// The whole body is buffered before decoding, so a multibyte character split across
			// two reads is still decoded intact.
			return respuesta.toString("UTF-8");
		} finally {
			conexion.disconnect();
		}
	}
}
