package com.cynelix.tuconductorelegidoaguila;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Receives GCM callbacks. On registration it sends the registration id and the stored service id
 * to the server. On a message it parses the XML payload, updates or clears the local service rows
 * and posts a notification.
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Passed to the base service in the constructor, so registration is requested for this sender.
	 */
	public static final String SENDER_ID="YOUR_GCM_SENDER_ID";//Id del proyecto de GCM en la consola de google
	/**
	 * Static so registration_id() can return it without an instance; it stays null until
	 * onRegistered runs in this process.
	 */
	static String id_reg;
	String latitudconductor, longitudconductor, tipo, mensaje, respuesta, foto_conductor, nombre_conductor;
	String placa_conductor, telefono_conductor, id_conductor;
	String latitud_conductor, longitud_conductor, res, tipo_servicio, estado, id_servicio;
	/**
	 * Shared and mutable: the chat, cancel and finish branches overwrite it with a time-derived
	 * value. The assignment branch posts under whatever value it holds at that moment, replacing
	 * the notification with that id.
	 */
	public static int APP_ID_NOTIFICATION=1;
	private static final String TAG = "";
	public GCMIntentService() {
		super(SENDER_ID);
	}
	LatLng coordinate;
	protected Bitmap photo;
	
	//Datos para parsear los XML que devuelve la base de datos
		private static final String KEY_ID_CONDUCTOR = "id_conductor";
		private static final String KEY_FOTO = "foto_conductor";
		private static final String KEY_NOMBRE = "nombre_conductor";
		private static final String KEY_PLACA = "placa_conductor";
		private static final String KEY_TELEFONO = "telefono_conductor";
		private static final String KEY_LATITUD = "latitud_conductor";
		private static final String KEY_LONGITUD = "longitud_conductor";
		private static final String KEY_ESTADO = "estado";
		private static final String KEY_TIPO = "tipo";
		private static final String KEY_MENSAJE = "mensaje";
		/**
		 * Every <item> element of a message carries the fields read below.
		 */
		static final String KEY_ITEM = "item"; // parent node
		
	
	

	/**
	 * Returns null before onRegistered has run.
	 */
	public static String registration_id() {
		return id_reg;
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered: registrationId=" + registrationId);
		id_reg=registrationId;
		
		ServiceHandler db_registration_id = new ServiceHandler(GCMIntentService.this);
 		
		// Buscamos el id del servicio para poder relacionarlo en el servidor
	   List<GetDataService> data_servicio = db_registration_id.getAllRegisters(); 
	   // Only the last row's service id is kept; with no rows, id_servicio keeps its earlier field
	   // value.
	   for (GetDataService cn : data_servicio)
		{
			id_servicio = cn.getId_servicio();
		}// fin del for de la base de datos de registro
		
		//Envio al servidor la informacion 
		ArrayList<NameValuePair> postValores_id = new ArrayList<NameValuePair>();
		postValores_id.add(new BasicNameValuePair("id_servicio",id_servicio));
	       
        postValores_id.add(new BasicNameValuePair("registrationId",id_reg));
        	
        postValores_id.add(new BasicNameValuePair("transaccion","registrationId"));
	     
	    // Any exception from the post is only printed, and the method returns normally.
	    try {
	    	CustomHttpClient.executeHttpPost("https://www.rides.example/events_conductor_elegido.php" , postValores_id);
	    } catch (Exception e) { e.printStackTrace(); }
	}

	
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered: registrationId=" + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent data) {
		String message = data.getStringExtra("message");//message
		Log.d("Mensaje recibido: ", message);
		
		// Opened for the assignment branch; cancel and finish open their own handler.
		ServiceHandler db_service = new ServiceHandler(GCMIntentService.this);
		// Evaluamos si el mensaje no llega vacio
		if (message.isEmpty() || message.equals("")) 
		{
		}
		else
		{
			// Creating XML Parser instance
			XMLparser parser = new XMLparser();
			// getElementsByTagName collects every <item> at any depth, in document order.
			Document doc = parser.getDomElement(message); // getting DOM element 	
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		
			/*Leemos el tipo de mensaje si es asignacion de conductor, cancelacion 
			o chat*/
			for (int i = 0; i < nl.getLength(); i++) 
			{
				Element e = (Element) nl.item(i);
				tipo = parser.getValue(e, KEY_TIPO);
			} 
				// The tipo of the last item picks the branch; an unknown tipo posts nothing.
				if (tipo.equals("asignacion"))
				{
					for (int i = 0; i < nl.getLength(); i++) 
					{	
						//Recibimos los datos del servidor de la asignacion del conductor
						Element e = (Element) nl.item(i);
					
						estado = parser.getValue(e, KEY_ESTADO);
						foto_conductor = parser.getValue(e, KEY_FOTO);
						nombre_conductor = parser.getValue(e,KEY_NOMBRE);
						placa_conductor = parser.getValue(e,KEY_PLACA);
						telefono_conductor = parser.getValue(e,KEY_TELEFONO);
						id_conductor = parser.getValue(e,KEY_ID_CONDUCTOR);
					    latitud_conductor = parser.getValue(e,KEY_LATITUD);
					    longitud_conductor = parser.getValue(e,KEY_LONGITUD);
					
					    // Every item is written with the same id_reg argument, with the field
					    // values read from that item.
					    db_service.updateRegister(id_reg,estado,foto_conductor,nombre_conductor, placa_conductor,telefono_conductor,id_conductor,latitud_conductor,longitud_conductor);
								    	
					   }//fin del for que recibe los datos del mensaje de parte del servidor
					
					//Enviamos la notificacion de conductor asignado al usuario
					NotificationManager mNM; //Primero declaración de las notificacion
					mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE); //Define donde se lanza la notificacion
					CharSequence text = "Tu Conductor Elegido"; //Texto que aparecerá en el area de notificaciones del smartphone
					CharSequence title = "Tu Conductor Elegido";//Texto que aparecerá en la notificacion
					CharSequence contenido = "Ha sido asignado un conductor";//Mensaje que aparecera en la notificacion
					Notification notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
					Intent intent_mensaje = new Intent(context, ConductorGratuitoActivity.class);
					intent_mensaje.putExtra("tipomapa", "normal");
					// Request code 0 with flags 0 returns any existing matching PendingIntent, so
					// repeated assignment notifications share one.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent_mensaje, 0);
					//Así cuando le demos click nos mandara a la actividad indicada
					notification.setLatestEventInfo(context, title, contenido, contentIntent );
					//Personalizamos las notificaciones
				    notification.defaults |= Notification.DEFAULT_SOUND;
				    notification.defaults |= Notification.DEFAULT_VIBRATE;
				    notification.defaults |= Notification.DEFAULT_LIGHTS;
				    // Plain assignment drops any flags set before it, so FLAG_SHOW_LIGHTS must be
				    // OR-ed in afterwards, as below.
				    notification.flags = Notification.FLAG_AUTO_CANCEL;
				try {
					    // Green LED, 500 ms on and 500 ms off.
					    notification.ledARGB = Color.GREEN;
					    notification.ledOnMS = 500;
					    notification.ledOffMS = 500;
					    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					} catch (Exception e) {
					}

					mNM.notify(APP_ID_NOTIFICATION, notification);
					
				}// fin de mnesaje tipo asignacion
			
				if (tipo.equals("mensaje"))
				{
					// Only the last item's mensaje is kept and passed to the chat screen.
					for (int i = 0; i < nl.getLength(); i++) 
					{
						Element e = (Element) nl.item(i);
					
						mensaje = parser.getValue(e, KEY_MENSAJE);
						
					   }//fin del for que recibe los datos del mensaje de parte del servidor
					
					
					Date date;
					date = new GregorianCalendar().getTime();
		    		SimpleDateFormat df1 = new SimpleDateFormat("HH");
		    		SimpleDateFormat df2 = new SimpleDateFormat("mm");
		    		SimpleDateFormat df3 = new SimpleDateFormat("ss");
		    		String fecha = df1.format(date);
		    		String fecha2 = df2.format(date);
		    		String fecha3 = df3.format(date);
		    		// HH is the 24-hour clock, so the value reads as HHmmss and each second of the day
		    		// gets its own id. Example: 15:25:40 gives 152540.
		    		APP_ID_NOTIFICATION = (Integer.parseInt(fecha) * 10000) + (Integer.parseInt(fecha2) * 100) + (Integer.parseInt(fecha3));
					//Notificacion para enviar mensaje de chat
		    		NotificationManager mNM; //Primero declaración de las notificacion
					mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE); //Define donde se lanza la notificacion
					CharSequence text = "Mensaje Tu Conductor Elegido"; //Texto que aparecerá en el area de notificaciones del smartphone
					CharSequence title = "Tu Conductor Elegido";//Texto que aparecerá en la notificacion
					CharSequence contenido = "Nuevo Mensaje!!!";//Mensaje que aparecera en la notificacion
					Notification notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
					Intent intent_mensaje = new Intent(context, Datos_Conductor_Activity.class);
					intent_mensaje.putExtra("mensaje", mensaje);
					// The time-derived request code keeps each chat PendingIntent separate, so
					// each one carries its own mensaje extra. With a shared code and flags 0, the
					// first extras would be handed back.
					PendingIntent contentIntent = PendingIntent.getActivity(context, APP_ID_NOTIFICATION, intent_mensaje, 0);
					//Así cuando le demos click nos mandara a ver el mensaje
					notification.setLatestEventInfo(context, title, contenido, contentIntent );
					//Personalizamos las notificaciones
				    notification.defaults |= Notification.DEFAULT_SOUND;
				    notification.defaults |= Notification.DEFAULT_VIBRATE;
				    notification.defaults |= Notification.DEFAULT_LIGHTS;
				    notification.flags = Notification.FLAG_AUTO_CANCEL;
				try {
					    notification.ledARGB = Color.GREEN;
					    notification.ledOnMS = 500;
					    notification.ledOffMS = 500;
					    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
					} catch (Exception e) {
					}

					// A new id per chat message leaves earlier chat notifications in place instead
					// of replacing them.
					mNM.notify(APP_ID_NOTIFICATION, notification);
				}
				// Cancellation clears all stored service rows before notifying, so a new service
				// can be requested.
				if (tipo.equals("cancelacion"))
				{
					//Vaciamos la base de datos para poder solicitar un nuevo servicio
					   ServiceHandler db_cancelar = new ServiceHandler(GCMIntentService.this);
					   
					   // Para borrar todos los registros
					   db_cancelar.deleteallRegisters();
					   // Closed right after the delete; this handler is not used again.
					   db_cancelar.close();
					   
					   
						Date date;
						date = new GregorianCalendar().getTime();
			    		SimpleDateFormat df1 = new SimpleDateFormat("HH");
			    		SimpleDateFormat df2 = new SimpleDateFormat("mm");
			    		SimpleDateFormat df3 = new SimpleDateFormat("ss");
			    		 String fecha = df1.format(date);
			    		 String fecha2 = df2.format(date);
			    		 String fecha3 = df3.format(date);
						// Same derivation as the chat branch; 11:05:09 gives 110509.
						APP_ID_NOTIFICATION = (Integer.parseInt(fecha) * 10000) + (Integer.parseInt(fecha2) * 100) + (Integer.parseInt(fecha3));
			    		NotificationManager mNM; //Primero declaración de las notificacion
						mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //Define donde se lanza la notificacion
						CharSequence text = "Servicio Cancelado"; //Texto que aparecerá en el area de notificaciones del smartphone
						CharSequence title = "Tu Conductor Elegido";//Texto que aparecerá en la notificacion
						CharSequence contenido = "Servicio cancelado por conductor";//Mensaje que aparecera en la notificacion
						Notification notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
						Intent intent_mensaje = new Intent(GCMIntentService.this, ConductorGratuitoActivity.class);
						intent_mensaje.putExtra("tipomapa", "normal");
						PendingIntent contentIntent = PendingIntent.getActivity(GCMIntentService.this, APP_ID_NOTIFICATION, intent_mensaje, 0);
						//Así cuando le demos click nos mandara a la actividad indicada
						notification.setLatestEventInfo(GCMIntentService.this, title, contenido, contentIntent );
						//Personalizamos las notificaciones
					    notification.defaults |= Notification.DEFAULT_SOUND;
					    notification.defaults |= Notification.DEFAULT_VIBRATE;
					    notification.defaults |= Notification.DEFAULT_LIGHTS;
					    notification.flags = Notification.FLAG_AUTO_CANCEL;
					    
					try {
						    notification.ledARGB = Color.GREEN;
						    notification.ledOnMS = 500;
						    notification.ledOffMS = 500;
						    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
						} catch (Exception e) {
						}
						mNM.notify(APP_ID_NOTIFICATION, notification);
				}// Final del mensaje tipo cancelacion de conductor
				
					// Same steps as cancellation; only the texts differ.
					if (tipo.equals("finalizacion"))
					{
						//Vaciamos la base de datos para poder solicitar un nuevo servicio
						   ServiceHandler db_cancelar = new ServiceHandler(GCMIntentService.this);
						   // Para borrar todos los registros
						   db_cancelar.deleteallRegisters();
						   db_cancelar.close();
						   
						   
							Date date;
							date = new GregorianCalendar().getTime();
				    		SimpleDateFormat df1 = new SimpleDateFormat("HH");
				    		SimpleDateFormat df2 = new SimpleDateFormat("mm");
				    		SimpleDateFormat df3 = new SimpleDateFormat("ss");
				    		 String fecha = df1.format(date);
				    		 String fecha2 = df2.format(date);
				    		 String fecha3 = df3.format(date);
							APP_ID_NOTIFICATION = (Integer.parseInt(fecha) * 10000) + (Integer.parseInt(fecha2) * 100) + (Integer.parseInt(fecha3));
				    		NotificationManager mNM; //Primero declaración de las notificacion
							mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //Define donde se lanza la notificacion
							CharSequence text = "Servicio Finalizado"; //Texto que aparecerá en el area de notificaciones del smartphone
							CharSequence title = "Tu Conductor Elegido";//Texto que aparecerá en la notificacion
							CharSequence contenido = "Servicio Finalizado";//Mensaje que aparecera en la notificacion
							Notification notification = new Notification(R.drawable.ic_launcher, text, System.currentTimeMillis());
							Intent intent_mensaje = new Intent(GCMIntentService.this, ConductorGratuitoActivity.class);
							intent_mensaje.putExtra("tipomapa", "normal");
							PendingIntent contentIntent = PendingIntent.getActivity(GCMIntentService.this, APP_ID_NOTIFICATION, intent_mensaje, 0);
							//Así cuando le demos click nos mandara a la actividad indicada
							notification.setLatestEventInfo(GCMIntentService.this, title, contenido, contentIntent );
							//Personalizamos las notificaciones
						    notification.defaults |= Notification.DEFAULT_SOUND;
						    notification.defaults |= Notification.DEFAULT_VIBRATE;
						    notification.defaults |= Notification.DEFAULT_LIGHTS;
						    notification.flags = Notification.FLAG_AUTO_CANCEL;
						    
						try {
							    notification.ledARGB = Color.GREEN;
							    notification.ledOnMS = 500;
							    notification.ledOffMS = 500;
							    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
							} catch (Exception e) {
							}
							mNM.notify(APP_ID_NOTIFICATION, notification);
					}// Final del mensaje tipo finalizacion del servicio
		 }
	}


	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);
	}

}
