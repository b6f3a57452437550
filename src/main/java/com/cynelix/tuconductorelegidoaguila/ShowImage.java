/*
 * Shows one photo received as a Base64 string in the launching intent's "foto" extra, and rotates
 * it by 90 degrees on each tap. The back key opens Datos_Conductor_Activity with an empty
 * "mensaje" extra and finishes this screen.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class ShowImage extends Activity{
	ImageView iv_foto;
	String foto_recibida;
	Bitmap foto;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_show_image);
	        iv_foto=(ImageView)findViewById(R.id.iv_foto);
	        try{
	        	// A missing extras bundle or an undecodable string throws into the catch below,
	        	// which leaves foto null.
	        	foto_recibida=getIntent().getExtras().getString("foto");
	        	 byte[] decodedByte = Base64.decode(foto_recibida,Base64.DEFAULT);
	  	          foto = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	  	          iv_foto.setImageBitmap(foto);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
	        // Each tap builds a new bitmap from the current one, so rotations accumulate. Four
	        // taps return the original orientation. Without a decoded photo a tap does nothing.
	        iv_foto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (foto == null) {
						return;
					}
					Matrix matrix = new Matrix();
			        matrix.postRotate(90);
			        // With a 90-degree turn the new bitmap's width and height swap; passing true
			        // smooths the rotated pixels.
			        foto=Bitmap.createBitmap(foto, 0, 0, foto.getWidth(), foto.getHeight(), matrix, true);
			        iv_foto.setImageBitmap(foto);
					
				}
			});
	  }
	  @Override
		  public void onBackPressed() {
		         // Back is replaced by an explicit start of the previous screen plus finish().
		         Intent volver = new Intent(this,Datos_Conductor_Activity.class);
		               volver.putExtra("mensaje","");
		               
		        startActivity(volver);
		        finish();
		        super.onBackPressed();
		  }
}
