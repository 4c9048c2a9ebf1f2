// Stand-in for the iFlytek speech SDK's SpeechEvaluator (read-aloud evaluation). There is no microphone
// or cloud: startEvaluating "hears" the given text read one unit (a Chinese character or a Latin word)
// per 200 ms and scores each unit heard from its characters (60-100), a unit not heard before
// stopEvaluating 0; the total is their mean. The result,
// delivered on the main looper, is XML-ish:
// <xml_result><read_chapter content=".." total_score="87.3" word_count="3"><word content=".." total_score=".."/>..</read_chapter></xml_result>
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Locale;

public class SpeechEvaluator {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private EvaluatorListener listener;
	private String text;
	private ArrayList<String> units;
	private int pos;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (pos == 0) listener.onBeginOfSpeech();
			if (pos < units.size()) {
				pos++;
				handler.postDelayed(this, 200);
			} else {
				finish();
			}
		}
	};

	public static SpeechEvaluator createEvaluator(Context context, final InitListener initListener) {
		SpeechEvaluator evaluator = new SpeechEvaluator();
		if (initListener != null) {
			evaluator.handler.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return evaluator;
	}

	/** The stand-in scores every text the same way, so the parameters are not kept. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startEvaluating(String text, String params, EvaluatorListener listener) {
		if (isEvaluating()) return ErrorCode.ERROR_ENGINE_BUSY;
		this.text = text == null ? "" : text;
		this.listener = listener;
		units = new ArrayList<String>();
		for (int i = 0; i < this.text.length(); i++) {
			char c = this.text.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				int j = i;
				while (j < this.text.length() && this.text.charAt(j) < 128 && Character.isLetterOrDigit(this.text.charAt(j))) j++;
				units.add(this.text.substring(i, j));
				i = j - 1;
			} else if (Character.isLetterOrDigit(c)) {
				units.add(String.valueOf(c));
			}
		}
		pos = 0;
		if (units.isEmpty()) {
			final EvaluatorListener l = listener;
			this.listener = null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					l.onError(new SpeechError(ErrorCode.ERROR_EMPTY_UTTERANCE, "评测文本为空"));
				}
			});
			return ErrorCode.SUCCESS;
		}
		handler.post(tick);
		return ErrorCode.SUCCESS;
	}

	/** The reading is over: evaluate what was heard of the text now. */
	public void stopEvaluating() {
		if (!isEvaluating()) return;
		handler.removeCallbacks(tick);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (pos == 0) listener.onBeginOfSpeech();
				finish();
			}
		});
	}

	public void cancel() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	public boolean isEvaluating() {
		return listener != null;
	}

	private void finish() {
		EvaluatorListener l = listener;
		listener = null;
		StringBuilder words = new StringBuilder();
		int sum = 0;
		for (int i = 0; i < units.size(); i++) {
			int s = i < pos ? score(units.get(i)) : 0;
			sum += s;
			words.append("<word content=\"").append(units.get(i)).append("\" total_score=\"").append(s).append("\"/>");
		}
		String total = String.format(Locale.US, "%.1f", (float) sum / units.size());
		l.onEndOfSpeech();
		l.onResult(new EvaluatorResult("<xml_result><read_chapter content=\"" + text.replace("&", "&amp;")
				.replace("\"", "&quot;").replace("<", "&lt;") + "\" total_score=\"" + total + "\" word_count=\""
				+ units.size() + "\">" + words + "</read_chapter></xml_result>"), true);
	}

	private static int score(String unit) {
		int h = 0;
		for (int i = 0; i < unit.length(); i++) h = h * 31 + unit.charAt(i);
		return 60 + Math.abs(h % 41);
	}
}
