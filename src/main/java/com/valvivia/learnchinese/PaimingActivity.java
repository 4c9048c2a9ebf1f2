/*
 * RockActivity screen that only inflates the paiming layout.
 */
package com.valvivia.learnchinese;

import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lib.RockActivity;

public class PaimingActivity extends RockActivity {
	private Button btnobj;
	private Button gyzmobj;
	private InputMethodManager mInputMethodManager;
	private EditText userobj;
	private EditText passobj;

	private Boolean loginbool = false;

	private String olduser = "";

	private String ltype = "0";

	/**
	 * Overrides RockActivity's initCreate, the only setup step here; no view is looked up or bound
	 * to the fields in this method.
	 */
	@Override
	protected void initCreate() {
		setContentView(R.layout.paiming);

	}

}
