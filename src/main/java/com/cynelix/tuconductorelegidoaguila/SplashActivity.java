/*
 * Shows a splash layout, then after three seconds routes the user by connectivity and local data.
 * Without an active connection a dialog that cannot be cancelled lets the user close the screen.
 * With one, an empty local register opens RegisterActivity; otherwise a worker thread checks any
 * stored service request with the server, clears it when it is no longer active, and then opens
 * MainActivity on the UI thread. The handler field holds the delayed work so onBackPressed can
 * drop it.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends Activity 
{
	//Duracion del splash (milisegundos)
	private final static int SPLASH_TIME = 3000;
	/**
	 * id_servicio ends up holding the id of the last stored service record.
	 */
	String id_servicio,datos;
	// Holds the delayed tasks, so that leaving the splash can drop them.
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//Carga layout xml
		setContentView(R.layout.activity_main_splash);
		
		try
		{
			//tarea diferida para validar que se cuenta con una conexion activa a internet.
			 handler.postDelayed(new Runnable()
	         {
				public void run() 
	            {
					
					
					   // Runs on the main thread after SPLASH_TIME; all three checks must pass, so
					   // a network that is listed but not connected shows the dialog.
					   ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);      
			            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();          

			            
			            
			             if(activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) 
			             {
			            	 
			            	 // Only whether the register list is empty matters here, choosing
			            	 // between registration and the main screen.
			            	 RegisterHandler_TCEA db = new RegisterHandler_TCEA(SplashActivity.this);
			            	List<GetRegister_TCEA> register = db.getAllRegisters();
			            	 
			            	 if (register.isEmpty()){
			            	 
			            	 
			            	 //Intent para cargar pantalla de registro
			            	  Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
			            	  // finish removes the splash, so back from registration does not
			            	  // return here.
			            	  startActivity(intent); 
			            	  finish();
			            	 }
			            	 else
			            	 {
			            		 // The server is asked off the main thread; MainActivity opens on it
			            		 // once the answer is in.
			            		 new Thread(new Runnable() {
			            		 public void run() {
			            		 ServiceHandler obtener_id = new ServiceHandler(SplashActivity.this);
			            		  List<GetDataService> data_id = obtener_id.getAllRegisters();
			            		  // With no stored service record nothing is posted, and
			            		  // MainActivity opens directly.
			            		  if(!data_id.isEmpty())
			            		  {
			            		  for (GetDataService cn : data_id) 
			 			            	id_servicio = cn.getId_servicio();
			 					
			 					if (id_servicio == null)
			 					{
			 						// A record without an id is discarded without asking the
			 						// server.
			 						obtener_id.deleteallRegisters();
			 					}
			 					else
			 					{
			 					ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
			 					postValores.add(new BasicNameValuePair("transaccion","revisar_pendientes"));
			 					postValores.add(new BasicNameValuePair("id_servicio",id_servicio));
			 					 try
			 					 {
			 						 
			 					
			 						String servicio = CustomHttpClient.executeHttpPost("https://www.servicios-app.example/events_conductor_elegido.php",postValores);
			 					servicio	 = servicio.replaceAll("\\s+","");
			 					servicio = servicio.replaceAll(" +", " ").trim();
			 					
			 					// Only the exact reply servicios_activos keeps the stored record;
			 					// any other text, empty included, clears it, while a network
			 					// exception leaves it in place.
			 					if (!servicio.equals("servicios_activos")){
			 					obtener_id.deleteallRegisters();
			 				}
			 					}
			 				 catch (Exception e){
			 	               	 
			 	                	e.printStackTrace();

			 	                }
			            		  }
			 				}
			            		  // Closed on every path before navigating, and MainActivity opens
			            		  // whatever the server replied.
			            		  obtener_id.close();
			            		  
				            	 runOnUiThread(new Runnable() {
				            	 public void run() {
				            	  Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				            	  startActivity(intent); 
				            	  finish();
				            	 }
				            	 });
			            		 }
			            		 }).start();
			            	 }
			             }
			             else
			             {
			            	 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
			    				// set dialog message

			    				alertDialogBuilder
			    						.setCancelable(false)
			    						.setMessage("Revisa tu conexión a internet")
			    						.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			    							// setCancelable(false) makes this button the only way
			    							// out; it ends the splash without opening another
			    							// screen.
			    							public void onClick(DialogInterface dialog,int which)
			    							{
			    								finish();

			    							}
			    						});

			    				// create alert dialog
			    				AlertDialog alertDialog = alertDialogBuilder.create();

			    				// show it
			    				alertDialog.show();
			             }
	            }
	         }, SPLASH_TIME);
			 
			 
	         handler.postDelayed(new Runnable()
	         {
				public void run() 
	            {
					
					
	            	 
	            }
	         }, SPLASH_TIME);
		 }
		 catch (Exception e)
		 {
		
		 }
		
	}
	@Override
	public void onBackPressed() {
		handler.removeCallbacksAndMessages(null);
		finish();
	// The delayed tasks are dropped first, so back leaves the splash without reaching the
	// delayed navigation.
	super.onBackPressed();
	}

}
