// Stand-in for the iFlytek speech SDK's EvaluatorListener: read-aloud evaluation callbacks.
package com.iflytek.cloud;

public interface EvaluatorListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(EvaluatorResult result, boolean isLast);

	void onError(SpeechError error);
}
