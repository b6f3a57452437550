/*
 * Shows a map on which the user sets a pick-up point, either from a location fix or by tapping,
 * and turns that point into an address in the text field. onCreate sets up the map, location
 * updates and buttons. Both the tap listener and onLocationChanged move the one user marker, store
 * the street part of the address through ServiceHandler and set coordinate, lat and lng, which the
 * buttons read later. When the stored service has status "asignado", each new fix also starts a
 * thread that fetches the driver's position over HTTP into the store and posts the user's
 * position, and the driver marker is redrawn from the store. Each button first saves a JPEG
 * snapshot of the map and then opens the request, driver or sharing screen.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements LocationListener so that this same instance gets the fixes registered in onCreate and
 * onResume and unregistered in onPause.
 */
public class ConductorGratuitoActivity extends FragmentActivity implements LocationListener {
	private GoogleMap map;
	private LocationManager locationManager;
	/**
	 * Name of the enabled provider that best meets fine accuracy, or null when none is enabled;
	 * every request for updates checks it first.
	 */
	private String provider;
	/**
	 * The single marker for the user's point; it is removed before a new one is added, so at most
	 * one exists.
	 */
	Marker marker;
	Marker marker_conductor;
	Location location;
	/**
	 * Latitude of the last fix or tap, sent to the request screen and saved by the driver button.
	 */
	private double lat;
	private double lng;
	/**
	 * Previous values of lat and lng, kept so onLocationChanged can skip fixes that do not move
	 * the point.
	 */
	private double latprevia;
	private double lngprevia;
	
	String direccion_actual;

	EditText et_direccion_mapa;
	
	ImageView iv_compartir;

	ImageButton ib_recogeme;
	
	ImageButton ib_tu_conductor;
	
	TextView tv_direccion_error;
	
	String servicio="¡CONDUCTOR GRATUITO!";
	
	String name_db,email_db,phone_db,city_db;
	
	String respuesta;
	
	/**
	 * Null until the first fix or tap; the pick-up button skips the city lookup while it is null.
	 */
	LatLng coordinate;
	LatLng coordinate_cond;
	
	Address address;
	/**
	 * Holds the city found by the pick-up button; the tap listener and onLocationChanged declare a
	 * local of the same name, so they never write this field.
	 */
	String addressText;
	String ciudad_geocoder;
	
	String tipomapa = "normal";
	
	String id_servicio;
	
	String direccion_marcador;
	
	String estatus_solicitud;
	
	EditText et_timedate;
	
	String res;
	
