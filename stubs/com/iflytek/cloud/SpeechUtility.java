// Stand-in for the iFlytek speech SDK's SpeechUtility: start-up of the (stand-in) speech engines.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		return utility;
	}

	public static SpeechUtility getUtility() {
		return utility;
	}
}
