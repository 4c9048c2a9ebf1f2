// Stand-in for the iFlytek usage statistics FlowerCollector: nothing is collected, every call is a no-op.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
