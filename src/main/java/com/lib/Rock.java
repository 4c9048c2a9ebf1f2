/*
 * Null-tolerant string checks, plus thin wrappers over view inflation, string resources, toasts
 * and the clipboard.
 */
package com.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Small helpers shared by the screens.
 */
public class Rock {

	/** Null-safe string equality; two nulls are equal. */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEmpt(String s) {
		return s == null || s.length() == 0;
	}

	/** Whether s contains part; false when either is null. */
	public static boolean contain(String s, String part) {
		return s != null && part != null && s.contains(part);
	}

	public static View getView(Context context, int layout) {
		// The view is inflated with no parent, so the root's layout parameters take effect only
		// once it is added to a parent.
		return LayoutInflater.from(context).inflate(layout, null);
	}

	/** The string resource with this name, or the name itself when there is none. */
	public static String getstring(Context context, String name) {
		// getIdentifier returns 0 when no string resource has that name, and that case returns the
		// name itself; a name with no resource, such as "xyz", comes back as "xyz".
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? name : context.getString(id);
	}

	public static void Toast(Context context, String text) {
		android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
	}

	public static void copy(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the clipboard's current content with the text, labelled "text".
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
