/*
 * Loads the service conditions page into a WebView and lets the user continue only once a checkbox
 * is ticked. The continue button reads the box at tap time: ticked opens the code check, unticked
 * shows a long toast and stays here.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

/**
 * Conditions of the service, shown after registering. Continuing needs them accepted and opens the
 * code check.
 */
public class CondicionesServicioActivity extends Activity {

	WebView wv_condiciones;
	CheckBox checkBox1;
	Button button_continuar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condiciones_servicio);

		wv_condiciones = (WebView) findViewById(R.id.wv_condiciones);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		button_continuar = (Button) findViewById(R.id.button_continuar);

		// The page comes from the app's bundled assets, so it loads without a network.
		wv_condiciones.loadUrl("file:///android_asset/condiciones.html");

		button_continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkBox1.isChecked()) {
					Intent intent = new Intent(CondicionesServicioActivity.this, VerificarCodigoActivity.class);
					// This screen is not finished, so back from the code check returns here with
					// the box still ticked.
					startActivity(intent);
				} else {
					Toast.makeText(CondicionesServicioActivity.this,
							"Debes aceptar las condiciones del servicio", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
