/*
 * Keeps registration records in a local SQLite table through SQLiteOpenHelper, which opens or
 * creates the named database, calling onCreate the first time and onUpgrade when DATABASE_VERSION
 * rises. Each row holds an auto-assigned id plus name, phone, email, city and address strings,
 * copied from or into GetRegister_TCEA objects. The add and delete methods close the database
 * afterwards, while the read methods close only their cursor.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RegisterHandler_TCEA extends SQLiteOpenHelper{
	
	/**
	 * Raising this value makes onUpgrade run on the next open, which drops and rebuilds the table.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "Register_TCE_bavaria";	
	
	private static final String TABLE_REGISTER = "datos_TCE_bavaria";
	
	private static final String KEY_ID = "id";
	private static final String KEY_PHONE = "phone_number";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_CITY = "city";
	private static final String KEY_ADDRESS = "address";
	
		
	public RegisterHandler_TCEA(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the positions getAllRegisters reads: 0 id, 1 name, 2 phone, 3
		// email, 4 city, 5 address. An INTEGER PRIMARY KEY column aliases the SQLite rowid, so an
		// insert that omits it gets the next id.
		String CREATE_REGISTER_TABLE = "CREATE TABLE " + TABLE_REGISTER + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_PHONE + " TEXT," + KEY_EMAIL + " TEXT," + KEY_CITY 
                + " TEXT," + KEY_ADDRESS + " TEXT" + ")";
		db.execSQL(CREATE_REGISTER_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All stored rows are lost on upgrade, because the table is dropped before it is recreated
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTER);
		onCreate(db);
		
	}
	
	void addRegister(GetRegister_TCEA register) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();	
		values.put(KEY_NAME, register.getName());
		values.put(KEY_PHONE, register.getPhoneNumber());
		values.put(KEY_EMAIL, register.getEmail());
		values.put(KEY_CITY, register.getCity());
		values.put(KEY_ADDRESS, register.getAddress());
		
		
		// No id is put, so SQLite assigns one; the row id that insert returns is not used.
		db.insert(TABLE_REGISTER, null, values);
		db.close();
	}
	
	public List<GetRegister_TCEA> getAllRegisters() {
 List<GetRegister_TCEA> registerList = new ArrayList<GetRegister_TCEA>();
 String selectQuery = "SELECT  * FROM " + TABLE_REGISTER;
 
 SQLiteDatabase db = this.getWritableDatabase();
 Cursor cursor = db.rawQuery(selectQuery, null);
 
 // moveToFirst returns false on an empty table, so the loop is skipped and an empty list comes
 // back.
 if (cursor.moveToFirst()) {
     do {
         GetRegister_TCEA register = new GetRegister_TCEA();
         // The id is read as text and parsed back: a row with id 3 gives "3", then 3.
         register.setID(Integer.parseInt(cursor.getString(0)));
         register.setName(cursor.getString(1));
         register.setPhoneNumber(cursor.getString(2));
         register.setEmail(cursor.getString(3));
         register.setCity(cursor.getString(4));
         register.setAddress(cursor.getString(5));
         registerList.add(register);
     } while (cursor.moveToNext());
 }
 cursor.close();
 
 return registerList;
}
	
	public int updateRegister(GetRegister_TCEA register) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 ContentValues values = new ContentValues();
		 values.put(KEY_NAME, register.getName());
		 values.put(KEY_PHONE, register.getPhoneNumber());
		 values.put(KEY_EMAIL, register.getEmail());
		 values.put(KEY_CITY, register.getCity());
		 values.put(KEY_ADDRESS, register.getAddress());
		 
		        
		 // Rows are matched on id alone; the result is the number of rows changed, 0 when no row
		 // has that id.
		 return db.update(TABLE_REGISTER,values,KEY_ID + " = ?", new String[] { String.valueOf(register.getID()) });      
	}
    
	/**
	 * Every row with this phone number is removed.
	 */
	public void deleteRegister(String phone_number) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 db.delete(TABLE_REGISTER, KEY_PHONE + " = ?",
		        new String[] { phone_number });
		 
		 db.close();
	}
	
	public void deleteallRegisters() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row but keeps the table.
		db.delete(TABLE_REGISTER, null, null);
		 
		db.close();
	}
	

	
	public int getContactsCount() {
		 // The count comes from fetching every row and reading the cursor's size; an empty table
		 // gives 0.
		 String countQuery = "SELECT  * FROM " + TABLE_REGISTER;
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(countQuery, null);
		 int count = cursor.getCount();
		 cursor.close();
		 
		 // return count
		 return count;
	}
}
