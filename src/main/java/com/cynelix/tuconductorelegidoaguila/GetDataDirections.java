/*
 * Holds one saved address with its integer id, as a plain record read and written through getters
 * and setters.
 */
package com.cynelix.tuconductorelegidoaguila;

public class GetDataDirections 
{
	int _id;
	String _direccion;
	
	
	// Empty constructor
	public GetDataDirections(){
	}

	// constructor
	public GetDataDirections(int id, String direccion)
	{
		this._id = id;
		this._direccion = direccion;
	
		
	}
	
	//constructor
		public GetDataDirections(String direccion)
		{
		
			// This constructor leaves _id at 0, the int default, until setID is called.
			this._direccion = direccion;
			
		}
	
	// Get ID
		public int getID(){
			return this._id;	
		}
	// Set ID
		public void setID (int id){
			this._id = id; 
		}
	
	//Get Direccion
		public String getDireccion(){
			return this._direccion;	
		}
	//Set Direccion
		public void setDireccion(String direccion){
			this._direccion =  direccion; 
		}
	
	
	
}
