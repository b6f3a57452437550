/*
 * Builds a shareable description of the user's position from the locally stored service rows and
 * offers it, with a saved map image, through two system share routes. Everything is prepared once
 * in onCreate. The two click listeners only read the posicion and captura fields set there, so a
 * tap always sends what the table held when the screen opened.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * Shares the user's position: shows the map capture and sends it by email, or the position text
 * by SMS.
 */
public class CompartirPosicionActivity extends Activity {

	ImageView iv_imagen_posicion, iv_email, iv_sms;
	File captura;
	String posicion = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compartir_posicion);

		iv_imagen_posicion = (ImageView) findViewById(R.id.iv_imagen_posicion);
		iv_email = (ImageView) findViewById(R.id.iv_email);
		iv_sms = (ImageView) findViewById(R.id.iv_sms);

		// The path is fixed under external storage; the map screen must write its capture to
		// exactly this file, or this screen shows nothing and the email attaches a missing file.
		captura = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/TuConductorElegidoData", "captura_mapa.jpg");
		// BitmapFactory.decodeFile returns null when the file is absent or unreadable, which
		// leaves the image view empty instead of failing.
		iv_imagen_posicion.setImageBitmap(BitmapFactory.decodeFile(captura.getAbsolutePath()));

		ServiceHandler db_service = new ServiceHandler(this);
		List<GetDataService> data = db_service.getAllRegisters();
		// Each row overwrites posicion, so the last row wins, and with an empty table the text
		// stays "". Example: a row with direccion "Calle 26 # 68-35", latitud "4.65" and longitud
		// "-74.08" gives "Mi posición: Calle 26 # 68-35 (latitud 4.65, longitud -74.08)".
		for (GetDataService cn : data) {
			posicion = "Mi posición: " + cn.getDireccion() + " (latitud " + cn.getLatitud()
					+ ", longitud " + cn.getLongitud() + ")";
		}
		db_service.close();

		iv_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("image/jpeg");
				email.putExtra(Intent.EXTRA_SUBJECT, "Tu Conductor Elegido - Mi posición");
				email.putExtra(Intent.EXTRA_TEXT, posicion);
				// The image goes as a file URI to the same path the preview was decoded from.
				email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(captura));
				startActivity(email);
			}
		});

		iv_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No recipient follows "sms:", so the messaging app asks for one; the text travels
				// in the "sms_body" extra.
				Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
				sms.putExtra("sms_body", posicion);
				startActivity(sms);
			}
		});
	}
}
