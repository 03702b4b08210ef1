/*
 * Activity for the about tab: it inflates the about layout with no parent and shows it as its
 * whole content.
 */
package com.QuadeLix;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class aboutus extends Activity {
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.aboutus, null);
		setContentView(view);	
	}
}
