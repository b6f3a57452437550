package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Esta actividad valida el codigo ingresado por el usuario antes de cargar el mapa.
 * 
 */

public class VerificarCodigoActivity extends Activity
{
	EditText et_codigo;
	TextView tv_verificar_codigo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Carga layout xml
		setContentView(R.layout.activity_verificar_codigo);
		et_codigo= (EditText) findViewById(R.id.et_codigo);
		tv_verificar_codigo=(TextView)findViewById(R.id.tv_verificar_codigo);
		
		
		
		//Validar el codigo y cargar mapa al dar click
		tv_verificar_codigo.setOnClickListener(new View.OnClickListener() {
			
			
			// The code is sent as typed, even when empty, off the main thread. Only the exact reply
			// "1", once whitespace is stripped, opens the map. Other replies show "Codigo No Valido",
			// and a network error asks the user to check the connection.
			@Override
			public void onClick(View v) {
				String codigo = et_codigo.getText().toString();
				final ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
				postValores.add(new BasicNameValuePair("codigo",codigo));
				new Thread(new Runnable() {
				public void run() {
				String respuesta;
				try {
					respuesta  = CustomHttpClient.executeHttpPost("https://www.servicios-app.example/valida_codigo.php",postValores);
					
					// eliminar espacios en blanco de la respuesta recibida
					respuesta = respuesta.replaceAll("\\s+","");
					respuesta = respuesta.replaceAll(" +", " ").trim();
				} catch (Exception e) {
					e.printStackTrace();
					respuesta = null;
				}
				final String recibida = respuesta;
				runOnUiThread(new Runnable() {
				public void run() {
					if("1".equals(recibida))
					{
						Intent intent = new Intent(VerificarCodigoActivity.this,
 								ConductorGratuitoActivity.class);
 								intent.putExtra("tipomapa", "normal");
 								// This activity is not finished, so it stays under the map.
 								startActivity(intent);
					}
					else
					{
						AlertDialog alertDialog = new AlertDialog.Builder(VerificarCodigoActivity.this).create();
						alertDialog.setTitle("Chofer Designado");
						alertDialog.setCancelable(true);
						alertDialog.setMessage(recibida == null ? "Revisa tu conexión a internet" : "Codigo No Valido");
						alertDialog.show();
					}
				}
				});
				}
				}).start();
			}
		});
		

	}
	/**
	 * Back goes to the map with tipomapa "normal" rather than to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		Intent back = new Intent(VerificarCodigoActivity.this,
				ConductorGratuitoActivity.class);
		back.putExtra("tipomapa", "normal");
		startActivity(back);
		finish();
		super.onBackPressed();
	}

}
