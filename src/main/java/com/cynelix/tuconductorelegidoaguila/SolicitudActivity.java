/*
 * Collects a driver-service request and sends it to a web service after local checks. onCreate
 * reads the pickup address, coordinates and city from the starting Intent and wires date and time
 * pickers that fill two text fields and keep the chosen parts in fields. It also wires the
 * continue button, which checks the inputs in order and requires the chosen moment to be at least
 * two hours ahead. A background thread then validates the code, posts the request and stores it
 * locally, and results are shown on the UI thread. Both back paths reopen
 * ConductorGratuitoActivity with tipomapa set to normal.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.android.gcm.GCMRegistrar;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SolicitudActivity extends Activity implements TextWatcher {
	
	
	
	EditText et_codigo, et_placa, et_date, et_time,et_observaciones, actv_direccion_destino;
	Button btn_continuar, btn_volver;
	/**
	 * Request values: the Intent-derived ones are set in onCreate, the typed ones on each continue
	 * click, and nombre and telefono from the local register on the worker thread.
	 */
	String codigo, placa, observaciones, nombre, ciudad, direccion, direccion_destino, latitud, longitud, ampm;
	String telefono, servicio, hora_actual, hora_servicio;
	/**
	 * Time picked by the user, held in 12-hour form after onTimeSet (18:05 becomes 6 and 5 with
	 * ampm pm); the continue check rebuilds the 24-hour hour from it.
	 */
	int hora_usuario, minuto_usuario,dia_actual;
	String fecha_seleccionada,date_servicio_inicial,respuesta;
	/**
	 * Clock time at onCreate, used only as the time picker's starting value.
	 */
	int horas;
	int minutos;
	/**
	 * Date parts, reset to today each time the date field is tapped, so the picker opens on today
	 * rather than on the last pick.
	 */
	int dia, mes, anio;
	DatePickerDialog datepicker;
	TimePickerDialog timepicker;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solicitud);

		servicio = "CONDUCTOR GRATUITO";

		et_date = (EditText) findViewById(R.id.et_date);
		et_time = (EditText) findViewById(R.id.et_time);
		
		et_placa = (EditText) findViewById(R.id.et_placa);
		et_observaciones = (EditText) findViewById(R.id.et_observaciones);
		et_codigo = (EditText) findViewById(R.id.et_codigo);
		
		btn_continuar = (Button) findViewById(R.id.btn_continuar);
		btn_volver = (Button) findViewById(R.id.btn_volver);

		actv_direccion_destino = (EditText) findViewById(R.id.actv_direccion_destino);
		// getExtras returns null when the Intent carries no extras, so this screen must be started
		// with these four strings; they are sent unchanged with the request.
		Bundle bundle = getIntent().getExtras();

		direccion = bundle.getString("direccion");
		latitud = bundle.getString("latitud");
		longitud = bundle.getString("longitud");
		ciudad = bundle.getString("ciudad");	
		
 
     	Calendar c = Calendar.getInstance();
     	horas = c.get(Calendar.HOUR_OF_DAY);
		minutos = c.get(Calendar.MINUTE); 
		dia_actual = c.get(Calendar.DAY_OF_MONTH);
		
		
	
		//tomar hora y fecha actual
		try {
			Calendar calendar = Calendar.getInstance();
			Date d1 = calendar.getTime(); 
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			date_servicio_inicial = df.format(d1);

			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		et_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendario = Calendar.getInstance();
				anio = calendario.get(Calendar.YEAR);
				mes = calendario.get(Calendar.MONTH);
				dia = calendario.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog.OnDateSetListener mdpd = new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						anio = year;
						mes = monthOfYear;
						dia = dayOfMonth;
						// DatePicker months start at 0, hence mes + 1: the third month arrives as
						// 2 and is shown as 03, and day 7 becomes 07, so the text matches the
						// dd/MM/yyyy pattern parsed on continue.
						fecha_seleccionada = padding_str_date(dia) + "/" + padding_str_date(mes + 1) + "/" + anio;
						et_date.setText(fecha_seleccionada);
					}

					private String padding_str_date(int valor) {
						if (valor >= 10) {
							return String.valueOf(valor);
						} else {
							return "0" + String.valueOf(valor);
						}
					}
				};
				DatePickerDialog dpd = new DatePickerDialog(
						SolicitudActivity.this, mdpd, anio, mes, dia);
				dpd.show();

			}
		});
		// listener para recoger la hora de servicio seleccionada por el usuario
		et_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TimePickerDialog.OnTimeSetListener mtpd = new TimePickerDialog.OnTimeSetListener() {

					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Hour 0 stays 0 and shows as 00 am, 12 stays 12 with pm, and 13 to 23
						// lose 12 and get pm; for example 18:05 shows as 06:05 pm.
						hora_usuario = view.getCurrentHour();
						minuto_usuario = view.getCurrentMinute();

						if (hora_usuario >= 12) {
							if (hora_usuario > 12) {
								hora_usuario = hora_usuario - 12;
							}
							ampm = "pm";
						} else {
							ampm = "am";
						}

						et_time.setText(padding_str(hora_usuario) + ":"
								+ padding_str(minuto_usuario) + " " + ampm);

					}

					private String padding_str(int valor) {
						if (valor >= 10) {
							return String.valueOf(valor);
						} else {
							return "0" + String.valueOf(valor);
						}
					}
				};
				TimePickerDialog tpd = new TimePickerDialog(
						SolicitudActivity.this, mtpd, horas, minutos, false);
				tpd.show();

			}
		});
		btn_volver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			

				// This screen is not finished, so it stays below the new one.
				Intent intent_actualizar = new Intent(
						SolicitudActivity.this,
						ConductorGratuitoActivity.class);
				intent_actualizar.putExtra("tipomapa", "normal");
			
				startActivity(intent_actualizar);
			}
		});

		btn_continuar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
				codigo = et_codigo.getText().toString();
				placa = et_placa.getText().toString();
				// Joins both texts as shown, a dd/MM/yyyy date, a space and a time such as 04:30
				// pm; this string is sent as is and never parsed.
				hora_servicio = et_date.getText().toString()+" "+et_time.getText().toString();
				direccion_destino = actv_direccion_destino.getText().toString();

				// Taken at click time, so the two-hour limit moves with the clock.
				Calendar c = Calendar.getInstance();
				
				// Now plus two hours, date and minutes included. At 23:30 this gives 01:30 of the
				// next day.
				c.add(Calendar.HOUR_OF_DAY, 2);

				
				// Fields are checked in this order: code, plate, destination, then date and time;
				// the first empty one gets its own dialog and nothing is sent.
				if (!codigo.equals(null) && !codigo.equals("")) {
					if (!placa.equals(null) && !placa.equals("")) {
						if (!direccion_destino.equals(null) && !direccion_destino.equals("")) {
							if (!hora_servicio.equals(null) && !et_date.getText().toString().equals("") && !et_time.getText().toString().equals("") && !et_date.getText().toString().equals(null) && !et_time.getText().toString().equals(null)) {

								// The chosen date and time, its hour taken back from the 12-hour
								// form, must not come before now plus two hours.
								Calendar elegido = Calendar.getInstance();
								elegido.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(fecha_seleccionada, new ParsePosition(0)));
								// pm adds 12 to the hour mod 12, so 12 pm gives 12, 06 pm gives 18
								// and 00 am gives 0. Example: at 15:10 the limit is 17:10, so a
								// pick of 04:00 pm today is rejected and 05:30 pm is accepted.
								elegido.set(Calendar.HOUR_OF_DAY, hora_usuario % 12 + (ampm.equals("pm") ? 12 : 0));
								elegido.set(Calendar.MINUTE, minuto_usuario);
								if (elegido.before(c))
								{
									AlertDialog alertDialog;
									alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();

									alertDialog.setTitle("Chofer Designado");
									alertDialog.setCancelable(true);
									alertDialog.setMessage("Debes solicitar tu servicio mínimo con dos horas de antelación!");
									alertDialog.show();
									
									
									
									
								}
								
								//fin if
								else
								{
							// check validez del codigo
							final ArrayList<NameValuePair> postValores = new ArrayList<NameValuePair>();
							// Only the code is posted for validation; the request itself is built
							// after a reply of 1.
							postValores.add(new BasicNameValuePair("codigo",codigo));
							
							// The server is asked off the main thread; what the user sees
							// goes back to it.
							new Thread(new Runnable() {
							public void run() {
							try
							{
								
								// Whitespace is stripped from the reply, so "1" followed by a
								// newline still counts as valid.
								String respuesta  = CustomHttpClient.executeHttpPost("https://www.servicios-app.example/valida_codigo.php",postValores);
								//eliminar espacios en blanco de la respuesta recibida
								respuesta = respuesta.replaceAll("\\s+","");
								respuesta = respuesta.replaceAll(" +", " ").trim();
								
								if (respuesta.equals("1"))
								{
									
									// datos del usuario registrado
									RegisterHandler_TCEA db_reg = new RegisterHandler_TCEA(SolicitudActivity.this);
									// Each register overwrites nombre and telefono, so the last
									// one returned wins; with none, both keep their earlier
									// values, null on a first request.
									List<GetRegister_TCEA> register = db_reg.getAllRegisters();
									for (GetRegister_TCEA cn : register) {
										nombre = cn.getName();
										telefono = cn.getPhoneNumber();
									}
									db_reg.close();
									Date date = new GregorianCalendar().getTime();
									// HH is the 24-hour field, so morning and evening differ.
									SimpleDateFormat df = new SimpleDateFormat(
											"dd-MM-yyyy HH:mm:ss");
									// fecha is the moment the request is sent; the wanted service
									// time travels separately as hora_servicio.
									String fecha = df.format(date);
									
									observaciones = et_observaciones.getText().toString();
									direccion_destino = actv_direccion_destino.getText().toString();

									ArrayList<NameValuePair> postValores1 = new ArrayList<NameValuePair>();
									postValores1.add(new BasicNameValuePair("nombre",nombre));
									postValores1.add(new BasicNameValuePair("ciudad",ciudad));
									postValores1.add(new BasicNameValuePair("direccion",direccion));
									postValores1.add(new BasicNameValuePair("latitud",latitud));
									postValores1.add(new BasicNameValuePair("longitud",longitud));
									postValores1.add(new BasicNameValuePair("fecha",fecha));
									postValores1.add(new BasicNameValuePair("servicio",servicio));
									// Every request from this screen goes out with this state and
									// the adicion transaction.
									postValores1.add(new BasicNameValuePair("estado","Pendiente por asignar"));
									postValores1.add(new BasicNameValuePair("transaccion","adicion"));
			
									postValores1.add(new BasicNameValuePair("hora_servicio",hora_servicio));
									postValores1.add(new BasicNameValuePair("placa",placa));
									postValores1.add(new BasicNameValuePair("observaciones_bavaria",observaciones));
									postValores1.add(new BasicNameValuePair("direccion_destino",direccion_destino));
									
									/* Enviar el registro al sistema */
									try {

									String res = CustomHttpClient.executeHttpPost("https://www.servicios-app.example/events_conductor_elegido.php",postValores1);
									res = res.replaceAll("\\s+","");
									res = res.replaceAll(" +", " ").trim();

									// Any non-empty reply other than "error" is taken as success,
									// and its text is stored in the local record; otherwise the user
									// is told that the request was not placed.
									if (res.equals("error") || res.isEmpty()) {
										avisar("No fue posible enviar tu solicitud, intenta de nuevo");
									} else {
										ServiceHandler db_service = new ServiceHandler(
												SolicitudActivity.this);
										// The service store is emptied before the new record is
										// added, with the server reply placed after the state and
										// empty strings for the eight trailing values;
										// SplashActivity later reads this store to check for
										// pending services.
										db_service.deleteallRegisters();
										db_service.addRegister(new GetDataService(
												nombre, telefono, ciudad,direccion,
												latitud, longitud, fecha,servicio,"Pendiente por asignar",res,"","","","","","","",""));
										db_service.close();
										
										// Database work stays on the worker thread; device
										// registration and the dialog run on the UI thread.
										runOnUiThread(new Runnable() {
										public void run() {
										try {
											// Registration failures are only printed, so the
											// success dialog shows either way.
											GCMRegistrar
													.checkDevice(SolicitudActivity.this);
											GCMRegistrar
													.checkManifest(SolicitudActivity.this);
											GCMRegistrar
													.register(SolicitudActivity.this,
															"YOUR_GCM_SENDER_ID");

										} catch (Exception e) {
											try {
												e.printStackTrace();
												
											} catch (Exception e1) {
												e1.printStackTrace();
											}

										}
										AlertDialog alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();

										alertDialog.setTitle("Chofer Designado");
										alertDialog.setCancelable(true);
										alertDialog.setMessage("Solicitud en proceso, estamos buscando un conductor.");
										alertDialog.show();
										// Set after show; cancelling the dialog closes this screen
										// and opens ConductorGratuitoActivity.
										alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
								        {
								
								

								            @Override
								            public void onCancel( DialogInterface dialog )
								            {
								            	finish();
								    			Intent intent_validar = new Intent(
								    					SolicitudActivity.this,
								    					ConductorGratuitoActivity.class);
								    			intent_validar.putExtra("tipomapa", "normal");
								    			
								    			startActivity(intent_validar);
								            }
								        });
										}
										});
										
									}} catch (Exception e) {
										try {
											e.printStackTrace();
										} catch (Exception e1) {
											e1.printStackTrace();
										}
										// Reached by any exception in posting, storing or
										// scheduling the UI work, so failures that are not network
										// errors get this message too.
										avisar("Revisa tu conexión a internet");
									}



								} //respuesta.equals("1")
								else
								{
									// Any reply other than 1 after stripping, an empty one
									// included, means the code was refused.
									avisar("Codigo No Valido");
								}
								
							}
							catch(Exception e)
							{
								e.printStackTrace();
								// A failure in the validation post lands here; a null reply would
								// too, since replaceAll on it would throw.
								avisar("Revisa tu conexión a internet");
							}
							}
							}).start();
								}
							}
							else
							{
								AlertDialog	alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();
									alertDialog.setTitle("Chofer Designado");
									alertDialog.setCancelable(true);
									alertDialog.setMessage("Ingrese una fecha y hora valida");
									alertDialog.show();
							}							
						}
						else
						{
							AlertDialog alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();
							alertDialog.setTitle("Chofer Designado");
							alertDialog.setCancelable(true);
							alertDialog.setMessage("Ingresa una direccion de destino valida");
							alertDialog.show();
						}
					} //placa
					else
					{
						AlertDialog alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();
						alertDialog.setTitle("Chofer Designado");
						alertDialog.setCancelable(true);
						alertDialog.setMessage("Ingresa la placa de tu vehiculo");
						alertDialog.show();
					}
				} 
				else {
					AlertDialog alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();
					alertDialog.setTitle("Chofer Designado");
					alertDialog.setCancelable(true);
					alertDialog.setMessage("Ingresa un codigo");
					alertDialog.show();

				}

			}

		});

	}
	/**
	 * Shows mensaje in this screen's dialog, from the thread that talks to the server too.
	 */
	void avisar(final String mensaje) {
		// AlertDialog must be built on the UI thread; runOnUiThread runs the Runnable at once when
		// already on that thread and queues it otherwise.
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(SolicitudActivity.this).create();
				alertDialog.setTitle("Chofer Designado");
				alertDialog.setCancelable(true);
				alertDialog.setMessage(mensaje);
				alertDialog.show();
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Back returns to ConductorGratuitoActivity with tipomapa normal, then this screen ends.
		Intent back = new Intent(SolicitudActivity.this,
				ConductorGratuitoActivity.class);
		back.putExtra("tipomapa", "normal");
		startActivity(back);
		finish();
		super.onBackPressed();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
