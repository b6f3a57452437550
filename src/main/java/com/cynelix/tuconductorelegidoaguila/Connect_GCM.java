/*
 * Shows the user's pending service request from the local ServiceHandler rows and lets the user
 * open the driver's details or cancel the request. onCreate fills the labels from those rows. If
 * the stored state is "asignado" it shows the driver button; otherwise it shows a waiting dialog
 * and starts a background thread that slowly fills the progress bar. Cancelling posts the stored
 * service id to the server, and the local rows are deleted and the map screen opened only after
 * the post succeeds. Back always leads to ConductorGratuitoActivity in "normal" map mode.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Connect_GCM extends Activity {

	Button btn_cancelar_mi_servicio;
	Button btn_datos_conductor;
	TextView tv_usuario_solicitud;
	TextView tv_direccion_solicitud;
	TextView tv_estado_solicitud;
	ProgressBar pb_asignacion;
	String estatus_solicitud;
	String id_reg;
	String obtenerid;
	String res;
	String TAG = "ID: ";
	/**
	 * Written by the progress thread and by onDestroy on the main thread, and read by the
	 * runnables posted to the UI; volatile makes each write visible across those threads.
	 */
	private volatile int progressStatus = 0;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect__gcm);
		btn_cancelar_mi_servicio = (Button) findViewById(R.id.btn_cancelar_mi_servicio);
		btn_datos_conductor = (Button) findViewById(R.id.btn_datos_conductor);
		tv_usuario_solicitud = (TextView) findViewById(R.id.tv_usuario_solicitud);
		tv_direccion_solicitud = (TextView) findViewById(R.id.tv_direccion_solicitud);
		tv_estado_solicitud = (TextView) findViewById(R.id.tv_estado_solicitud);
		pb_asignacion = (ProgressBar) findViewById(R.id.pb_asignacion);
		
		ServiceHandler db_service = new ServiceHandler(this);
		
		List<GetDataService> data = db_service.getAllRegisters();
		
		// With no stored rows the labels keep their layout text, no dialog appears and no progress
		// thread starts.
		if (!data.isEmpty()) {
	        // Each row overwrites the labels and estatus_solicitud, so with several rows the last
	        // one is what remains.
	        for (GetDataService cn : data) {
	        	tv_usuario_solicitud.setText(cn.getNombre());
				tv_direccion_solicitud.setText(cn.getDireccion()+", "+cn.getCiudad());
				tv_estado_solicitud.setText(cn.getEstadoSolicitud());
				estatus_solicitud = cn.getEstadoSolicitud();
	        }
			// Any state other than exactly "asignado" is treated as still searching for a driver.
			if (estatus_solicitud.equals("asignado")) {
				tv_estado_solicitud.setVisibility(View.VISIBLE);
				btn_datos_conductor.setVisibility(View.VISIBLE);
				pb_asignacion.setVisibility(View.INVISIBLE);			
			}else{
				btn_datos_conductor.setVisibility(View.INVISIBLE);
				tv_estado_solicitud.setVisibility(View.INVISIBLE);
				pb_asignacion.setVisibility(View.VISIBLE);
				AlertDialog alertDialog = new AlertDialog.Builder(Connect_GCM.this).create();
	            alertDialog.setTitle("Tu Conductor Elegido");
	            alertDialog.setCancelable(true);
	            alertDialog.setMessage("Solicitud en proceso, estamos buscando un conductor");
	            alertDialog.show();
				// 100 steps with a 6000 ms sleep after each fills the bar in about 600 seconds.
				// The bar depends only on elapsed time; nothing here asks the server about the
				// request.
				new Thread(new Runnable() {
		            public void run() {
		                while (progressStatus < 100) {
		                    progressStatus += 1;
		                    // Update the progress bar
		                    handler.post(new Runnable() {
		                        public void run() {
		                            // progressStatus is read when this runnable runs, so the bar
		                            // may show a slightly later value than the one posted.
		                            pb_asignacion.setProgress(progressStatus);
		                            }
		                    });
		                    try {
		                        // Sleep to display the progress slowly
		                        Thread.sleep(6000);
		                    } catch (InterruptedException e) {
		                        // An interrupt is only printed; the loop keeps going until
		                        // progressStatus reaches 100.
		                        e.printStackTrace();
		                    }
		                }
		            }
		        }).start();
			}
			
		}
		// This handler is used only for the initial read; the cancel dialog opens its own.
		db_service.close();
		
		btn_datos_conductor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Connect_GCM.this,
						Datos_Conductor_Activity.class);
				// An empty "mensaje" tells Datos_Conductor_Activity not to show an
				// incoming-message dialog.
				intent.putExtra("mensaje", "");
				startActivity(intent);
			}
			
		});
		
		btn_cancelar_mi_servicio.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				LayoutInflater li = LayoutInflater.from(Connect_GCM.this);
				View promptsView = li.inflate(R.layout.cancel_alert, null);
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Connect_GCM.this);
				alertDialogBuilder.setView(promptsView);
							
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editTextDialogUserInput);
							
							
				alertDialogBuilder.setCancelable(false).setPositiveButton("Continuar",
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {

				    	// Final so the worker thread's UI runnables can close it; it stays open
				    	// until one of the two outcomes below runs.
				    	final ServiceHandler db_cancelar = new ServiceHandler(Connect_GCM.this);
						
				    	List<GetDataService> data_cancel = db_cancelar.getAllRegisters();
						
				        // The id of the last stored row is the one cancelled; with no rows, id_reg
				        // keeps whatever value it already held.
				        for (GetDataService cn : data_cancel) {
				        	id_reg = cn.getId_servicio();
				        	
				        }
				        final ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
						postValores.add(new BasicNameValuePair("estado", "cancelado")); 
						postValores.add(new BasicNameValuePair("id_servicio", id_reg));
						postValores.add(new BasicNameValuePair("transaccion", "cancelacion")); 
						postValores.add(new BasicNameValuePair("cancelado_por", "usuario"));
						
						// The cancellation is posted off the main thread. Only once the server has
						// it are the local rows cleared; a failure keeps them and tells the user.
						new Thread(new Runnable() {
						public void run() {
						try {
							CustomHttpClient.executeHttpPost("http://www.app-server.example/events.php", postValores);
						} catch (Exception e) {
							
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									db_cancelar.close();
									AlertDialog alertDialog = new AlertDialog.Builder(Connect_GCM.this).create();
									alertDialog.setTitle("Tu Conductor Elegido");
									alertDialog.setCancelable(true);
									alertDialog.setMessage("No se canceló tu servicio. Revisa tu conexión a internet");
									alertDialog.show();
								}
							});
							// Returning here skips the success path, so the local rows survive a
							// failed post.
							return;
						}
						runOnUiThread(new Runnable() {
						public void run() {
										
						// Runs on the UI thread only after the post returned without an exception.
						db_cancelar.deleteallRegisters();
						db_cancelar.close();

						Intent intent_cancel = new Intent(Connect_GCM.this,
								ConductorGratuitoActivity.class);
						intent_cancel.putExtra("tipomapa", "normal");
						startActivity(intent_cancel);
						}
						});
						}
						}).start();
				    }
				  })
				.setNegativeButton("Regresar",
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				    }
				});
							
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
							
				// show it
				alertDialog.show();
			}	
		});

	}
	
	@Override
    public void onBackPressed()
	{
		// Opens the map screen in "normal" mode instead of going back to the previous screen.
		Intent back = new Intent(Connect_GCM.this, ConductorGratuitoActivity.class);
		back.putExtra("tipomapa", "normal");
		startActivity(back);
		finish();
	    super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Ends the progress thread at its next step, so it does not outlive this screen.
		progressStatus = 100;
		super.onDestroy();
	}


}
