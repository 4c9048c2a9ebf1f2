/*
 * Keeps a local copy of the file records the server sends and opens them by id through an
 * ACTION_VIEW intent on their full address. init stores the context and database for the static
 * methods. savefilerecord and openimageview need init first, while openfile builds its own
 * database from the context it is given.
 */
package com.valvivia.learnchinese;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.lib.Json;
import com.lib.SqliteClass;

import java.util.Map;

/**
 * Records of files sent through the server (table filerecord) and opening them.
 */
public class DownLoad {

	private static Context context;
	private static SqliteClass sqlite;

	public static void init(Context ctx, SqliteClass db) {
		context = ctx;
		sqlite = db;
	}

	/** Stores the server's file record (JSON: id, fileext, filename, filepath, thumbpath, filesizecn, adddt). */
	public static void savefilerecord(String json) {
		Map<String, String> map = Json.getJsonObject(json);
		ContentValues cv = new ContentValues();
		for (String k : new String[]{"id", "fileext", "filename", "filepath", "thumbpath", "filesizecn", "adddt"}) {
			// Missing keys are stored as null columns, and downpath is never filled here.
			cv.put(k, map.get(k));
		}
		// replace overwrites an earlier record that has the same id.
		sqlite.getWritableDatabase().replace("filerecord", null, cv);
	}

	/** Opens the file of the record fileid from the server in a viewer. */
	public static void openfile(Context ctx, String fileid) {
		Cursor c = new SqliteClass(ctx).getReadableDatabase()
				.rawQuery("select filepath from filerecord where id=?", new String[]{fileid});
		try {
			if (!c.moveToFirst() || c.getString(0) == null) return;
			String path = c.getString(0);
			// Relative paths get the server base plus one slash: "upload/a.jpg" and
			// "/upload/a.jpg" both become base + "/upload/a.jpg".
			String url = path.startsWith("http") ? path : Xinhu.getbaseurl() + (path.startsWith("/") ? "" : "/") + path;
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} finally {
			c.close();
		}
	}

	/** Opens the picture of the record fileid (init must have been called). */
	public static void openimageview(String fileid) {
		openfile(context, fileid);
	}
}
