/*
 * Path and file helpers around the folder rockxinhuapk: making folders, names and extensions,
 * readable sizes, deleting trees, resolving chosen uris and saving base64 data.
 */
package com.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Files of the app, kept under the folder "rockxinhuapk" of the external storage.
 */
public class RockFile {

	/** The folder rockxinhuapk/name on the external storage, created when absent. */
	public static String getDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "rockxinhuapk/" + name);
		// mkdirs also creates missing parent folders, and the path is returned whatever it
		// reports.
		if (!dir.exists()) dir.mkdirs();
		return dir.getPath();
	}

	public static boolean isimg(String ext) {
		// The commas on both sides match whole extensions only: "jp" fails because ",jp," is not
		// in the list. Case is ignored.
		return ext != null && ",jpg,jpeg,png,gif,bmp,webp,".contains("," + ext.toLowerCase(Locale.ROOT) + ",");
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteDirFile(String path) {
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] list = f.listFiles();
		// Children are deleted first because a folder with content cannot be deleted; for a plain
		// file, listFiles gives null.
		if (list != null) for (File c : list) delete(c);
		f.delete();
	}

	/** The size of a file as text, e.g. "512 B", "12.50 KB", "1.20 MB". */
	public static String getFilesizecn(String path) {
		long n = new File(path).length();
		if (n < 1024) return n + " B";
		// 12800 bytes gives "12.50 KB", and 1258291 bytes gives "1.20 MB".
		if (n < 1024 * 1024) return String.format(Locale.ROOT, "%.2f KB", n / 1024.0);
		return String.format(Locale.ROOT, "%.2f MB", n / 1024.0 / 1024.0);
	}

	public static String getFilename(String path) {
		// With no slash, lastIndexOf is -1, so the whole path is returned as the name.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The lower-case extension without the dot, or "" when there is none. */
	public static String getExt(String path) {
		String name = getFilename(path);
		int i = name.lastIndexOf('.');
		// Only the file name is searched, so a dot in a folder name is ignored; "a.b/c" gives "",
		// and "x/b.tar.GZ" gives "gz".
		return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT);
	}

	/** The file path behind a chosen uri, or "" when it has none. */
	public static String getChangePath(Context context, Uri uri) {
		if (uri == null) return "";
		// File uris carry the path directly; any other uri asks its content provider for the _data
		// column.
		if ("file".equals(uri.getScheme())) return uri.getPath();
		String path = "";
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
			if (c != null && c.moveToFirst() && c.getString(0) != null) path = c.getString(0);
		} catch (Exception e) {
		} finally {
			if (c != null) c.close();
		}
		return path;
	}

	/** Writes base64 content to path; returns path, or "" when nothing was written. */
	public static String saveFiles(String base64, String path) {
		if (Rock.isEmpt(base64) || Rock.isEmpt(path)) return "";
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Invalid base64 or a failed write falls into the catch and returns "".
			out.write(Base64.decode(base64, Base64.DEFAULT));
			out.close();
			return path;
		} catch (Exception e) {
			return "";
		}
	}
}
