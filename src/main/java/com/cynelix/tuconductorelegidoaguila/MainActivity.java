/*
 * Shows the start screen with two images. One opens the ride map after checking for an active
 * network connection, and the other opens the how-it-works screen. The back key is intercepted so
 * the app moves to the background instead of closing this screen.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public class MainActivity extends Activity {
	
	ImageView iv_conductor_gratuito,iv_como_funciona;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		iv_conductor_gratuito = (ImageView) findViewById(R.id.iv_conductor_gratuito);
		iv_como_funciona = (ImageView) findViewById(R.id.iv_como_funciona);
		
		iv_conductor_gratuito.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view)
			{
					// Verificamos si tenemos conexion a internet y los datos estan activos.
			    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			    // All three checks are needed: getActiveNetworkInfo returns null when there is no
			    // network, and an available network may still be disconnected.
			    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() 
			        && activeNetworkInfo.isConnected())
			    {
			    	Intent intent_validar = new Intent(MainActivity.this, ConductorGratuitoActivity.class);
					// The map screen opens with tipomapa set to normal, the same extra that
					// GCMIntentService puts on its notification intents.
					intent_validar.putExtra("tipomapa", "normal");
					startActivity(intent_validar);
			    }
			    else
			    {
			       // No hay conexion
			    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
		    		// Setea mensaje para mostrar
		    		alertDialogBuilder.setCancelable(false).setMessage("Revisa tu conexión a internet");
		    		
		    		// Setea boton Aceptar
		    		alertDialogBuilder.setCancelable(false).setPositiveButton("Aceptar",new DialogInterface.OnClickListener() 
		    		{
		    			public void onClick(DialogInterface dialog,int id) 
		    			{
		    					// The dialog can't be cancelled, so Aceptar is the only way out.
		    					// It finishes this screen and starts a fresh copy, which lets the
		    					// user try again.
		    					finish();
		    					Intent intent_validar = new Intent(MainActivity.this, MainActivity.class);
		    					startActivity(intent_validar);
		    			}
		    		  });
		    		
		    		// Crea el alert dialog
		    		AlertDialog alertDialog = alertDialogBuilder.create();

		    		// Muestra mensaje
		    		alertDialog.show();
		    		
			    }
			}
		});
		
		iv_como_funciona.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View view)
			{
				Intent intent_tips = new Intent(MainActivity.this, ComoFuncionaActivity.class);
				startActivity(intent_tips);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back-key event sends the task to the background and reports the key as
		// handled. Repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		        {
		            moveTaskToBack(true);
		        }
		        else {
		            return super.onKeyDown(keyCode, event);
		        }
		        return true;
	}
	
	@Override
    public void onBackPressed()
	{
		// Starts another MainActivity instead of calling super, so this path never finishes the
		// screen.
		Intent back = new Intent(MainActivity.this, MainActivity.class);
		startActivity(back);
	}
}
