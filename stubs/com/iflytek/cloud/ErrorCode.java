// Stand-in for the iFlytek speech SDK's ErrorCode: the result codes the stand-in engines give.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	public static final int ERROR_ENGINE_BUSY = 10132;
	public static final int ERROR_EMPTY_UTTERANCE = 10118;
}
