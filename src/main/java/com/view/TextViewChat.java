/*
 * A TextView with the two standard constructors, so chat rows can build it in code or inflate it
 * from layout XML; setTextChat shows the text unchanged.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;

/**
 * The text of a chat row.
 */
public class TextViewChat extends TextView {

	public TextViewChat(Context context) {
		super(context);
	}

	public TextViewChat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the message; emoticon codes such as [微笑] (keys of emots) stay as text. */
	public void setTextChat(Context context, String text, Map<String, String> emots) {
		setText(text);
	}
}
