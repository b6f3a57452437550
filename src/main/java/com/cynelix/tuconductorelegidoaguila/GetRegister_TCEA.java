/*
 * Holds one registered user's profile: id, name, phone number, email, city and address. All fields
 * are Strings except the integer id, and each has a getter and a setter.
 */
package com.cynelix.tuconductorelegidoaguila;

/**
 * User registration data. The constructor without id leaves _id at 0.
 */
public class GetRegister_TCEA 
{
	/**
	 * Local row key. It is 0 until the full constructor or setID sets it.
	 */
	int _id;
	String _name;
	String _phone_number;
	String _email;
	String _city;
	String _address;
	
	
	
	// Empty constructor
	public GetRegister_TCEA(){
	}

	// constructor
	public GetRegister_TCEA(int id, String name,
			String phone_number, String email, String city, String address) {
		// Copies all six values in parameter order, including the id.
		this._id = id;
		this._name = name;
		this._phone_number = phone_number;
		this._email = email;
		this._city = city;
		this._address = address;
		
	}
	
	//constructor
		public GetRegister_TCEA(String name, String phone_number, String email, String city, String address) {
			
			// The five arguments share a type, so they must come as name, phone, email, city,
			// address. Otherwise values land in the wrong fields with no compile error.
			this._name = name;
			this._phone_number = phone_number;
			this._email = email;
			this._city = city;
			this._address = address;
			
	}
	
	// Get ID
		public int getID(){
			return this._id;	
		}
	// Set ID
		public void setID (int id){
			this._id = id; 
		}
	
	//Get Name
		public String getName(){
			return this._name;	
		}
	//Set Name
		public void setName(String name){
			this._name =  name; 
		}
	
	// getPhoneNumber
		public String getPhoneNumber(){
			return this._phone_number;	
		}
	//setPhoneNumber
		public void setPhoneNumber(String phoneNumber){
			this._phone_number = phoneNumber; 
		}
		
	// getEmail
		public String getEmail(){
			return this._email;	
		}
	//setEmail
		public void setEmail(String email){
			this._email = email; 
		}
			
	// getCity
		public String getCity(){
			return this._city;	
		}
	//setCity
		public void setCity(String city){
			this._city = city; 
		}
	
	// getAddress
		public String getAddress(){
			return this._address;	
		}
	//setAddress
		public void setAddress(String address){
			this._address = address; 
		}

	
}
