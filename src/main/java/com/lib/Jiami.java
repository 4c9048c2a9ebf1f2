/*
 * Hashing and base64 helpers for UTF-8 text that return "" instead of throwing.
 */
package com.lib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * md5 and base64 of UTF-8 text.
 */
public class Jiami {

	/** Lower-case hex md5 of the text. */
	public static String md5(String s) {
		try {
			// String.valueOf turns a null argument into the text "null", and that text is what
			// gets hashed.
			byte[] b = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			// & 0xff turns each signed byte into 0 to 255, so every byte gives two hex digits; -1
			// gives "ff".
			for (byte x : b) sb.append(String.format("%02x", x & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String base64encode(String s) {
		if (s == null) return "";
		// NO_WRAP keeps the result on one line with no line breaks.
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** The decoded text, or "" when s is empty or not base64. */
	public static String base64decode(String s) {
		if (Rock.isEmpt(s)) return "";
		try {
			return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
