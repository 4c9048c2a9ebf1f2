/*
 * Shrinks large pictures by decoding them with a power-of-two sample size and saving a JPEG copy.
 */
package com.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

/**
 * Image helpers.
 */
public class Image {

	/**
	 * Writes a copy of the picture at most 1024 pixels on its longer side, as JPEG, under
	 * RockFile.getDir("temp") and returns its path; returns path itself when it is no picture.
	 */
	public static String squashSize(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the width and height, without loading any pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1024) o.inSampleSize *= 2;
		Bitmap bm = BitmapFactory.decodeFile(path, o);
		if (bm == null) return path;
		String out = RockFile.getDir("temp") + "/squash" + CDate.gettime() + ".jpg";
		try {
			FileOutputStream fo = new FileOutputStream(out);
			// Saved at JPEG quality 80.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, fo);
			fo.close();
		} catch (Exception e) {
			return path;
		}
		return out;
	}
}
