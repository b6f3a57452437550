/*
 * Keeps a local SQLite table of address strings, each row getting an automatic integer id.
 * addRegister inserts one address, getAllRegisters reads every row back into GetDataDirections
 * objects, and deleteallRegisters empties the table. Each method opens the database itself, so
 * callers need no setup.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DirectionsHandler extends SQLiteOpenHelper {
	/**
	 * Raising this makes onUpgrade drop and recreate the table, losing every stored address.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "directions_TCE_bavaria";

	private static final String TABLE_REGISTER = "direcciones_TCE_bavaria";

	private static final String KEY_ID = "id";
	private static final String KEY_DIRECCION = "direccion";

	public DirectionsHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert without an id gets
		// the next number.
		String CREATE_REGISTER_TABLE = "CREATE TABLE " + TABLE_REGISTER + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_DIRECCION + " TEXT"
				+ ")";
		db.execSQL(CREATE_REGISTER_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTER);

		// Create tables again
		onCreate(db);

	}

	// Adding new register
	void addRegister(GetDataDirections data) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Only the address is set; the id is assigned by SQLite.
		values.put(KEY_DIRECCION, data.getDireccion());

		// Inserting Row
		db.insert(TABLE_REGISTER, null, values);
		db.close(); // Closing database connection
	}

	// Getting All registers
	public List<GetDataDirections> getAllRegisters() {
		List<GetDataDirections> DirectionsList = new ArrayList<GetDataDirections>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_REGISTER;

		SQLiteDatabase db = this.getWritableDatabase();
		// The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				GetDataDirections data = new GetDataDirections();
				// Positional reads match the column order of the CREATE statement: 0 is the id and
				// 1 is the address.
				data.setID(Integer.parseInt(cursor.getString(0)));
				data.setDireccion(cursor.getString(1));
				// Adding direction to list
				DirectionsList.add(data);
			} while (cursor.moveToNext());

		}
		cursor.close();
		// return directions list
		return DirectionsList;
	}
	
	// Deleting all registers
	public void deleteallRegisters() {
		SQLiteDatabase db = this.getWritableDatabase();

		// A null where clause deletes every row in the table.
		db.delete(TABLE_REGISTER, null, null);
		db.close();
	}
}
