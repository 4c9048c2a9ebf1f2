// Stand-in for the iFlytek speech SDK's SpeechSynthesizer. No audio is made: it walks through the text it
// is given one character per tick (tick length from the "speed" parameter, 0-100, default 50) and drives
// the SynthesizerListener with buffer and speak progress, pause/resume and completion, on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechSynthesizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> params = new HashMap<String, String>();
	private SynthesizerListener listener;
	private String text;
	private int pos = -1;
	private boolean paused;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			int len = text.length();
			if (pos < 0) {
				pos = 0;
				listener.onSpeakBegin();
			} else if (pos < len) {
				int pct = (pos + 1) * 100 / len;
				listener.onBufferProgress(pct, 0, pos + 1, null);
				listener.onSpeakProgress(pct, pos, pos + 1);
				pos++;
			} else {
				SynthesizerListener l = listener;
				listener = null;
				l.onCompleted(null);
				return;
			}
			handler.postDelayed(this, stepMillis());
		}
	};

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (initListener != null) {
			synthesizer.handler.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return synthesizer;
	}

	/** PARAMS with null clears every parameter. */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
		else params.put(key, value);
		return true;
	}

	private long stepMillis() {
		int speed = 50;
		try {
			speed = Integer.parseInt(params.get(SpeechConstant.SPEED));
		} catch (Exception e) {
		}
		return 20000 / (Math.max(0, Math.min(100, speed)) + 50);
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		if (text == null || text.length() == 0) return ErrorCode.ERROR_EMPTY_UTTERANCE;
		stopSpeaking();
		this.text = text;
		this.listener = listener;
		pos = -1;
		handler.post(tick);
		return ErrorCode.SUCCESS;
	}

	public void pauseSpeaking() {
		if (listener == null || paused) return;
		paused = true;
		handler.removeCallbacks(tick);
		final SynthesizerListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onSpeakPaused();
			}
		});
	}

	public void resumeSpeaking() {
		if (listener == null || !paused) return;
		paused = false;
		final SynthesizerListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onSpeakResumed();
			}
		});
		handler.post(tick);
	}

	public void stopSpeaking() {
		handler.removeCallbacks(tick);
		listener = null;
		paused = false;
	}

	public boolean destroy() {
		stopSpeaking();
		return true;
	}
}
