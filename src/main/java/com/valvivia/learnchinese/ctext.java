/*
 * Shows the activity_ctext layout and nothing else; it keeps no state and handles no input.
 */
package com.valvivia.learnchinese;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ctext extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctext);
    }
}
