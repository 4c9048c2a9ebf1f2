/*
 * Checks three rules the other screen tests depend on. The shiping screen numbers its ten episode
 * slots per part and picks their backgrounds. The ceshi practice screen shows chat records already
 * stored in the local database. The recording popup's level follows the microphone's amplitude.
 * The Mic shadow stands in for every MediaRecorder in this class, so a test sets Mic.amplitude
 * before the screen polls it, and reads Mic.started to learn which recorder a touch started.
 */
package com.valvivia.learnchinese;

import android.content.Intent;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lib.Jiami;
import com.lib.SqliteClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens of ScreensTest rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenRulesTest.Mic.class)
public class ScreenRulesTest {

	/** A microphone that hears the given peak amplitude; started is the recorder last started. */
	@Implements(MediaRecorder.class)
	public static class Mic extends ShadowMediaRecorder {
		/**
		 * Every getMaxAmplitude call on any recorder returns this until the test changes it; it is
		 * static so the test can set it without finding the shadow instance.
		 */
		static int amplitude;
		/**
		 * Each start() overwrites this, so after a press it names the recorder that press began,
		 * and a later start replaces it.
		 */
		static ShadowMediaRecorder started;

		@Implementation
		protected int getMaxAmplitude() {
			return amplitude;
		}

		@Override
		@Implementation
		protected void start() {
			started = this;
			// Calling super keeps the shadow's own state tracking, so getState later reports
			// STATE_RECORDING for this recorder.
			super.start();
		}
	}

	@Test
	public void shipingNumbersEpisodesPerPart() throws Exception {
		// Book "3" matches the 第 三 册 in every expected title; s2 then picks each of the six parts
		// in turn.
		IndexActivity.s1 = "3";
		for (int part = 1; part <= 6; part++) {
			IndexActivity.s2 = "" + part;
			shiping s = AppRun.open(new Intent(ScreensTest.app(), shiping.class));
			// k takes only 1 and 10, the first and last of each part's ten slots.
			for (int k = 1; k <= 10; k += 9) {
				// Episode numbers run on across parts: part 3, slot 10 gives 10 * 2 + 10 = 30, and
				// part 1, slot 1 gives 1.
				int n = 10 * (part - 1) + k;
				assertEquals("《教 你 学 汉 语》\n  第 三 册 第 " + n + " 集", ScreensTest.text(s, s.getResources()
						.getIdentifier("vedio_num" + k, "id", s.getPackageName())));
				View tv = s.findViewById(s.getResources().getIdentifier("tv" + k, "id", s.getPackageName()));
				// The slot's background must be built from drawable d1_<n>j, for example d1_30j
				// for part 3, slot 10.
				assertEquals(s.getResources().getIdentifier("d1_" + n + "j", "drawable", s.getPackageName()),
						shadowOf(tv.getBackground()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void practiceLoadsStoredChatRecords() throws Exception {
		AppRun.server();
		SqliteClass db = new SqliteClass(ScreensTest.app());
		// The content is stored Base64-encoded, so the screen must decode it to show 你好. The row
		// is written and the helper closed before the activity opens, so ceshi finds it when it is
		// created.
		db.getWritableDatabase().execSQL("insert into chatrecord (id,type,sendid,receid,sendname,face,cont,optdt,fileid) values (?,?,?,?,?,?,?,?,?)",
				new Object[]{1, "", "2", "", "王芳", "", Jiami.base64encode("你好"), "2026-01-01 10:00:00", "0"});
		db.close();
		ceshi c = AppRun.open(new Intent(ScreensTest.app(), ceshi.class));
		// texts ends each TextView's text with |, so this checks for a view whose whole text is
		// 你好.
		assertTrue(ScreensTest.texts(c.findViewById(R.id.showview0)).contains("你好|"));
	}

	@Test
	public void recordingLevelFollowsAmplitude() throws Exception {
		AppRun.server();
		ceshi c = AppRun.open(new Intent(ScreensTest.app(), ceshi.class));
		View b = c.findViewById(R.id.azsh);
		Mic.amplitude = 1; // 0 dB and below are skipped
		// A press at (10,10), inside the button, starts a take and shows the popup whose icon is
		// read below.
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ImageView icon = ScreensTest.popup().getContentView().findViewById(R.id.iv_recording_icon);
		// Advancing the main looper 500 ms lets the screen's level update run; amplitude 1 is 20
		// log10 1 = 0 dB, so the level stays 0.
		ScreensTest.later(500);
		assertEquals(0, icon.getDrawable().getLevel());
		// Worked case for 1000: 20 log10 1000 = 60 dB, and 3000 + 6000 * 60 / 100 = 6600.
		int[] amp = {10, 1000, 100000};
		int[] level = {4200, 6600, 9000}; // 3000 + 6000 * (20 log10 amp) / 100
		for (int i = 0; i < 3; i++) {
			Mic.amplitude = amp[i];
			ScreensTest.later(500);
			assertEquals(level[i], icon.getDrawable().getLevel());
		}
		// Releasing inside the button ends the first take; idle runs what the release posted
		// before the next press.
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		AppRun.idle();
		// a take slid away stops and frees the microphone, and the next take records on a new one
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ShadowMediaRecorder slid = Mic.started;
		// A release at y -50 lies above the button, which the screen treats as sliding the take
		// away.
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -50, 0));
		AppRun.idle();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, slid.getState());
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A different shadow proves the new press built a new recorder rather than restarting the
		// released one.
		assertNotSame(slid, Mic.started);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, Mic.started.getState());
		// The last take is slid away too, so the test leaves no recorder running.
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -50, 0));
		AppRun.idle();
	}
}
