/*
 * Displays the activity_como_funciona layout and adds no behaviour of its own, so the default back
 * handling finishes it.
 */
package com.cynelix.tuconductorelegidoaguila;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the how-it-works picture; back returns to the start menu.
 */
public class ComoFuncionaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_como_funciona);
	}
}
