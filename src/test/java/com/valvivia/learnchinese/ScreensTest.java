/*
 * Drives the app's screens end to end under Robolectric, mostly starting from a login on the home
 * screen and following each activity a click starts, with AppRun opening, clicking and idling. The
 * static helpers find views, join the texts of a view tree, find the URL a screen's WebView loaded
 * and hold the record button through a whole take; ScreenRulesTest uses them too. Several tests
 * reset static fields of the screens first, because those fields outlive an activity and would
 * otherwise carry scores or flags in from earlier runs. Time passes only when a test advances the
 * main looper, through later or AppRun.idle.
 */
package com.valvivia.learnchinese;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.Gson;
import com.lib.RockFile;
import com.valvivia.learnchinese.test_webview_demo.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens beyond the levels, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Returns the most recent popup the app showed, so it names the recording popup only while no
	 * later popup has appeared.
	 */
	static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** Holds ceshi's record button: DOWN, the take the recorder would write, UP at height y. */
	static void take(ceshi c, byte[] data, float y) throws Exception {
		View b = c.findViewById(R.id.azsh);
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The press must show the recording popup, with its icon view, at once and before the take
		// is written.
		assertTrue(popup().isShowing());
		assertTrue(popup().getContentView().findViewById(R.id.iv_recording_icon) != null);
		// The bytes go to audio/123.amr before the release, so the screen finds them as the
		// finished recording; an empty array gives a zero-length take.
		FileOutputStream out = new FileOutputStream(new File(RockFile.getDir("audio"), "123.amr"));
		out.write(data);
		out.close();
		// y 10 releases on the button; a negative y such as -50 is above it and slides the take
		// away.
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		AppRun.idle();
		// Whatever the take's outcome, idling after the release must leave the popup closed.
		assertFalse(popup().isShowing());
	}

	static void later(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due in that span;
		// tasks due later stay queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** All texts under v, joined by "|". */
	static String texts(View v) {
		// Each text ends with |, so callers can match exact neighbours such as name|address|; a
		// view that is neither a TextView nor a ViewGroup adds nothing.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	static String texts(Activity a) {
		return texts(a.findViewById(android.R.id.content));
	}

	static WebView webview(View v) {
		// Depth-first search that returns the first WebView found, or null when the tree has none.
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webview(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		return null;
	}

	static String loaded(Activity a) {
		// Gives the URL last loaded into the first WebView under the screen's content view.
		return shadowOf(webview(a.findViewById(android.R.id.content))).getLastLoadedUrl();
	}

	@Test
	public void practiceRecordsScoresAndEndsOnResult() throws Exception {
		AppRun.server();
		// These screens keep text, scores, counters and a level flag in static fields, so they are
		// reset before a run that counts on them starting empty.
		ceshi.timuwenben = "";
		ceshi.sumfenshucode = 0;
		ceshi.onefanhui = 0;
		AudioRecoderUtils.ceshirun = 0;
		chuangguan.sys_into2 = false;
		IndexActivity home = AppRun.login("13800000002", "123456");
		AppRun.click(home, R.id.btn_learn);
		LearnActivity learn = AppRun.next(home);

		AppRun.click(learn, R.id.daka);
		assertEquals("考勤打卡", shadowOf(learn).peekNextStartedActivity().getStringExtra("title"));
		YingActivity ying = AppRun.next(learn);
		// The punch-in page URL is built from the API URL plus the admin token and id that the
		// login stored.
		assertEquals(Xinhu.APIURL + "?d=we&m=ying&a=daka&token=" + Xinhu.admintoken + "&adminid=" + Xinhu.adminid
				+ "&openfrom=androidapp", loaded(ying));

		AppRun.click(learn, R.id.image2);
		// Opening practice finishes the learn screen.
		assertTrue(learn.isFinishing());
		ceshi c = AppRun.next(learn);
		assertTrue(ceshi.pp.startsWith("谁说不是呢？"));
		assertEquals("我的名字叫美丽。", text(c, R.id.tigan));

		take(c, new byte[0], 10);
		// An empty take is too short, so it is rejected with this message instead of being scored.
		assertEquals("录音太短,请按住录音按钮录音", text(c, R.id.msg));
		take(c, new byte[4000], -50); // slid up: dropped, nothing uploaded
		assertEquals(1, AudioRecoderUtils.stopSend);

		take(c, new byte[3920], 10); // the length the server asks of the first sentence
		// The score arrives later, so the test waits until scbtn has text; 99 is the score for a
		// take of the asked length.
		AppRun.waitFor(() -> !text(c, R.id.scbtn).isEmpty());
		assertEquals("99", text(c, R.id.scbtn));
		// The first sentence is still shown 1400 ms after its score and has moved on by 1500 ms,
		// and the picture and cleared score change with it.
		later(1400);
		assertEquals("我的名字叫美丽。", text(c, R.id.tigan));
		later(100);
		assertEquals("我今年二十岁。", text(c, R.id.tigan));
		assertEquals("/images/u1/32.png", ceshi.imagepath);
		assertEquals("", text(c, R.id.scbtn));
		int sum = 99; // the set's last score comes with the end of the set and is not added
		// Sentences 32 to 40 are nine more takes of 3000 bytes, each followed by 1500 ms so the
		// next sentence shows before the next take.
		for (int n = 32; n <= 40; n++) {
			take(c, new byte[3000], 10);
			AppRun.waitFor(() -> !text(c, R.id.scbtn).isEmpty());
			if (n < 40) sum += Integer.parseInt(text(c, R.id.scbtn));
			later(1500);
		}
		// After the last take the set ends on 明天见！, with sumfenshucode at 1 and the last score,
		// 55, still shown.
		assertEquals("明天见！", text(c, R.id.tigan));
		assertEquals(1, (int) ceshi.sumfenshucode);
		assertEquals("55", text(c, R.id.scbtn));
		// xiayiti opens testfenshu with guanshu 3 and the summed score as a string, and closes
		// practice.
		AppRun.click(c, R.id.xiayiti);
		assertEquals(testfenshu.class.getName(), shadowOf(c).peekNextStartedActivity().getComponent().getClassName());
		assertEquals(3, (int) testfenshu.guanshu);
		assertEquals(sum + "", testfenshu.fenshu);
		assertTrue(c.isFinishing());
	}

	@Test
	public void videosOpenEpisodePage() throws Exception {
		AppRun.server();
		IndexActivity home = AppRun.login("13800000001", "123456");
		AppRun.click(home, R.id.btn_vedio2);
		Learn_vedioset set = AppRun.next(home);
		assertEquals("《教你学国家通用语言》（二）", text(set, R.id.part4));
		AppRun.click(set, R.id.my_btn02_1);
		shiping s = AppRun.next(set);
		// Slot 10 of the fourth part of book two is episode 10 * 3 + 10 = 40.
		assertEquals("《教 你 学 汉 语》\n  第 二 册 第 40 集", text(s, R.id.vedio_num10));
		AppRun.click(s, R.id.shipingother10);
		BrowserActivity b = AppRun.next(s);
		// The page for that slot is named by book, part and slot: 2_4_10.
		assertEquals(Xinhu.getbaseurl() + "/video/2_4_10.html", loaded(b));
	}

	@Test
	public void voicePlaysAndVoicetwoPausesStream() throws Exception {
		String[] urls = {"http://player.alicdn.com/video/aliyunmedia.mp4", "https://apd-549b978c8ec449ca8ffc8de4a1c88195.v.smtcdns.com/vhot2.qqvideo.tc.qq.com/AWAOkoXgmScgp1ZYtvHkS8O7KmLznFAhvLJsbmEpaNk0/i05284ieupg.p712.1.mp4?sdtfrom=v1010&guid=YOUR_GUID&vkey=YOUR_VKEY"};
		// Both streams are registered as 60-second media with no preparation delay, so players
		// given them can prepare.
		for (String u : urls) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(u), new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<MediaPlayer> made = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created from here on is collected, so the last entry is the one the
		// screen made most recently.
		ShadowMediaPlayer.setCreateListener((p, sp) -> made.add(p));

		// setup runs create, start and resume, so the player exists but has not been told to play.
		ActivityController<voice> vc = Robolectric.buildActivity(voice.class).setup();
		MediaPlayer p = made.get(made.size() - 1);
		assertEquals(DataSource.toDataSource(urls[0]), shadowOf(p).getDataSource());
		assertFalse(p.isPlaying());
		AppRun.click(vc.get(), R.id.btn_start);
		assertTrue(p.isPlaying());
		// Destroying the activity must take the player to END.
		vc.destroy(); // closing the screen releases its player
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());

		voicetwo t = AppRun.open(new Intent(app(), voicetwo.class));
		SurfaceView sv = t.findViewById(R.id.video_view);
		surface(sv, true);
		p = made.get(made.size() - 1);
		assertFalse(p.isPlaying()); // prepared off the main thread
		AppRun.idle();
		assertTrue(p.isPlaying());
		AppRun.click(t, R.id.btn_start);
		assertFalse(p.isPlaying());
		AppRun.click(t, R.id.btn_start);
		assertTrue(p.isPlaying());
		// the surface goes (to the background) and comes back: the old player is released, a new one plays
		surface(sv, false);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		surface(sv, true);
		AppRun.idle();
		assertTrue(made.get(made.size() - 1).isPlaying());
		// a stream that cannot be opened leaves no player behind, and a tap then does nothing
		ShadowMediaPlayer.addException(DataSource.toDataSource(urls[1]), new java.io.IOException("offline"));
		surface(sv, false);
		surface(sv, true);
		// The player made for the failing stream must already be released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(made.size() - 1)).getState());
		AppRun.click(t, R.id.btn_start);
	}

	static void surface(SurfaceView sv, boolean created) {
		// Calls every callback on the view's fake holder, as the system would when the surface is
		// created or destroyed.
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(sv).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : h.getCallbacks()) {
			if (created) cb.surfaceCreated(h);
			else cb.surfaceDestroyed(h);
		}
	}

	@Test
	public void rankShowsScoreAndTimeTabs() throws Exception {
		AppRun.server();
		IndexActivity home = AppRun.login("13800000001", "123456");
		AppRun.click(home, R.id.btn_rank);
		// The rank screen is started only after its data comes back, so the test waits for the
		// started intent.
		AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		rank_avtivity r = AppRun.next(home);
		// Parses the same JSON the screen read, kept on rank_avtivity.cons, to get the expected
		// order.
		scoreRank[] sr = new Gson().fromJson(rank_avtivity.cons.getScorerank(), scoreRank[].class);
		ViewGroup rows = r.findViewById(R.id.showview0).findViewById(R.id.list_Lin);
		assertEquals(sr.length, rows.getChildCount());
		for (int i = 0; i < sr.length; i++)
			assertTrue(texts(rows.getChildAt(i)).contains(sr[i].getName() + "|" + sr[i].getAddress() + "|"));
		assertTrue(texts(rows.getChildAt(0)).endsWith(sr[0].getTotal_score() + "分|"));
		// me becomes the 1-based position of 李华 in the score list, which text2 must show; the loop
		// relies on 李华 being in the list.
		int me = 1;
		while (!sr[me - 1].getName().equals("李华")) me++;
		assertEquals("" + me, ((TextView) r.findViewById(R.id.showview0).findViewById(R.id.text2)).getText().toString());

		AppRun.click(r, R.id.model2);
		// The second tab hides the score list.
		assertEquals(View.GONE, r.findViewById(R.id.showview0).getVisibility());
		String time = texts(r.findViewById(R.id.showview1));
		// seeded study times 720000 and 360000 (1/100 s) plus this run's requests
		assertTrue(time, time.matches(".*李华\\|北京市东城区\\|[^|]*\\|2小时\\|.*"));
		assertTrue(time, time.matches(".*王芳\\|上海市浦东新区\\|[^|]*\\|1小时\\|.*"));

		// The rank_avtivity in test_webview_demo must show the same data it reads from cons.
		Activity r2 = AppRun.open(new Intent(app(), com.valvivia.learnchinese.test_webview_demo.rank_avtivity.class));
		assertTrue(texts(r2.findViewById(R.id.showview0)).contains(sr[0].getName() + "|" + sr[0].getAddress() + "|"));
		AppRun.click(r2, R.id.model2);
		timeRank[] tr = new Gson().fromJson(rank_avtivity.cons.getTimerank(), timeRank[].class);
		assertTrue(texts(r2.findViewById(R.id.showview1)).contains("|" + tr[0].getStudytime() + "|"));
		// a score ranking of one learner shows that one row
		String all = rank_avtivity.cons.getScorerank();
		// Keeps the JSON up to the first closing brace and closes the array, leaving only the
		// first learner; this holds while the first record has no nested object.
		rank_avtivity.cons.setScorerank(all.substring(0, all.indexOf('}') + 1) + "]");
		r2 = AppRun.open(new Intent(app(), com.valvivia.learnchinese.test_webview_demo.rank_avtivity.class));
		rows = r2.findViewById(R.id.showview0).findViewById(R.id.list_Lin);
		assertEquals(1, rows.getChildCount());
		assertTrue(texts(rows).contains(sr[0].getName() + "|" + sr[0].getAddress() + "|"));
	}

	/** Takes the data the screen hands to the chart library. */
	@Implements(BarChart.class)
	public static class ChartData extends ShadowView {
		/**
		 * Static, so the test can read what the screen passed without finding the chart view; the
		 * test sets it to null before the screen opens.
		 */
		static BarData given;

		@Implementation
		protected void setData(BarData d) {
			given = d;
		}
	}

	@Test
	@Config(shadows = ChartData.class)
	public void jifenChartsLastSevenDays() throws Exception {
		AppRun.server();
		IndexActivity home = AppRun.login("13800000001", "123456");
		ChartData.given = null;
		AppRun.click(home, R.id.btn_jifen);
		AppRun.next(home);
		BarData d = ChartData.given;
		String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		// DAY_OF_WEEK is 1 for Sunday, so today indexes week from 0.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		assertEquals(7, d.getXVals().size());
		// The labels begin the day after today and end on today: on a Wednesday (3), week[4] = 周四
		// comes first and week[10 % 7] = 周三 last.
		for (int i = 0; i < 7; i++) assertEquals(week[(today + 1 + i) % 7], d.getXVals().get(i));
		assertEquals(7, d.getDataSet().getYVals().size());
		assertEquals(90f, d.getDataSet().getYVals().get(3).getVal(), 0);
	}

	@Test
	public void historyScoreAndLayoutScreens() throws Exception {
		AppRun.server();
		IndexActivity home = AppRun.login("13800000001", "123456");
		AppRun.click(home, R.id.btn_history);
		history_score h = AppRun.next(home);
		// Index 0 is unused, so star[i] is xinxin i.
		ImageView[] star = new ImageView[6];
		int[] ids = {0, R.id.xinxin1, R.id.xinxin2, R.id.xinxin3, R.id.xinxin4, R.id.xinxin5};
		for (int i = 1; i <= 5; i++) star[i] = h.findViewById(ids[i]);
		String[] grades = {"39", "59", "79", "80"};
		// Each grade lights one more star. Before setGrade, star i+3 still differs from star 1;
		// after it, star i+2 shares star 1's drawable, so 39, 59, 79 and 80 light stars 2 to 5 in
		// turn.
		for (int i = 0; i < 4; i++) {
			if (i < 3) assertNotSame(star[1].getDrawable(), star[i + 3].getDrawable());
			h.setGrade(grades[i]);
			assertSame(star[1].getDrawable(), star[i + 2].getDrawable());
		}
		assertEquals("80", text(h, R.id.grade));
		// setTopGrade changes only the best-score line, not the grade.
		h.setTopGrade("95");
		assertEquals("80", text(h, R.id.grade));
		assertEquals("最好成绩：95", text(h, R.id.topGrade));
		h.setFenshu("10", "20", "30", "40");
		assertEquals("10|20|30|40", text(h, R.id.fenshu1) + "|" + text(h, R.id.fenshu2) + "|" + text(h, R.id.fenshu3) + "|" + text(h, R.id.fenshu4));

		int[] btn = {R.id.btn_we, R.id.btn_myuser, R.id.btn_mingjia, R.id.btn_paiming};
		String[] shown = {"关于我们", "个人中心", "名家朗读", "排行榜"};
		// Each home button must open a screen whose texts contain its title.
		for (int i = 0; i < 4; i++) {
			AppRun.click(home, btn[i]);
			assertTrue(texts(AppRun.next(home)).contains(shown[i]));
		}
		assertTrue(texts(AppRun.open(new Intent(app(), ctext.class))).contains("学习汉语，从每天一点开始。"));
	}

	@Test
	public void dialogButtonsRunTheirCallbacks() throws Exception {
		Activity a = AppRun.open(new Intent(app(), we.class));
		final List<String> said = new ArrayList<String>();
		// alert takes content, title and the two button labels, then the confirm callback and null
		// for cancel.
		Dialog.alert(a, "内容", "标题", "好", "不", new CallBack() {
			public void back() {
				said.add("ok");
			}
		}, null);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("标题", ((TextView) d.findViewById(R.id.title)).getText().toString());
		assertEquals("内容", ((TextView) d.findViewById(R.id.content)).getText().toString());
		// The confirm button closes the dialog and runs its callback once.
		d.findViewById(R.id.btn_comfirm).performClick();
		assertFalse(d.isShowing());
		assertEquals("[ok]", said.toString());

		Dialog.confirm(a, "继续发送？");
		// setCancelbtn is called after confirm has shown its dialog and still binds to it, so the
		// cancel button runs the new callback.
		Dialog.setCancelbtn("不发送", new CallBack() {
			public void back() {
				said.add("cancel");
			}
		});
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("系统提示", ((TextView) d.findViewById(R.id.title)).getText().toString());
		d.findViewById(R.id.btn_cancel).performClick();
		assertFalse(d.isShowing());
		assertEquals("[ok, cancel]", said.toString());

		Dialog.alert(a, "只有确定");
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The one-argument alert hides the cancel button.
		assertEquals(View.GONE, d.findViewById(R.id.btn_cancel).getVisibility());
		d.findViewById(R.id.btn_comfirm).performClick();
		assertFalse(d.isShowing());
	}

	static Intent camera(Activity a) {
		// Drains the started-activity queue up to the first camera intent; intents passed on the
		// way are consumed, and null means none was started.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) return i;
		return null;
	}

	@Test
	public void phototextAsksThenOpensCamera() throws Exception {
		AppRun.server();
		phototext p = AppRun.open(new Intent(app(), phototext.class));
		AppRun.click(p, R.id.buttonptextcao1);
		assertEquals(Manifest.permission.CAMERA, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
		// Without the grant, the click asks for CAMERA and starts no camera.
		assertNull(camera(p));
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
		AppRun.click(p, R.id.buttonptextcao1);
		Intent i = camera(p);
		Uri u = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output URI comes from the app's file provider and points at the capture file.
		assertEquals("com.valvivia.learnchinese.provider", u.getAuthority());
		assertTrue(u.getPath().endsWith("/capture/20200402ccccbo.png"));
	}

	@Test
	public void checkPermissionFinishesOnRefusal() throws Exception {
		CheckPermission c = AppRun.open(new Intent(app(), CheckPermission.class));
		org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(c).getLastRequestedPermission();
		assertEquals(10000, r.requestCode);
		assertTrue(java.util.Arrays.asList(r.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
		// A new int array is all zeros, which is PERMISSION_GRANTED, so yes grants every
		// permission.
		int[] yes = new int[r.requestedPermissions.length];
		c.onRequestPermissionsResult(10000, r.requestedPermissions, yes);
		assertFalse(c.isFinishing());
		int[] no = yes.clone();
		// Refusing only the last permission is enough to finish the screen.
		no[no.length - 1] = PackageManager.PERMISSION_DENIED;
		c.onRequestPermissionsResult(10000, r.requestedPermissions, no);
		assertTrue(c.isFinishing());
	}

	@Test
	public void jpushMessageIsRelayed() {
		Intent in = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		in.addCategory(app().getPackageName());
		// The broadcast is limited to the app's own package, so only the app's receivers get it.
		in.setPackage(app().getPackageName());
		in.putExtra(JPushInterface.EXTRA_TITLE, "通知");
		in.putExtra(JPushInterface.EXTRA_MESSAGE, "明天考试");
		app().sendBroadcast(in);
		AppRun.idle();
		Intent out = null;
		// Takes the last ACTION_MESSAGE broadcast; if there is none, out stays null and the next
		// line throws NullPointerException.
		for (Intent b : shadowOf(app()).getBroadcastIntents()) if (Xinhu.ACTION_MESSAGE.equals(b.getAction())) out = b;
		assertEquals("通知", out.getStringExtra(JPushInterface.EXTRA_TITLE));
		assertEquals("明天考试", out.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		// The relayed intent keeps the title and message and marks its source as JPush.
		assertEquals(Xinhu.PUSH_MESSAGE_TYPE_JPUSH, out.getStringExtra(Xinhu.PUSH_MESSAGE_TYPE));
	}
}
