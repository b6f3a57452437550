/*
 * Holds one ride request as a flat record: the rider's name, phone, city, address and coordinates,
 * the request date, service type, status and ids, plus the assigned driver's photo, name, plate,
 * phone, id and coordinates. Every value except _id is a String, so coordinates and ids pass
 * through unparsed and unchecked. GCMIntentService.onRegistered reads getId_servicio from each
 * record that ServiceHandler.getAllRegisters returns, keeps the last one, and posts it with the
 * push registration id.
 */
package com.cynelix.tuconductorelegidoaguila;

public class GetDataService 
{
	/**
	 * Local row key. It stays 0 unless the full constructor or setID sets it.
	 */
	int _id;
	String _nombre;
	String _telefono;
	String _ciudad;
	String _direccion;
	/**
	 * Rider coordinates are kept as text. Nothing here parses them or checks their range.
	 */
	String _latitud;
	String _longitud;
	String _fecha;
	String _servicio;
	/**
	 * Request status. Its accessors are named getEstadoSolicitud and setEstadoSolicitud, not
	 * getEstado.
	 */
	String _estado;
	/**
	 * Server-side service id, separate from the local integer _id. GCMIntentService sends it to
	 * the server when push registration completes.
	 */
	String _id_servicio;
	String _id_usuario;
	/**
	 * With the empty constructor these driver fields, like every String field, stay null until a
	 * setter fills them.
	 */
	String _foto_conductor;
	String _nombre_conductor;
	String _placa_conductor; 
	String _telefono_conductor;
	String _id_conductor;
	String _latitud_conductor;
	String _longitud_conductor;
	
	
	
	// Empty constructor
	public GetDataService(){
	}
	
	// constructor
	public GetDataService(int id, String nombre,
			String telefono, String ciudad, String direccion, String latitud, String longitud,
			String fecha, String servicio, String estado, String id_servicio, String id_usuario,String foto_conductor,String nombre_conductor,
			String placa_conductor,String telefono_conductor,String id_conductor, String latitud_conductor, String longitud_conductor)
	{
		// Full constructor. It copies all nineteen values in parameter order, including the id.
		this._id = id;
		this._nombre = nombre;
		this._telefono = telefono;
		this._ciudad = ciudad;
		this._direccion = direccion;
		this._latitud = latitud;
		this._longitud = longitud;
		this._fecha = fecha;
		this._servicio = servicio;
		this._estado = estado;
		this._id_servicio = id_servicio;
		this._id_usuario = id_usuario;
		this._foto_conductor = foto_conductor;
		this._nombre_conductor = nombre_conductor;
		this._placa_conductor = placa_conductor;
		this._telefono_conductor = telefono_conductor;
		this._id_conductor = id_conductor;
		this._latitud_conductor = latitud_conductor;
		this._longitud_conductor = longitud_conductor;
		
	}
	
	//constructor
		public GetDataService(String nombre, String telefono, String ciudad, String direccion,String latitud,String longitud,
				String fecha, String servicio, String estado, String id_servicio, String id_usuario,String foto_conductor,String nombre_conductor,
				String placa_conductor,String telefono_conductor,String id_conductor, String latitud_conductor, String longitud_conductor)
		{
			// Same as the full constructor minus the id, so _id stays 0. All eighteen arguments
			// are Strings, so a swapped pair still compiles and quietly puts values in the wrong
			// fields.
			this._nombre = nombre;
			this._telefono = telefono;
			this._ciudad = ciudad;
			this._direccion = direccion;
			this._latitud = latitud;
			this._longitud = longitud;
			this._fecha = fecha;
			this._servicio = servicio;
			this._estado = estado;
			this._id_servicio = id_servicio;
			this._id_usuario = id_usuario;
			this._foto_conductor = foto_conductor;
			this._nombre_conductor = nombre_conductor;
			this._placa_conductor = placa_conductor;
			this._telefono_conductor = telefono_conductor;
			this._id_conductor = id_conductor;
			this._latitud_conductor = latitud_conductor;
			this._longitud_conductor = longitud_conductor;
			
		}
	
