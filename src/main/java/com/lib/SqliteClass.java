/*
 * Opens rockxinhu.db at version 1 and creates its three tables the first time the file is made.
 * Options form a name-value store, used for appnum. getall runs raw selects and returns rows as
 * strings, and rows and getone are built on it. Each call gets the database from the helper and
 * closes only its own cursor.
 */
package com.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The app's local database: options (name, value), chatrecord and filerecord. The where and set
 * texts of getall, rows, getone and update are SQL fragments written by the callers.
 */
public class SqliteClass extends SQLiteOpenHelper {

	/** The columns of chatrecord, in the order loadrecord reads them. */
	public static String[] tn_recordfields = {"id", "type", "sendid", "receid", "sendname", "face", "cont", "optdt", "fileid"};

	public SqliteClass(Context context) {
		super(context, "rockxinhu.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, so replace in setOption keeps one row per option name.
		db.execSQL("create table options (name text primary key, value text)");
		db.execSQL("create table chatrecord (id integer primary key, type text, sendid text, receid text, sendname text, face text, cont text, optdt text, fileid text)");
		db.execSQL("create table filerecord (id integer primary key, fileext text, filename text, filepath text, thumbpath text, filesizecn text, downpath text, adddt text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getOption(String name) {
		return getOption(name, "");
	}

	/** The stored value of the option, or def when it is not stored. */
	public String getOption(String name, String def) {
		Cursor c = getReadableDatabase().rawQuery("select value from options where name=?", new String[]{name});
		try {
			// A stored null value also returns def.
			return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : def;
		} finally {
			c.close();
		}
	}

	public void setOption(String name, String value) {
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("value", value);
		// replace removes any row with the same name and inserts the new one.
		getWritableDatabase().replace("options", null, cv);
	}

	/** A random number made once for this install and kept as the option "appnum". */
	public String getappnum() {
		String num = getOption("appnum");
		if (Rock.isEmpt(num)) {
			// The random UUID without its dashes gives 32 hex characters.
			num = UUID.randomUUID().toString().replace("-", "");
			setOption("appnum", num);
		}
		return num;
	}

	/** The rows of a select as text, or null when there are none. */
	public String[][] getall(String sql) {
		Cursor c = getReadableDatabase().rawQuery(sql, null);
		try {
			ArrayList<String[]> rows = new ArrayList<String[]>();
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				// getString returns every column as text, so a count or an integer id comes back
				// as its digits.
				for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
				rows.add(row);
			}
			// No rows gives null rather than an empty array, which is why getone checks for null.
			return rows.isEmpty() ? null : rows.toArray(new String[0][]);
		} finally {
			c.close();
		}
	}

	/** The number of rows of table matching where. */
	public int rows(String table, String where) {
		String[][] rs = getall("select count(*) from " + table + " where " + where);
		// count(*) always returns exactly one row, so rs[0][0] is always present.
		return Integer.parseInt(rs[0][0]);
	}

	/** The first row of table matching where, with the given fields, or null. */
	public String[] getone(String table, String where, String fields) {
		// There is no order by, so SQLite decides which matching row comes first.
		String[][] rs = getall("select " + fields + " from " + table + " where " + where + " limit 1");
		return rs == null ? null : rs[0];
	}

	public void update(String table, String set, String where) {
		getWritableDatabase().execSQL("update " + table + " set " + set + " where " + where);
	}
}
