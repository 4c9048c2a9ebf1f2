// Stand-in for the iFlytek speech SDK's SpeechUtility: start-up of the (stand-in) speech engines.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