	// Get ID
		public int getID(){
			return this._id;	
		}
	// Set ID
		public void setID (int id){
			this._id = id; 
		}
	
	//Get Nombre
		public String getNombre(){
			return this._nombre;	
		}
	//Set Nombre
		public void setNombre(String nombre){
			this._nombre =  nombre; 
		}
	
	// getTelefono
		public String getTelefono(){
			return this._telefono;	
		}
	//setTelefono
		public void setTelefono(String telefono){
			this._telefono = telefono; 
		}
		
	// getCiudad
		public String getCiudad(){
			return this._ciudad;	
		}
	//setCiudad
		public void setCiudad(String ciudad){
			this._ciudad = ciudad; 
		}
			
	// getDireccion
		public String getDireccion(){
			return this._direccion;	
		}
	//setDireccion
		public void setDireccion(String direccion){
			this._direccion = direccion; 
		}
	
	// getLatitud
		public String getLatitud(){
			return this._latitud;	
		}
	//setLatitud
		public void setLatitud(String latitud){
			this._latitud = latitud; 
		}
	// getLongitud
		public String getLongitud(){
			return this._longitud;	
			}
	//setLongitud
		public void setLongitud(String longitud){
			this._longitud = longitud; 
		}
	// get fecha
		public String getFecha(){
			return this._fecha;	
		}
	//set Fecha
		public void setFecha(String fecha){
			this._fecha = fecha; 
		}
	//getEstado
		public String getEstadoSolicitud(){
			// Returns _estado despite the different name.
			return this._estado;	
		}
	//setEstado
		public void setEstadoSolicitud(String estado){
			this._estado = estado; 
		}
	
	//getServicio
		public String getServicio(){
			return this._servicio;	
		}
	//setServicio
		public void setServicio(String servicio){
			this._servicio = servicio; 
		}
	//getidservicio
		public String getId_servicio(){
			// Returns the server-side id, not the local int from getID.
			return this._id_servicio;	
		}
	//setidservicio
		public void setId_servicio(String id_servicio){
			this._id_servicio = id_servicio; 
		}
	//getIdUsuario
		public String getIdUsuario(){
			return this._id_usuario;	
		}
	//setIdUsuario
		public void setIdUsuario(String id_usuario){
			this._id_usuario = id_usuario; 
		}
	//getFotoConductor
		public String getFotoConductor()
		{
			return this._foto_conductor;
		}
	//setFotoConductor
		public void setFotoConductor(String foto_conductor)
		{
			this._foto_conductor = foto_conductor;
		}
	//getNombreCondutor
		public String getNombreConductor()
		{
			return this._nombre_conductor;
		}
	//setNombreConductor
		public void setNombreConductor(String nombre_conductor)
		{
			this._nombre_conductor = nombre_conductor;
		}
	//getPlacaConductor
		public String getPlacaConductor()
		{
			return this._placa_conductor;
		}
	//setPlacaConductor
		public void setPlacaConductor(String placa_conductor)
		{
			this._placa_conductor = placa_conductor;
		}
	//getTelefonoConductor
		public String getTelefonoConductor()
		{
			return this._telefono_conductor;
		}
	//setTelefonoConductor
		public void setTelefonoConductor(String telefono_conductor)
		{
			this._telefono_conductor = telefono_conductor;
		}
	//getIdConductor
		public String getIdConductor()
		{
			return this._id_conductor;
		}
	//setIdConductor
		public void setIdConductor(String id_conductor)
		{
			this._id_conductor = id_conductor;
		}
	//getLatitudConductor
		public String getLatitudConductor()
		{
			// Driver latitude as received text, with no conversion or validation.
			return this._latitud_conductor;
		}
	//setLatitudConductor
		public void setLatitudConductor(String latitud_conductor)
		{
		this._latitud_conductor = latitud_conductor;
		}
    //getLongitudConductor
		public String getLongitudConductor()
		{
			return this._longitud_conductor;
	}
    //setLongitudConductor
		public void setLongitudConductor(String longitud_conductor)
         {
		 this._longitud_conductor = longitud_conductor;
	}
	
}
