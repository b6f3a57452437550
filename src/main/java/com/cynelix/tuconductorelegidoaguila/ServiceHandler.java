/*
 * Keeps service requests in a single local SQLite table, one row per request, with every field
 * stored as text, including the client's and driver's data and their coordinates. addRegister
 * writes a GetDataService as a new row, and getAllRegisters reads all rows back into
 * GetDataService objects by column position. Most update methods do not target a row by id: they
 * change every row whose estado is 'Pendiente por asignar' and/or 'asignado', so the estado column
 * decides which rows later calls reach. Each method opens the database itself, and every method
 * except the two readers closes it before returning.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ServiceHandler extends SQLiteOpenHelper {
	/**
	 * Raising this number makes onUpgrade run on devices that already have the database, and every
	 * stored request is then lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String KEY_LATITUD_CONDUCTOR = "latitud_conductor";
	private static final String KEY_LONGITUD_CONDUCTOR = "longitud_conductor";
	private static final String KEY_NOMBRE_CONDUCTOR = "nombre_conductor";
	private static final String KEY_PLACA_CONDUCTOR = "placa_conductor";
	private static final String KEY_TELEFONO_CONDUCTOR = "telefono_conductor";
	private static final String KEY_FOTO_CONDUCTOR = "foto_conductor";
	private static final String KEY_ID_CONDUCTOR = "id_conductor";
	private static final String KEY_NOMBRE = "nombre";
    private static final String KEY_TELEFONO = "telefono";
    private static final String KEY_CIUDAD = "ciudad";
    private static final String KEY_DIRECCION = "direccion";
    private static final String KEY_LATITUD = "latitud";
    private static final String KEY_LONGITUD= "longitud";
    private static final String KEY_FECHA= "fecha";
    private static final String KEY_SERVICIO= "servicio";
    private static final String KEY_ESTADO_SOLICITUD="estado";
    private static final String KEY_ID_SERVICIO = "id_servicio";
    private static final String KEY_ID_USUARIO = "id_usuario";
    private static final String DATABASE_NAME = "service_TCE_bavaria";
    private static final String TABLE_REGISTER= "solicitud_TCE_bavaria";
    private static final String KEY_ID = "id";
	/**
	 * Nothing is opened here; the database file and table are created on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	public ServiceHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 // The column order here fixes the indexes that getAllRegisters reads: id is 0, nombre 1,
		 // estado 9, foto_conductor 12, and longitud_conductor 18. Adding a column anywhere but
		 // the end shifts those indexes. Because id is INTEGER PRIMARY KEY, SQLite assigns it when
		 // an insert leaves it out.
		 String CREATE_REGISTER_TABLE = "CREATE TABLE " + TABLE_REGISTER + "("
		 		+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NOMBRE + " TEXT,"
	                + KEY_TELEFONO + " TEXT," + KEY_CIUDAD + " TEXT,"
	                 +KEY_DIRECCION+" TEXT,"+KEY_LATITUD+" TEXT,"
	                 +KEY_LONGITUD+" TEXT,"+KEY_FECHA+" TEXT,"+
	                 KEY_SERVICIO+" TEXT,"+KEY_ESTADO_SOLICITUD+" TEXT,"+
	                 KEY_ID_SERVICIO+" TEXT,"+KEY_ID_USUARIO+" TEXT,"
	                 +KEY_FOTO_CONDUCTOR+" TEXT,"+KEY_NOMBRE_CONDUCTOR+" TEXT,"+
	                 KEY_PLACA_CONDUCTOR+" TEXT,"+KEY_TELEFONO_CONDUCTOR+" TEXT,"
	                 +KEY_ID_CONDUCTOR+" TEXT,"+KEY_LATITUD_CONDUCTOR+" TEXT,"+KEY_LONGITUD_CONDUCTOR+" TEXT"+")";
	                 
	        db.execSQL(CREATE_REGISTER_TABLE);
	}

	/**
	 * Runs when DATABASE_VERSION is higher than the version stored on the device; it does not
	 * migrate rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTER);
	 
	        // Create tables again
	        onCreate(db);
	}
 // Adding new register
    void addRegister(GetDataService data) {
    	//Inicialized the database
        SQLiteDatabase db = this.getWritableDatabase();
 
        // KEY_ID is never put, so each insert gets a new id from SQLite; the insert's result is
        // not checked.
        ContentValues values = new ContentValues();
        //Insert the parameters in the table
        values.put(KEY_NOMBRE, data.getNombre()); // Name
        values.put(KEY_TELEFONO, data.getTelefono()); // Phone
        values.put(KEY_CIUDAD, data.getCiudad());
        values.put(KEY_DIRECCION, data.getDireccion());
        values.put(KEY_LATITUD, data.getLatitud()); 
        values.put(KEY_LONGITUD, data.getLongitud()); 
        values.put(KEY_FECHA, data.getFecha());
        values.put(KEY_SERVICIO, data.getServicio());
        values.put(KEY_ESTADO_SOLICITUD, data.getEstadoSolicitud());
        values.put(KEY_ID_SERVICIO, data.getId_servicio()); 
        values.put(KEY_ID_USUARIO, data.getIdUsuario());
        values.put(KEY_ESTADO_SOLICITUD,data.getEstadoSolicitud());
        values.put(KEY_FOTO_CONDUCTOR, data.getFotoConductor());
        values.put(KEY_NOMBRE_CONDUCTOR, data.getNombreConductor());
         values.put(KEY_PLACA_CONDUCTOR, data.getPlacaConductor());
         values.put(KEY_TELEFONO_CONDUCTOR, data.getTelefonoConductor());
          values.put(KEY_ID_CONDUCTOR, data.getIdConductor());
         values.put(KEY_LATITUD_CONDUCTOR, data.getLatitudConductor());
          values.put(KEY_LONGITUD_CONDUCTOR, data.getLongitudConductor());
        // Inserting Row
        db.insert(TABLE_REGISTER, null, values);
        // Because the connection is closed after each write, the next call opens a fresh one.
        db.close(); // Closing database connection
    }
    /**
     * Returns an empty list when the table has no rows, because moveToFirst then returns false.
     * Otherwise it returns one object per row, in the order the query returns them.
     */
    public List<GetDataService> getAllRegisters() {
        List<GetDataService> registerList = new ArrayList<GetDataService>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_REGISTER;
        //Initialize the database
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	GetDataService data = new GetDataService();
            	// The integer id is read as text and parsed back; INTEGER PRIMARY KEY keeps it
            	// numeric, so the parse succeeds.
            	data.setID(Integer.parseInt(cursor.getString(0)));
                data.setNombre(cursor.getString(1));
                data.setTelefono(cursor.getString(2));
                data.setCiudad(cursor.getString(3));
                data.setDireccion(cursor.getString(4));
                data.setLatitud(cursor.getString(5));
                data.setLongitud(cursor.getString(6));
                data.setFecha(cursor.getString(7));
                data.setServicio(cursor.getString(8));
                data.setEstadoSolicitud(cursor.getString(9));
                data.setId_servicio(cursor.getString(10));
                data.setIdUsuario(cursor.getString(11));
                data.setFotoConductor(cursor.getString(12));
                data.setNombreConductor(cursor.getString(13));
                  data.setPlacaConductor(cursor.getString(14));
                  data.setTelefonoConductor(cursor.getString(15));
                  data.setIdConductor(cursor.getString(16));
                 data.setLatitudConductor(cursor.getString(17));
                  data.setLongitudConductor(cursor.getString(18));
                // Adding data to list
                registerList.add(data);
            } while (cursor.moveToNext());
        }
        // The cursor is closed once the list is built, so the list does not depend on it.
        cursor.close();

        return registerList;
    }
    /**
     * Writes the assigned driver's data onto every row whose estado is exactly 'Pendiente por
     * asignar', not onto one chosen row. If estado_solicitud is, for example, 'asignado', those
     * rows leave the pending set, so a second call no longer reaches them.
     */
    public void updateRegister(String id_usuario,String estado_solicitud,String foto_conductor,String nombre_conductor,
    		String placa_conductor,String telefono_conductor,String id_conductor,String latitud_conductor,
    		String longitud_conductor) {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID_USUARIO, id_usuario);
        values.put(KEY_ESTADO_SOLICITUD, estado_solicitud);
        values.put(KEY_FOTO_CONDUCTOR, foto_conductor);
        values.put(KEY_NOMBRE_CONDUCTOR, nombre_conductor);
        values.put(KEY_PLACA_CONDUCTOR, placa_conductor);
        values.put(KEY_TELEFONO_CONDUCTOR,telefono_conductor);
        values.put(KEY_ID_CONDUCTOR, id_conductor);
        values.put(KEY_LATITUD_CONDUCTOR, latitud_conductor);
        values.put(KEY_LONGITUD_CONDUCTOR, longitud_conductor);

        // This is a fixed literal with no placeholders, so the selection arguments are null;
        // 'estado' is the same column as KEY_ESTADO_SOLICITUD.
        String whereClause = "estado = 'Pendiente por asignar'";
       
 // updating row
 db.update(TABLE_REGISTER, values, whereClause, null);
 
 db.close();
       
    }
    /**
     * Every row whose nombre matches is removed, not just the first. The name is passed as a bound
     * argument rather than joined into the SQL.
     */
    public void deleteRegister(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_REGISTER, KEY_NOMBRE + " = ?",
                new String[] {name });
        db.close();
    }
    /**
     * A null where clause makes SQLite delete every row in the table.
     */
    public void deleteallRegisters() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_REGISTER,null,null);
        db.close();
    }
    /**
     * Counts rows by running a full SELECT and taking the cursor's row count.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_REGISTER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Moves every active row ('Pendiente por asignar' or 'asignado') to the given estado. Passing
     * a value outside those two means the position, photo and address updates below no longer
     * reach those rows.
     */
    public void updateRegisterStatus(String estadosolicitud) {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ESTADO_SOLICITUD, estadosolicitud);

        String whereClause = KEY_ESTADO_SOLICITUD+ " = 'Pendiente por asignar' OR "+
        		KEY_ESTADO_SOLICITUD+ " = 'asignado'";
       
 // updating row
 db.update(TABLE_REGISTER, values, whereClause, null);
 
 db.close();
       
    }
    /**
     * Overwrites the driver's coordinates on every active row; a row in any other estado keeps its
     * last values.
     */
    public void updateRegisterPosicionConductor(String latitudconductor,String longitudconductor) {
   
    	SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LATITUD_CONDUCTOR, latitudconductor);
        values.put(KEY_LONGITUD_CONDUCTOR, longitudconductor);

        String whereClause = KEY_ESTADO_SOLICITUD+ " = 'Pendiente por asignar' OR "+
        		KEY_ESTADO_SOLICITUD+ " = 'asignado'";
       
 // updating row
 db.update(TABLE_REGISTER, values, whereClause, null);
 
 db.close();
       
    }
    /**
     * Same row selection as the driver's position, but it updates the client's own latitud and
     * longitud.
     */
    public void updateRegisterPosicionUsuario(String latitudusuario,String longitudusuario) {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LATITUD, latitudusuario);
        values.put(KEY_LONGITUD, longitudusuario);

        String whereClause = KEY_ESTADO_SOLICITUD+ " = 'Pendiente por asignar' OR "+
        		KEY_ESTADO_SOLICITUD+ " = 'asignado'";
       
 // updating row
 db.update(TABLE_REGISTER, values, whereClause, null);
 
 db.close();
       
    }
    /**
     * Unlike the position updates, this only reaches rows already in 'asignado', not pending ones.
     */
    public void updateFotoConductor(String foto_conductor) {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FOTO_CONDUCTOR, foto_conductor);

        String whereClause =  KEY_ESTADO_SOLICITUD+ " = 'asignado'";
       
 // updating row
 db.update(TABLE_REGISTER, values, whereClause, null);
 
 db.close();
       
    }
    /**
     * Updates the address only on rows in 'asignado'; pending rows keep the address they were
     * inserted with.
     */
    public void updateDireccion(String direccion) {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_DIRECCION, direccion);

        String whereClause =  KEY_ESTADO_SOLICITUD+ " = 'asignado'";
       
 // updating row
 db.update(TABLE_REGISTER, values, whereClause, null);
 
 db.close();
       
    }
}
