/*
 * Shows the we layout when the activity is created and does nothing else.
 */
package com.valvivia.learnchinese;

import android.os.Bundle;

import com.lib.RockActivity;

public class we extends RockActivity{
   @Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.we);
	
}
}
