/*
 * A thin wrapper that shows and cancels one ProgressDialog with a fixed please-wait message.
 */
package com.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog; Back closes it.
 */
public class ProgressDialogXinhu {

	private ProgressDialog dialog;

	public ProgressDialogXinhu(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setMessage("请稍后...");
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}
}
