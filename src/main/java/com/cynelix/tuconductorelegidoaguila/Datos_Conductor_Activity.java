/*
 * Shows the assigned driver's name, service type and phone from the local ServiceHandler rows, and
 * fetches the driver's photo and ID-card image from the server as Base64 text. The arrow icons
 * switch the shown picture between photo and card, tracked by bmp_actual and imagen. The rotate
 * icon turns the current picture 90 degrees, and tapping the picture opens ShowImage with the raw
 * Base64 text. The buttons send a typed message to the locally stored driver id or start a phone
 * call to the stored number.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Datos_Conductor_Activity extends Activity {
	
	TextView tv_nombre_conductor;
	TextView tv_tipo_servicio;
	TextView tv_telefono_conductor;
	ImageView iv_foto_conductor;
	ImageView iv_back;
	ImageView iv_forward;
	ImageView iv_rotate;
	Button btn_llamar_conductor, btn_mensaje_conductor;
    String nombre_conductor;
    String telefono, mensaje, mensaje_entrante, id_cond;
    /**
     * Hold the whitespace-stripped Base64 text of the photo and the card; these, not the bitmaps,
     * are handed to ShowImage.
     */
    String res, imagen;
    String res1;
    /**
     * Scratch field shared by both decodes in the fetch thread before each result is copied to its
     * own field.
     */
    protected Bitmap photo;
    protected Bitmap bmp_foto_conductor;
    protected Bitmap bmp_cedula_conductor;
    /**
     * The picture currently on screen; each rotation replaces it with a rotated copy.
     */
    protected Bitmap bmp_actual;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datos__conductor_);
				
		tv_nombre_conductor = (TextView) findViewById(R.id.tv_nombre_conductor);
		tv_tipo_servicio = (TextView) findViewById(R.id.tv_tipo_servicio);
		tv_telefono_conductor = (TextView) findViewById(R.id.tv_telefono_conductor);
		iv_foto_conductor = (ImageView) findViewById(R.id.iv_foto_conductor);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_forward = (ImageView) findViewById(R.id.iv_forward);
		btn_mensaje_conductor = (Button) findViewById(R.id.btn_mensaje_conductor);
		btn_llamar_conductor = (Button) findViewById(R.id.btn_llamar_conductor);
		iv_rotate = (ImageView) findViewById(R.id.iv_rotate);
		
		// The launching intent must carry a "mensaje" extra, since .equals is called on it
		// directly; Connect_GCM passes "" so no dialog appears.
		mensaje_entrante = getIntent().getExtras().getString("mensaje");
        if (!mensaje_entrante.equals("")) {
        	AlertDialog alertDialog = new AlertDialog.Builder(Datos_Conductor_Activity.this).create();
           alertDialog.setTitle("Tu Conductor Elegido");
           alertDialog.setCancelable(true);
           alertDialog.setMessage(mensaje_entrante);
           alertDialog.show();
        }
		
		ServiceHandler db_conductor = new ServiceHandler(this);
		
		List<GetDataService> register = db_conductor.getAllRegisters();       
		// Each row overwrites the labels and starts its own fetch thread, so the last row's values
		// are the ones left shown.
		for (GetDataService cn : register) {  
			nombre_conductor = cn.getNombreConductor();
			tv_nombre_conductor.setText(cn.getNombreConductor());
			tv_tipo_servicio.setText(cn.getServicio());
			telefono = cn.getTelefonoConductor();
			tv_telefono_conductor.setText(telefono);
			// The photo and the ID card are fetched off the main thread; the photo is shown
			// on it once decoded. A failed fetch leaves its picture empty.
			new Thread(new Runnable() {
			public void run() {
			ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
	        
			// nombre_conductor is read when the thread runs, not when it is created.
			postValores.add(new BasicNameValuePair("nombre_conductor", nombre_conductor)); 
			postValores.add(new BasicNameValuePair("transaccion", "foto_conductor"));
			try {
				res = CustomHttpClient.executeHttpPost("http://www.app-server.example/events.php", postValores);
				// Removes every whitespace character, including line breaks in the server's reply,
				// so the text decodes as one Base64 run.
				res = res.replaceAll("\\s+","");
				res = res.replaceAll(" +", " ").trim();
				byte[] decodedByte = Base64.decode(res, Base64.DEFAULT); 
				// BitmapFactory returns null when the bytes are not an image, which leaves the
				// picture empty without an exception.
				photo = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
				bmp_foto_conductor = photo;
				// The photo becomes the picture shown first, and imagen "conductor" makes tapping
				// it open ShowImage.
				bmp_actual = photo;
				imagen = "conductor";
				runOnUiThread(new Runnable() {
					public void run() {
						iv_foto_conductor.setImageBitmap(bmp_foto_conductor);
					}
				});
			} catch (Exception e) {	
				e.printStackTrace();
			}
			ArrayList<NameValuePair> postValores1 = new ArrayList<NameValuePair>();
			postValores1.add(new BasicNameValuePair("nombre_conductor", nombre_conductor)); 
			postValores1.add(new BasicNameValuePair("transaccion", "foto_cedula"));
			try {
				res1 = CustomHttpClient.executeHttpPost("http://www.app-server.example/events.php", postValores1);
				res1 = res1.replaceAll("\\s+","");
				res1 = res1.replaceAll(" +", " ").trim();
				byte[] decodedByte = Base64.decode(res1, Base64.DEFAULT); 
				photo = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
				// The card is only decoded here; it is shown when the forward arrow is pressed.
				bmp_cedula_conductor = photo;
			} catch (Exception e) {	
				e.printStackTrace();
			}
			}
			}).start();
		} 
		
		db_conductor.close();
		
		iv_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Restores the unrotated photo, so any rotation applied so far is dropped.
				iv_foto_conductor.setImageBitmap(bmp_foto_conductor);
				bmp_actual = bmp_foto_conductor;
				imagen = "conductor";
				iv_forward.setVisibility(View.VISIBLE);
				iv_back.setVisibility(View.INVISIBLE);
			}
			
		});
		
		iv_forward.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// If the card fetch has not finished or has failed, this shows an empty view and
				// leaves bmp_actual null, which makes rotate do nothing.
				iv_foto_conductor.setImageBitmap(bmp_cedula_conductor);
				bmp_actual = bmp_cedula_conductor;
				imagen = "cedula";
				iv_back.setVisibility(View.VISIBLE);
				iv_forward.setVisibility(View.INVISIBLE);
			}
			
		});
		
		iv_rotate.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Nothing turns while no picture was loaded.
				if (bmp_actual == null) {
					return;
				}
				Matrix matrix = new Matrix();
				// Each tap adds 90 degrees to the current picture, so four taps bring it back to
				// its starting orientation.
				matrix.postRotate(90);
				bmp_actual = Bitmap.createBitmap(bmp_actual, 0, 0, bmp_actual.getWidth(), bmp_actual.getHeight(), matrix, true);
				iv_foto_conductor.setImageBitmap(bmp_actual);
			}
			
		});
		
		iv_foto_conductor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// imagen stays null until the photo loads or an arrow is pressed, so earlier taps
				// do nothing.
				if ("conductor".equals(imagen)) {
					Intent mostrar = new Intent(Datos_Conductor_Activity.this, ShowImage.class);
					// Only the Base64 text is passed, so ShowImage gets the picture without any
					// rotation, and this screen is closed.
					mostrar.putExtra("foto", res);
					startActivity(mostrar);
					finish();
				}else if ("cedula".equals(imagen)) {
					Intent mostrar = new Intent(Datos_Conductor_Activity.this, ShowImage.class);
					mostrar.putExtra("foto", res1);
					startActivity(mostrar);
					finish();
				}
				
				
			}
			
		});
		
		btn_mensaje_conductor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				LayoutInflater li = LayoutInflater.from(Datos_Conductor_Activity.this);
				View promptsView = li.inflate(R.layout.mensaje, null);
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						Datos_Conductor_Activity.this);
				alertDialogBuilder.setView(promptsView);
							
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.editTextDialogUserInput);
							
							
				alertDialogBuilder.setCancelable(false).setPositiveButton("Enviar",
				  new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int id) {
				    	// The text is read when "Enviar" is pressed, before any database access.
				    	String texto = userInput.getText().toString();
						ServiceHandler db_mensaje = new ServiceHandler(Datos_Conductor_Activity.this);
						List<GetDataService> data_mensaje = db_mensaje.getAllRegisters();            
						// The last stored row's driver id is the message's destination.
						for (GetDataService cn : data_mensaje) {  
							id_cond = cn.getIdConductor();
						}
						db_mensaje.close();
						
						final ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
						postValores.add(new BasicNameValuePair("id_destino", id_cond)); 
						postValores.add(new BasicNameValuePair("mensaje", texto));
						
						// Sent off the main thread; a failure tells the user the message was lost.
						new Thread(new Runnable() {
						public void run() {
						try {
							 CustomHttpClient.executeHttpPost("http://www.app-server.example/send_message_usuario.php", postValores);
						} catch (Exception e) {
							
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									AlertDialog alertDialog = new AlertDialog.Builder(Datos_Conductor_Activity.this).create();
									alertDialog.setTitle("Tu Conductor Elegido");
									alertDialog.setCancelable(true);
									alertDialog.setMessage("No se envió tu mensaje. Revisa tu conexión a internet");
									alertDialog.show();
								}
							});
						}
						}
						}).start();
						
				    }
				  })
				.setNegativeButton("Cancel",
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
		
		btn_llamar_conductor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				try {
					// ACTION_CALL places the call directly; any exception from starting it is only
					// printed.
					startActivity(new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:"+telefono)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		});
	}
	@Override
    public void onBackPressed()
	{
		finish();
		// Back always leads to the map screen in "normal" mode, whatever screen came before.
		Intent back = new Intent(Datos_Conductor_Activity.this, ConductorGratuitoActivity.class);
		back.putExtra("tipomapa", "normal");
		startActivity(back);
		finish();
	    super.onBackPressed();
	}
}
