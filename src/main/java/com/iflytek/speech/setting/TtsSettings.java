/*
 * Shows the preference screen described by R.xml.tts_setting and stores every choice in the shared
 * preferences file PREFER_NAME instead of the app's default file.
 */
package com.iflytek.speech.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.valvivia.learnchinese.R;

/**
 * Speech synthesis settings (speed, pitch, volume, audio stream), kept in the PREFER_NAME
 * preferences that ceshiImage reads.
 */
public class TtsSettings extends PreferenceActivity {
	public static final String PREFER_NAME = "com.iflytek.setting";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call has to come before addPreferencesFromResource, so that the loaded preferences
		// read from and write to PREFER_NAME.
		getPreferenceManager().setSharedPreferencesName(PREFER_NAME);
		addPreferencesFromResource(R.xml.tts_setting);
	}
}
