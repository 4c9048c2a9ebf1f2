package com.iflytek.voicedemo;

/**
 * Speech synthesis demo screen name. ceshiImage only takes its simple name as a log tag.
 */
public class TtsDemo {
}
