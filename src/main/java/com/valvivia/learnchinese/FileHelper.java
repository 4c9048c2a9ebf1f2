/*
 * Creates named text files directly in the app's external folder and overwrites their content; the
 * context is not used.
 */
package com.valvivia.learnchinese;

import android.content.Context;

import com.lib.RockFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Small text files in the app's folder RockFile.getDir("").
 */
public class FileHelper {

	public FileHelper(Context context) {
	}

	/** Creates the file when absent. */
	public File createSDFile(String fileName) throws IOException {
		// getDir("") is the folder rockxinhuapk itself.
		File file = new File(RockFile.getDir(""), fileName);
		if (!file.exists()) file.createNewFile();
		return file;
	}

	/** Replaces the file's content with str. */
	public void writeSDFile(String str, String fileName) throws IOException {
		// FileWriter truncates any existing content and writes in the platform's default charset.
		FileWriter w = new FileWriter(new File(RockFile.getDir(""), fileName));
		w.write(str);
		w.close();
	}
}
