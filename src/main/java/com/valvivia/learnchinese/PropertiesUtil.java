/*
 * Writes and reads single key-value pairs in properties files under a fixed rockxinhuapk folder on
 * external storage; add appends, and readText loads the whole file.
 */
package com.valvivia.learnchinese;

import android.content.Context;
import android.os.Environment;

import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

public class PropertiesUtil {
	Properties prop = null;
	String pro_value = "";
	private boolean hasSD = false;
	private Context context;
	private String SDPATH;
	private String FILESPATH;

	public PropertiesUtil(Context context) {
		this.context = context;
		hasSD = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		SDPATH = Environment.getExternalStorageDirectory().getPath();
		FILESPATH = this.context.getFilesDir().getPath();
	}

	public void add(String sn, String sv, String fn) {
		Properties properties = new Properties();
		properties.setProperty(sn, sv);
		try {
			// Append mode adds a new block, with Properties' date comment line, on each call; when
			// the file is loaded, the last entry for a repeated key wins.
			FileWriter writer = new FileWriter(SDPATH + "/rockxinhuapk/" + fn,
					true);
			properties.store(writer, null);
			writer.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public String readText(String str, String fn) {
		Properties properties = new Properties();
		try {
			FileReader reader = new FileReader(SDPATH + "/rockxinhuapk/" + fn);
			properties.load(reader);
			reader.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Concatenation returns the text null for a missing key or an unreadable file, never a
		// Java null.
		return "" + properties.get(str);
	}
}
