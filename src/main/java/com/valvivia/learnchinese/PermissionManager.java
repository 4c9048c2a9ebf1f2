/*
 * Asks for the camera permission only when it is missing. The returned flag tells the caller to
 * wait for the permission result instead of opening the camera now.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permission checks.
 */
public class PermissionManager {

	/**
	 * True when the camera permission is missing and was asked for (the answer goes to the
	 * activity's onRequestPermissionsResult with requestCode); false when it is granted.
	 */
	public static boolean checkCameraPermission(Context context, Activity activity, int requestCode) {
		if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		// The request goes through activity, while the check above uses context.
		ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, requestCode);
		return true;
	}
}
