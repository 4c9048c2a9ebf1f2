/*
 * Gives the camera a file to write into, creating the capture folder and an empty file when either
 * is missing.
 */
package com.valvivia.learnchinese;

import com.lib.RockFile;

import java.io.File;
import java.io.IOException;

/**
 * Files for the camera, in RockFile.getDir("capture").
 */
public class FileManager {

	/** The file name in the capture folder, created when absent. */
	public static File createFileIfNeed(String fileName) throws IOException {
		File file = new File(RockFile.getDir("capture"), fileName);
		if (!file.exists()) file.createNewFile();
		return file;
	}
}
