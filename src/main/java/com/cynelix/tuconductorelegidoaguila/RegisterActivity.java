/*
 * Collects a user's name, email, phone, city and address and checks them on the main thread, then
 * sends them as a form post on a background thread. Only when the post returns without an
 * exception does control go back to the UI thread to store the same fields as one row through
 * RegisterHandler_TCEA and open CondicionesServicioActivity. The views bound in onCreate are
 * shared by the click handler and by both thread callbacks.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends Activity{
	
	TextView tv_confirmar_registro;
	EditText		et_nombre,
					et_correo,
					et_telefono,
					et_ciudad,
					et_direccion;
	String res;
	int respuesta_id;
	TextView tv_mensaje_error;
	
	/**
	 * The views must be looked up after setContentView, because findViewById searches the layout
	 * that call inflates; the click listener below reads these fields each time it fires.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		tv_confirmar_registro = (TextView) findViewById(R.id.tv_confirmar_registro);
		
		et_nombre = (EditText)findViewById(R.id.et_nombre);
		et_correo = (EditText)findViewById(R.id.et_correo);
		et_telefono = (EditText)findViewById(R.id.et_telefono);
		et_ciudad = (EditText)findViewById(R.id.et_ciudad);
		et_direccion = (EditText)findViewById(R.id.et_direccion);
		
		tv_mensaje_error = (TextView)findViewById(R.id.tv_mensaje_error);
    			
	tv_confirmar_registro.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			
			// A new helper is created on each tap, even when validation then fails; it is only
			// used and closed in the success callback.
			final RegisterHandler_TCEA db = new RegisterHandler_TCEA(RegisterActivity.this);
			
			String validacion = "ok";
			
			// The checks run in order and only the first failure is shown: a seven-character name
			// such as "Ana Ruz" stops here, and an email "a@b" fails the next test because it has
			// no dot.
			if(et_nombre.getText().toString().length() < 8  ){
				tv_mensaje_error.setText("Ingresa un nombre valido");
				validacion = "nok";
			}else if ((et_correo.getText().toString().indexOf("@") == -1) || (et_correo.getText().toString().indexOf(".") == -1)){
				tv_mensaje_error.setText("Ingresa un correo valido");
				validacion = "nok";
			}else if (et_telefono.getText().toString().length() < 7) {
				tv_mensaje_error.setText("Ingresa un telefono valido");
				validacion = "nok";
			} else if (et_ciudad.getText().toString().length() < 4) {
				tv_mensaje_error.setText("Ingresa una ciudad valida");
				validacion = "nok";
			} else if (et_direccion.getText().toString().length() < 6) {
				tv_mensaje_error.setText("Ingresa una direccion valida");
				validacion = "nok";
			} else if (et_nombre.getText().toString().isEmpty() || et_correo.getText().toString().isEmpty() ||
					et_telefono.getText().toString().isEmpty() || et_ciudad.getText().toString().isEmpty() ||
					et_direccion.getText().toString().isEmpty()){
				tv_mensaje_error.setText("Diligencia Todos Los Campos");
				// Only this branch darkens the message background; the other branches change the
				// text alone.
				tv_mensaje_error.setBackgroundColor(Color.parseColor("#4D000000"));
				validacion = "nok";
			}
			
			// validacion is still "ok" only if none of the branches above ran.
			if (validacion.equals("ok")) {
								
				// These parameter names are the keys the server script receives, and the list is
				// final so the background Runnable can read it.
				final ArrayList <NameValuePair> postValores = new ArrayList <NameValuePair>();

				postValores.add(new BasicNameValuePair("nombre",	et_nombre.getText().toString()));
				postValores.add(new BasicNameValuePair("email",	et_correo.getText().toString()));
				postValores.add(new BasicNameValuePair("telefono", et_telefono.getText().toString()));
				postValores.add(new BasicNameValuePair("ciudad", et_ciudad.getText().toString()));
				postValores.add(new BasicNameValuePair("direccion", et_direccion.getText().toString()));

			//Realiza peticion HTTP
			new Thread(new Runnable() {
			public void run() {
			try {
				  // The post runs off the main thread. When it fails, the user is told and
				  // nothing is saved, so the form can be sent again.
				  CustomHttpClient.executeHttpPost(
						  "https://www.service-host.example/register.php",
						  postValores);
					} catch (Exception e) {
						e.printStackTrace();
						// Views may only be changed on the UI thread, so the error text is posted
						// there, and the return skips the save and the navigation below.
						runOnUiThread(new Runnable() {
							public void run() {
								tv_mensaje_error.setText("Revisa tu conexión a internet");
							}
						});
						return;
					}
			runOnUiThread(new Runnable() {
			public void run() {
			// The row takes the fields' text as it is when this runs, not the values in
			// postValores, and the arguments go name, phone, email, city, address, unlike the post
			// order.
			db.addRegister(new GetRegister_TCEA(et_nombre.getText().toString(),
					et_telefono.getText().toString(),
					et_correo.getText().toString(), 
					et_ciudad.getText().toString(),
					et_direccion.getText().toString() 					
					));
			
			db.close();
			
				// This activity is not finished here, so Back from the conditions screen returns
				// to the form.
				Intent intent_service = new Intent(RegisterActivity.this, CondicionesServicioActivity.class);
		        startActivity(intent_service);
			}
			});
			}
			}).start();
			}		
		}
	});    		
}

	@Override
	public void onBackPressed() {   	
		this.finish();	
		super.onBackPressed();
	}    
}