	/**
	 * Folder on external storage created in onCreate; CaptureMapScreen writes into it, so it must
	 * not run before onCreate.
	 */
	File sdCard;
	File directory;
	File file = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_conductor_gratuito);
		
		iv_compartir = (ImageView) findViewById(R.id.iv_compartir);
		
		et_direccion_mapa = (EditText) findViewById(R.id.et_direccion_mapa);
		
		ib_recogeme = (ImageButton) findViewById(R.id.ib_recogeme);
		
		tv_direccion_error = (TextView) findViewById(R.id.tv_direccion_error);
		
		ib_tu_conductor = (ImageButton) findViewById (R.id.ib_tu_conductor);
		
		et_timedate = (EditText) findViewById(R.id.et_timedate);
		
		sdCard = Environment.getExternalStorageDirectory();
		// mkdirs does nothing when the folder already exists.
		directory = new File(sdCard.getAbsolutePath()+"/TuConductorElegidoData");
		directory.mkdirs();
		file = new File(directory, "MiArchivo.txt");
		
		// Getting Instance of Google Maps   
		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.Map)).getMap();

		// Enabling Location of the User
		map.setMyLocationEnabled(true);
		
		// Enabling the My Location button
		map.getUiSettings().setMyLocationButtonEnabled(true);
		
		// Enabling Compass 
		map.getUiSettings().setCompassEnabled(true);
		
		// Disabling Zoom Controls
		map.getUiSettings().setZoomControlsEnabled(false);
		
		// Enabling Gesture Controls
		map.getUiSettings().setAllGesturesEnabled(true);
		
		// Enabling Traffic
		map.setTrafficEnabled(true);
		
		//Obtener variable del mapa a mostrar.
		try {
			// A missing extras bundle or key throws inside this try and is caught, so the map
			// keeps its default type.
			tipomapa = getIntent().getExtras().getString("tipomapa");
			if(tipomapa.equals("normal"))
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			if(tipomapa.equals("hybrid"))
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			if(tipomapa.equals("satellite"))
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			if(tipomapa.equals("terrain"))
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			}catch(Exception e){e.printStackTrace();};

		// Geting LocationManager object from System Services
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// Creating a criteria object to retreive provider
		Criteria criterio = new Criteria();
		// getBestProvider with true below considers only enabled providers that meet this
		// criterion.
		criterio.setAccuracy(Criteria.ACCURACY_FINE);

		// Getting the name of the best provider; null when every provider is off, and then the
		// map opens without the user's position
		provider = locationManager.getBestProvider(criterio, true);
		
		if (provider != null) {
		// Getting Current Location From GPS
		location = locationManager.getLastKnownLocation(provider);
		
		// The last known fix places the marker and address at once, without waiting for the first
		// update.
		if (location != null) { // Usamos la ultima ubicacion conocida
		onLocationChanged(location);
		}
		// Asks for updates at least 60 ms and 50 metres apart.
		locationManager.requestLocationUpdates(provider, 60, 50, this);
		}
		
		/* Revisar estado del servicio */
		ServiceHandler obtener_id = new ServiceHandler(this);
		List<GetDataService> data_id = obtener_id.getAllRegisters();
		// A stored service record means a request is already under way, so the request button and
		// address field are hidden and the driver and share buttons are shown.
		if(!data_id.isEmpty()){
			ib_recogeme.setVisibility(View.INVISIBLE);
			ib_tu_conductor.setVisibility(View.VISIBLE);
			et_direccion_mapa.setVisibility(View.INVISIBLE);
			tv_direccion_error.setVisibility(View.INVISIBLE);
			iv_compartir.setVisibility(View.VISIBLE);
			// Each pass overwrites the two fields, so the last stored record wins.
			for(GetDataService cn: data_id){
				id_servicio=cn.getId_servicio();
				estatus_solicitud=cn.getEstadoSolicitud();
			}
			if(!id_servicio.isEmpty() && !estatus_solicitud.isEmpty()){
				// Once a driver is assigned, the my-location button is turned off, so it cannot
				// reopen this screen.
				if(estatus_solicitud.equals("asignado")){
					map.getUiSettings().setMyLocationButtonEnabled(false);
				}	
			}
		}else{
			map.getUiSettings().setMyLocationButtonEnabled(true);
		}
		obtener_id.close();
		/* Cierre de revision */

        // Seteando el marcador a la posicion del usuario
		map.setOnMapClickListener(new OnMapClickListener(){

			@Override
			public void onMapClick(LatLng point) {
				tv_direccion_error.setText("");
				tv_direccion_error.setBackgroundColor(Color.parseColor("#00000000"));
				// A tap replaces the position from the last fix; a later fix with different
				// coordinates moves the marker back.
				lat = point.latitude;
				lng = point.longitude;
				coordinate = new LatLng(lat,lng);            
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16));
				
				if(marker!=null){
					marker.remove();
				}
				// Escribiendo Marcador
				marker = map.addMarker(new MarkerOptions().position(coordinate).title("Tu Conductor Elegido").snippet("Mi Ubicacion")
													   .icon(BitmapDescriptorFactory.fromResource(R.drawable.aqui_icon)));
				
				//Obtener la dirección del marcador
				Geocoder geocoder = new Geocoder(ConductorGratuitoActivity.this, Locale.getDefault());
			    String addressText = "";
			    try {
				      List<Address> addresses = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 1);
				      if (addresses != null && !addresses.isEmpty()) {
				        if (addresses != null && addresses.size() > 0) {
				          Address address = addresses.get(0);
				          addressText=String.format("%s", address.getAddressLine(0));
				          }
				        // Keeps the address line up to and including the first dash, so the user
				        // types the part after it. For "Calle 5-12, Centro" the dash is at 7, so
				        // "Calle 5-" is kept; with no dash limite is -1 and substring(0,0) gives
				        // an empty text.
				        int limite=addressText.indexOf("-");
				        
				        direccion_actual=addressText.substring(0,limite+1);
				        et_direccion_mapa.setText(direccion_actual);

						ServiceHandler actualizar_direccion = new ServiceHandler(ConductorGratuitoActivity.this);
						// Saves the shown street part to the local store, as onLocationChanged
						// also does.
						actualizar_direccion.updateDireccion(direccion_actual);
						actualizar_direccion.close();
						
				        } else{
				          // Runs when the geocoder returns no address; a network failure is
				          // handled in the catch block below.
				          et_direccion_mapa.setHint("No se retorno dirrección!");
				        }
				      } catch (IOException e) {
				        e.printStackTrace();
				        et_direccion_mapa.setHint("Revisa tu conexión a internet!");
				      }
			}
			
		});
        
		map.setOnMyLocationButtonClickListener(new OnMyLocationButtonClickListener() {
			@Override
            public boolean onMyLocationButtonClick()
            {
                // Opens a fresh copy of this screen with the normal map type, which sets up the
                // map and markers again.
                Intent intent_actualizar = new Intent(ConductorGratuitoActivity.this, ConductorGratuitoActivity.class);
				intent_actualizar.putExtra("tipomapa", "normal");
				startActivity(intent_actualizar);
                // Returning false lets the map also run its default action of centring on the
                // user.
                return false;
            }
        });
		
		ib_tu_conductor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					CaptureMapScreen();
				}catch(Exception e){e.printStackTrace();};
				
				ServiceHandler db_compartir = new ServiceHandler(ConductorGratuitoActivity.this);
				// Stores the current point as text before Connect_GCM opens.
				db_compartir.updateRegisterPosicionUsuario(Double.toString(lat),Double.toString(lng));
				db_compartir.close();
				
				Intent intent_conductor = new Intent(ConductorGratuitoActivity.this, Connect_GCM.class);
				startActivity(intent_conductor);
			}
		});
		
		iv_compartir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					CaptureMapScreen();
					// Waits half a second before opening the share screen.
					Thread.sleep(500);
				}catch(Exception e){e.printStackTrace();};
				Intent intent_compartir = new Intent(ConductorGratuitoActivity.this, CompartirPosicionActivity.class);
				startActivity(intent_compartir);
			}
		});
		
		
		
		ib_recogeme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					CaptureMapScreen();
				}catch(Exception e){e.printStackTrace();};
				
				// The field must hold a dash followed by at least one character. "Calle 5-" fails
				// the second check, "Calle 5" fails the first, and "Calle 5-12" passes.
				direccion_actual=et_direccion_mapa.getText().toString();
				if(direccion_actual.indexOf("-")==-1){
					tv_direccion_error.setText("Completa la dirección");
					tv_direccion_error.setBackgroundColor(Color.parseColor("#4D000000"));
				}else if(direccion_actual.substring(direccion_actual.indexOf("-")+1, direccion_actual.length()).isEmpty()){
					tv_direccion_error.setText("Completa la dirección");
					tv_direccion_error.setBackgroundColor(Color.parseColor("#4D000000"));
				}else{
				//Obtener la ciudad del marcador
				Geocoder geocoder = new Geocoder(ConductorGratuitoActivity.this, Locale.getDefault());
			    // Without a position (no fix and no tap) there is no point to ask the city of.
			    if (coordinate != null) {
			    try {
				      List<Address> addresses = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 1);
				      if (addresses != null && !addresses.isEmpty()) {
				        if (addresses != null && addresses.size() > 0) {
				         // Keeps the first result's locality in the fields address and
				         // addressText; if the lookup fails or returns nothing, addressText keeps
				         // its earlier value, which is null if it was never set.
				         address = addresses.get(0);
				          addressText=String.format("%s", address.getLocality());
				        }
				      }
				      } catch (IOException e) {
				        e.printStackTrace();
				      }
			    }
				//Fin de obtener ciudad
			    Intent solicitud = new Intent(ConductorGratuitoActivity.this, SolicitudActivity.class);
			    // The request screen gets the typed address, the coordinates as text and the city
			    // under these extra keys.
			    solicitud.putExtra("direccion", direccion_actual);
			    solicitud.putExtra("latitud", Double.toString(lat));
			    solicitud.putExtra("longitud", Double.toString(lng));
			    solicitud.putExtra("ciudad", addressText);
				startActivity(solicitud);
				}
			}
		});
	}

	/**
	 * Asks the map for an asynchronous snapshot and returns at once; the callback then writes the
	 * file.
	 */
	public void CaptureMapScreen() {

	SnapshotReadyCallback callback = new SnapshotReadyCallback() {

	@Override
	public void onSnapshotReady(Bitmap snapshot) {
	try {

	// Each capture replaces captura_mapa.jpg in the app folder.
	FileOutputStream out = new FileOutputStream(new File(directory, "captura_mapa.jpg"));

	// Guarda la captura del mapa en la tarjeta SD
	snapshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
	// If compress throws, this close is skipped; the exception is only printed.
	out.close();

	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	};

	map.snapshot(callback);
	}
	
	/* Inicio de métodos del LocationManager */
	// Método a ejecutar cuando se resume el activity
	@Override
	protected void onResume() {
		super.onResume();
		if (provider != null) {
		// Registers again after onPause removed the updates, using the same 60 ms and 50 metre
		// limits as onCreate.
		locationManager.requestLocationUpdates(provider, 60, 50, this);
		}
	}

    // Método a ejecutar cuando se pausa el activity 
	@Override
	protected void onPause() {
		super.onPause();
		// Stops fixes while the screen is not visible.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		latprevia=lat;
		lngprevia=lng;
		lat = location.getLatitude();
		lng = location.getLongitude();
		// The first fix always passes, since lat and lng start at 0.0, unless the fix is exactly
		// 0,0.
		if(lat!=latprevia || lng!=lngprevia){
		coordinate = new LatLng(lat,lng);            
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16));
		//Obtener la dirección del marcador
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
	    String addressText = "";
	    try {
		      List<Address> addresses = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 1);
		      if (addresses != null && !addresses.isEmpty()) {
		        if (addresses != null && addresses.size() > 0) {
		          Address address = addresses.get(0);
		          addressText=String.format("%s", address.getAddressLine(0));
		          }
		        int limite=addressText.indexOf("-");
		        
		        // Same dash trimming as in the tap listener: the text up to and including the
		        // first dash is kept, or nothing when there is no dash.
		        direccion_actual=addressText.substring(0,limite+1);
		        et_direccion_mapa.setText(direccion_actual);

				ServiceHandler actualizar_direccion = new ServiceHandler(ConductorGratuitoActivity.this);
				actualizar_direccion.updateDireccion(direccion_actual);
				actualizar_direccion.close();
				
		        } else{
		          et_direccion_mapa.setHint("No se retorno dirección!");
		        }
		      } catch (IOException e) {
		        e.printStackTrace();
		        et_direccion_mapa.setHint("Revisa tu conexión a internet!");
		      }
		//Fin de obtener dirección
		
		// Removiendo marcador previo y agregando uno a la posicion del usuario
		if(marker!=null){
			marker.remove();
		}
		marker = map.addMarker(new MarkerOptions().position(coordinate).title("Tu Conductor Elegido").snippet("Mi Ubicacion")
											   .icon(BitmapDescriptorFactory.fromResource(R.drawable.aqui_icon)));
				
		/* Actualizar Ubicacion de Usuario */
		ServiceHandler db_user_selected = new ServiceHandler(this);
		List<GetDataService> data_selected = db_user_selected.getAllRegisters();
		// The driver is tracked only when the stored service exists and has status "asignado"; the
		// last record's values are used.
		if(!data_selected.isEmpty()){
			for(GetDataService cn: data_selected){
				id_servicio=cn.getId_servicio();
				estatus_solicitud=cn.getEstadoSolicitud();
			}
			if(!id_servicio.isEmpty()){
				if(estatus_solicitud.equals("asignado"))
				{
					// The network calls run off the main thread, which handles the map. The thread
					// reads the id_servicio and lat fields when it runs, so a later fix can change
					// them first.
					new Thread(new Runnable(){
						public void run(){
						ServiceHandler obtener_id = new ServiceHandler(ConductorGratuitoActivity.this);
						List<GetDataService> data_id = obtener_id.getAllRegisters();
						if(!data_id.isEmpty()){
						ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
						postValores.add(new BasicNameValuePair("id_servicio", id_servicio));
						postValores.add(new BasicNameValuePair("solicitud","ubicacion_conductor"));
						try{
							// Asks the server for the driver's position of this service; a failed
							// call is only printed and leaves res at its previous value.
							res = CustomHttpClient.executeHttpPost("http://service.example/actualizar_posicion.php", postValores);	
							// Removes all whitespace so the XML text is compact before parsing.
							res = res.replaceAll("\\s+","");
							res = res.replaceAll(" +", " ").trim();
							Log.d("res","id servicio: "+id_servicio+", respuesta: "+res);
						}catch (Exception e){
							e.printStackTrace();
						}
							if(res != null && !res.isEmpty() && !res.equals("")){
								
								String latitud_conductor,longitud_conductor;
								XMLparser parser = new XMLparser();
								Document doc = parser.getDomElement(res); 
								NodeList nl = doc.getElementsByTagName("item");		
								// Each "item" element writes its latitud and longitud into the
								// store, so the last item is the one that stays.
								for (int i = 0; i < nl.getLength(); i++) {
									Element e = (Element) nl.item(i);
									latitud_conductor = parser.getValue(e, "latitud");
									longitud_conductor = parser.getValue(e, "longitud");
									
									obtener_id.updateRegisterPosicionConductor(latitud_conductor, longitud_conductor);
								}
							} //Fin de condicional para revisar si res está vacío
							} // Fin de if para revisar si la lista está vacia
							obtener_id.close();	
							
						// Sent even when the driver lookup failed: it posts the user's current
						// coordinates for the service.
						ArrayList<NameValuePair> postValores1 = new ArrayList<NameValuePair>();
						postValores1.add(new BasicNameValuePair("id_servicio", id_servicio));
						postValores1.add(new BasicNameValuePair("solicitud","actualizar_ubicacion_usuario"));
						postValores1.add(new BasicNameValuePair("latitud", Double.toString(lat)));
						postValores1.add(new BasicNameValuePair("longitud", Double.toString(lng)));
						try{
							CustomHttpClient.executeHttpPost("http://service.example/actualizar_posicion.php", postValores1);	
						}catch (Exception e){
							e.printStackTrace();
						}
						
					} // Fin del método run
					}).start();
					/* Actualizar ubicación de conductor */
					ServiceHandler obtener_posicion = new ServiceHandler(this);
					List<GetDataService> data_posicion = obtener_posicion.getAllRegisters();
					if(!data_posicion.isEmpty()){
						for(GetDataService cn: data_posicion){						
							// Parses the stored driver coordinates; the last record sets
							// coordinate_cond.
							coordinate_cond = new LatLng (Double.parseDouble(cn.getLatitudConductor()),Double.parseDouble(cn.getLongitudConductor()));
						}
						// Like the user marker, only one driver marker is kept.
						if(marker_conductor!=null){
							marker_conductor.remove();
						}
						marker_conductor = map.addMarker(new MarkerOptions().position(coordinate_cond).title("Tu Conductor Elegido").snippet("Ubicacion Tu Conductor Elegido")
								   .icon(BitmapDescriptorFactory.fromResource(R.drawable.conductor_map_icon)));
					} //Fin del if para revisar si el select arroja algun resultado
				obtener_posicion.close();
				} // Fin de if para revisar si el estatus de la solicitud es asignado
			} // Fin de if para revisar si la lista de id de servicio no viene vacia
		} // Fin del if para revisar si la consulta trae resultados para verificar servicios
		db_user_selected.close();
			}
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	/* Fin de métodos del LocationManager */
	
	/*Inicio de Menu Principal */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The items inflated here are handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.conductor_gratuito, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
	        case R.id.item1:
	        	// Opens the system location settings so the user can turn a provider on.
	        	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	        	startActivity(intent);
	        	break; 
	        case R.id.item3:
	        	// Each map-type item starts a new copy of this screen with the chosen "tipomapa"
	        	// extra, which onCreate reads to set the map type.
	        	Intent intent_mapa_n = new Intent(this, ConductorGratuitoActivity.class);
				intent_mapa_n.putExtra("tipomapa", "normal");
				startActivity(intent_mapa_n);
	        	break;
	        case R.id.item4:
	        	Intent intent_mapa_h = new Intent(this, ConductorGratuitoActivity.class);
				intent_mapa_h.putExtra("tipomapa", "hybrid");
				startActivity(intent_mapa_h);
	        	break;
	        case R.id.item5:
	        	Intent intent_mapa_s = new Intent(this, ConductorGratuitoActivity.class);
				intent_mapa_s.putExtra("tipomapa", "satellite");
				startActivity(intent_mapa_s);
	        	break;
	        case R.id.item6:
	        	Intent intent_mapa_t = new Intent(this, ConductorGratuitoActivity.class);
				intent_mapa_t.putExtra("tipomapa", "terrain");
				startActivity(intent_mapa_t);
	        	break;
	        case R.id.item7:
	        	// Closes this screen without opening another.
	        	finish();
	        	break;
		 }
		// Returns true for every item, including ids not listed above.
		return true; 
			}
	/* Fin del menu principal */
	
	/* Redireccion al apretar el boton atras del celular */
	@Override
	public void onBackPressed () {
		// Back always goes to MainActivity and closes this screen, whatever screen opened it.
		Intent back = new Intent(this, MainActivity.class);
		startActivity(back);
		this.finish();
		super.onBackPressed();
	}
	/* Fin de la redireccion */
	
	 
}
