/*
 * Gives date and time text for server posts and durations for display. getserverdt shifts the
 * phone's clock by SPLITTIME before formatting.
 */
package com.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times. SPLITTIME is the server's clock minus the phone's, in seconds (the option
 * "splittime"), so getserverdt gives the server's time.
 */
public class CDate {

	public static int SPLITTIME = 0;

	/** Server time as "yyyy-MM-dd HH:mm:ss". */
	public static String getserverdt() {
		// SPLITTIME is multiplied by a long, so the milliseconds are computed as a long value. For
		// example, a SPLITTIME of 30 adds 30000 ms.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date(gettime() + SPLITTIME * 1000L));
	}

	/** Milliseconds since 1970. */
	public static long gettime() {
		return System.currentTimeMillis();
	}

	/** A duration in milliseconds as "mm:ss", e.g. 65000 gives "01:05". */
	public static String long2String(long time) {
		long s = time / 1000;
		// Minutes are not capped at 59: 3725000 ms gives "62:05".
		return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
	}
}
