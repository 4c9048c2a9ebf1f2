/*
 * Subclasses override hooks instead of the Android callbacks. onCreate builds SqliteClass and
 * appnum before calling initCreate, so initCreate can use both. onActivityResult forwards to
 * ActivityResult. Network replies and timers arrive at myhandler, which turns them into
 * handleCallback(msg, text); subclasses tell requests apart by msg.what. msgtishi shows feedback
 * in msgview, which subclasses set in initCreate.
 */
package com.lib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the app's screens: creates the local database, runs initCreate, routes clicks to
 * ViewClick and handler messages to handleCallback.
 */
public class RockActivity extends AppCompatActivity {

	protected SqliteClass Sqlite;
	protected String appnum = "";
	protected TextView msgview;
	/** The what of a screen's sendinfor post (ceshi2, chuangguan, one_1 use it). */
	protected int what_sendcont = 3001;

	/**
	 * Made with the instance on the main looper, so instances that never start can still post to
	 * it. The text is msg.obj when it is a String, else the "result" of its Bundle, else "".
	 */
	protected Handler myhandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A String obj takes precedence; a Bundle "result" is used only when obj is not a
			// String.
			String text = "";
			if (msg.obj instanceof String) {
				text = (String) msg.obj;
			} else if (msg.peekData() != null && msg.peekData().getString("result") != null) {
				text = msg.peekData().getString("result");
			}
			handleCallback(msg, text);
		}
	};

	protected View.OnClickListener OnViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewClick(v);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Sqlite = new SqliteClass(this);
		// appnum is read, or created on the first run, before initCreate runs.
		appnum = Sqlite.getappnum();
		initCreate();
	}

	protected void initCreate() {
	}

	protected void ViewClick(View v) {
	}

	protected void handleCallback(Message msg, String text) {
	}

	public void initData(int one, int two) {
	}

	protected void ActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityResult(requestCode, resultCode, data);
	}

	public void msgtishi(String msg) {
		msgtishi(msg, "", 0);
	}

	public void msgtishi(String msg, int time) {
		msgtishi(msg, "", time);
	}

	/**
	 * Shows msg in msgview (in the given color, if any) and hides it after time seconds when time
	 * is above 0. Without a msgview the text goes to a Toast.
	 */
	public void msgtishi(final String msg, String color, int time) {
		if (msgview == null) {
			Rock.Toast(this, msg);
			return;
		}
		msgview.setText(msg);
		if (!Rock.isEmpt(color)) msgview.setTextColor(Color.parseColor(color));
		msgview.setVisibility(View.VISIBLE);
		// The text is hidden only if msgview still shows this same text. So after msgtishi("a", 2)
		// and then msgtishi("b") within two seconds, the older timer leaves "b" visible.
		if (time > 0) RunnableTime(new Runnable() {
			public void run() {
				if (msg.equals(msgview.getText().toString())) msgview.setVisibility(View.GONE);
			}
		}, time * 1000L);
	}

	public void msgerror(String msg) {
		msgtishi(msg, "#ff0000", 0);
	}

	public void RunnableTime(Runnable r, long delay) {
		// Posted on the main looper, so r runs on the UI thread.
		myhandler.postDelayed(r, delay);
	}

	public void RunTimer(int what, long delay) {
		// The empty message reaches handleCallback with that what and the text "".
		myhandler.sendEmptyMessageDelayed(what, delay);
	}

	public void startSimpleActivity(Class<?> c) {
		startActivity(new Intent(this, c));
	}
}
