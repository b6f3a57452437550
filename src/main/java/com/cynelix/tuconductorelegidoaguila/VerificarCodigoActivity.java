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
			
			
			// The code is sent as typed, even when empty, and the call blocks until the server
			// answers. Only the exact reply "1", once whitespace is stripped, opens the map. Other
			// replies show "Codigo No Valido". Network errors are logged, and no message is shown.
			@Override
			public void onClick(View v) {
				String codigo = et_codigo.getText().toString();
				ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
				postValores.add(new BasicNameValuePair("codigo",codigo));
				try {
					String respuesta  = CustomHttpClient.executeHttpPost("https://www.servicios-app.example/valida_codigo.php",postValores).toString();
					
					// eliminar espacios en blanco de la respuesta recibida
					respuesta = respuesta.replaceAll("\\s+","");
					respuesta = respuesta.replaceAll(" +", " ").trim();
					if(respuesta.equals("1"))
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
						alertDialog.setMessage("Codigo No Valido");
						alertDialog.show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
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
