// Stand-in for the iFlytek speech SDK's SpeechEvent: event type and bundle key names.
package com.iflytek.cloud;

public class SpeechEvent {
	public static final int EVENT_TTS_BUFFER = 21001;
	public static final String KEY_EVENT_TTS_BUFFER = "buffer";
}
