/*
 * Drives unit 1 of book 1 as a learner would: login, the units and levels screens, the five level
 * screens and their result screens, all against StubServer and its question bank in unit1.txt. The
 * level screens keep progress in static fields and in the "alladd" property, so reset() puts them
 * back before each test; ProgressRulesTest reuses reset() and the helper steps here. The helpers
 * open the screen a click starts, wait for questions and texts that arrive in server replies, fake
 * a recording by writing bytes into the take file, and advance the looper's clock past timed
 * steps.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.speech.setting.TtsSettings;
import com.iflytek.voicedemo.IseDemo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book 1, unit 1, its five levels in order, from login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LearningPathTest {
	/**
	 * Counts the learners registered in this JVM; it is static so that phone numbers stay distinct
	 * across tests that share one server.
	 */
	private static int users;
	/**
	 * Ids of the five best-score labels on the levels screen; index i belongs to level i+1.
	 */
	static final int[] SCORES = {R.id.guanshu1, R.id.guanshu2, R.id.guanshu3, R.id.guanshu4, R.id.guanshu5};
	/**
	 * Level 1 answers on pictures, whose first view is select_A1 rather than select_A. Both arrays
	 * are indexed 0 to 3 as answer() returns them.
	 */
	static final int[] PICTURES = {R.id.select_A1, R.id.select_B, R.id.select_C, R.id.select_D};
	static final int[] OPTIONS = {R.id.select_A, R.id.select_B, R.id.select_C, R.id.select_D};

	/** Static state of the level screens that a run keeps between tests. */
	@Before
	public void reset() throws Exception {
		AppRun.server();
		// Static fields outlive both the activity and the test, so each one goes back to the value
		// a level screen starts from.
		IndexActivity.s1 = "";
		chuangguan.ss = null;
		chuangguan.fanhui = constant.fanhuifina1;
		chuangguan.fanhui2 = constant.fanhuifina2;
		chuangguan.fanhui3 = constant.fanhuifina3;
		chuangguan.fanhui4 = constant.fanhuifina4;
		chuangguan.fanhui5 = constant.fanhuifina5;
		chuangguan.guanShu1 = chuangguan.guanShu2 = chuangguan.guanShu3 = chuangguan.guanShu4 = chuangguan.guanShu5 = "";
		ceshiImage.timu = constant.fanhuifina1;
		ceshi2.timu = constant.fanhuifina2;
		ceshiTianKong.timu = constant.fanhuifina5;
		testfenshu.guanshu = testfenshu.fenshuguanshu = null;
		testfenshu.paiming = null;
		ceshiRepeat.fenshufanhui = ceshiRepeat.sumfenshucode = 0;
	}

	@Test
	public void newUserTakesUnitOneThroughFiveLevelsInOrder() throws Exception {
		IndexActivity home = AppRun.login(newUser(), "123456");
		// A new learner starts at "000": book, unit and level digits all zero.
		assertEquals("000", alladd());
		AppRun.click(home, R.id.btn_book1);
		one_1 units = AppRun.next(home);
		chuangguan levels = opened(units, R.id.my_btn1);
		// No level has been scored yet, so every best-score label is empty.
		for (int id : SCORES) assertEquals("", text(levels, id));

		ceshiImage l1 = opened(levels, R.id.my_btn1);
		for (int n = 1; n <= 10; n++) {
			// Waits until the reply for question n has been handled; the question must be played
			// before a picture tap counts.
			asked(n);
			AppRun.click(l1, R.id.bofang);
			AppRun.click(l1, PICTURES[answer(n)]);
		}
		// Ten answers that are right at once give 100, and the level digit moves from 0 to 1.
		testfenshu r1 = result(l1, "100");
		assertEquals("001", alladd());

		ceshi2 l2 = opened(r1, R.id.res3);
		for (int n = 11; n <= 20; n++) {
			// Column 7 is option A's text; seeing it on select_A shows that question n has
			// arrived.
			showing(l2, R.id.select_A, bank(n)[7]);
			AppRun.click(l2, OPTIONS[answer(n)]);
		}
		testfenshu r2 = result(l2, "100");
		assertEquals("002", alladd());

		IseDemo l3 = opened(r2, R.id.res3);
		asked(31); // the screen shows the question it kept before the reply comes
		int sum = 0;
		for (int n = 31; n <= 40; n++) {
			showing(l3, R.id.tigan, bank(n)[2]);
			// The first click starts the reading and the second stops it; the score shown in scbtn
			// comes from that take.
			AppRun.click(l3, R.id.ise_start);
			AppRun.click(l3, R.id.ise_start);
			sum += Integer.parseInt(text(l3, R.id.scbtn));
			// Moves the looper clock past the pause before the next question.
			clock(1600);
		}
		// The level's score is the integer mean of the ten takes: for example, takes summing to
		// 853 give "85".
		testfenshu r3 = result(l3, sum / 10 + "");
		assertEquals("003", alladd());

		ceshiRepeat l4 = opened(r3, R.id.res3);
		sum = 0;
		// Level 4 uses questions 21 to 30, while level 3 used 31 to 40.
		for (int n = 21; n <= 30; n++) {
			showing(l4, R.id.tigan, bank(n)[2]);
			record(l4, 2000);
			// The take's score comes from a server reply, so the loop waits for scbtn to fill
			// before reading it.
			AppRun.waitFor(() -> !text(l4, R.id.scbtn).isEmpty());
			sum += Integer.parseInt(text(l4, R.id.scbtn));
			clock(1600);
		}
		testfenshu r4 = result(l4, sum / 10 + "");
		assertEquals("004", alladd());

		ceshiTianKong l5 = opened(r4, R.id.res3);
		for (int n = 41; n <= 50; n++) {
			showing(l5, R.id.tigan, bank(n)[2]);
			AppRun.click(l5, OPTIONS[answer(n)]);
		}
		testfenshu r5 = result(l5, "100");
		// Finishing level 5 moves the unit digit up and sets the level digit back to 0.
		assertEquals("010", alladd());
		AppRun.waitFor(() -> "100".equals(kept(5))); // the score, sent as the level ended, before the unit is asked for

		units = opened(r5, R.id.res3);
		// Back on the units screen, a toast appears and unit 2's image now has the unlocked
		// background.
		assertEquals("已经是最后一关了，请到下一关", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_unlock_m, shadowOf(units.findViewById(R.id.learn_img2).getBackground()).getCreatedFromResId());
		levels = opened(units, R.id.my_btn1);
		// The levels screen shows the best scores the server kept for this learner.
		assertEquals("100", text(levels, R.id.guanshu1));
		assertEquals("100", text(levels, R.id.guanshu5));
	}

	@Test
	public void hubOpensEachScreenAndSetsLimits() throws Exception {
		// Nulled so that the check after login shows the login itself sets each one.
		one_1.SDD = chuangguan.SDD = ceshiImage.SDD = ceshi2.SDD = ceshiTianKong.SDD = null;
		com.lib.RockFile.getDir("");
		// Progress is written before login, and the assertion after it shows login keeps it.
		new PropertiesUtil(RuntimeEnvironment.getApplication()).add("alladd", "020", "properties");
		IndexActivity home = AppRun.login("13800000001", "123456");
		assertEquals("020", alladd());
		for (String s : new String[]{one_1.SDD, chuangguan.SDD, ceshiImage.SDD, ceshi2.SDD, ceshiTianKong.SDD}) assertEquals("0", s);
		// ids and screens are parallel arrays. The three video buttons open the same screen and
		// differ only in the value they store in IndexActivity.s1, "1" to "3".
		int[] ids = {R.id.btn_book1, R.id.btn_vedio1, R.id.btn_vedio2, R.id.btn_vedio3, R.id.btn_learn, R.id.btn_rank,
				R.id.btn_history, R.id.btn_jifen, R.id.btn_face, R.id.btn_pwd, R.id.btn_myuser, R.id.btn_we, R.id.btn_mingjia, R.id.btn_paiming};
		Class<?>[] screens = {one_1.class, Learn_vedioset.class, Learn_vedioset.class, Learn_vedioset.class, LearnActivity.class,
				rank_avtivity.class, history_score.class, jifen.class, change_face.class, changepwd.class, myuser.class, we.class,
				mingjia.class, PaimingActivity.class};
		// Cleared so that the check after the loop sees a value set by these clicks.
		rank_avtivity.cons = null;
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			// Some buttons start their screen only after a server reply. peek waits without
			// consuming the intent; getNext then takes it, so the next iteration starts clean.
			AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			if (i >= 1 && i <= 3) assertEquals("" + i, IndexActivity.s1);
		}
		assertTrue(rank_avtivity.cons.getScorerank().contains("李华"));
	}

	@Test
	public void levelOneAsksForPlayFirstAndReadsAloud() throws Exception {
		IndexActivity home = AppRun.login(newUser(), "123456");
		AppRun.click(home, R.id.btn_book1);
		ceshiImage l1 = opened(opened(AppRun.next(home), R.id.my_btn1), R.id.my_btn1);
		asked(1);
		AppRun.click(l1, R.id.select_A1);
		// A picture tapped before the question is played is refused, with the reason shown in msg.
		assertEquals("没有播放音频", text(l1, R.id.msg));

		((TextView) l1.findViewById(R.id.tts_text)).setText("你好");
		AppRun.click(l1, R.id.tts_play);
		assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
		clock(300);
		Spanned said = (Spanned) ((TextView) l1.findViewById(R.id.tts_text)).getText();
		// After 300 ms of looper time the first character carries a BackgroundColorSpan.
		assertEquals(1, said.getSpans(0, 1, BackgroundColorSpan.class).length);
		AppRun.click(l1, R.id.tts_pause);
		clock(1000);
		assertEquals("暂停播放", ShadowToast.getTextOfLatestToast());
		l1.findViewById(R.id.tts_resume).performClick();
		// A single task is run rather than idle(), so the resume toast is read before later tasks
		// replace it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("继续播放", ShadowToast.getTextOfLatestToast());
		clock(1000);
		assertEquals("播放完成", ShadowToast.getTextOfLatestToast());

		AppRun.click(l1, R.id.tts_btn_person_select);
		// Item 4 swaps in the English sample text; item 0 below puts back the text set before.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals(l1.getString(R.string.text_tts_source_en), text(l1, R.id.tts_text));
		AppRun.click(l1, R.id.tts_btn_person_select);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("你好", text(l1, R.id.tts_text));
		AppRun.click(l1, R.id.image_tts_set);
		assertTrue(AppRun.next(l1) instanceof TtsSettings);
	}

	/** Level 4 resumed at its last question: an empty take is refused, a good one ends the level. */
	@Test
	public void levelFourRefusesAnEmptyTakeThenEnds() throws Exception {
		ceshiRepeat l4 = levelFourAtItsLastQuestion(AppRun.login(newUser(), "123456"));
		// With 0 bytes no take file is written, so the take is refused, and no score follows once
		// the clock moves on.
		record(l4, 0);
		assertEquals("录音太短,请按住录音按钮录音", text(l4, R.id.msg));
		clock(1600);
		assertEquals("", text(l4, R.id.scbtn));
		record(l4, 3000);
		AppRun.waitFor(() -> !text(l4, R.id.scbtn).isEmpty());
		// Only question 30 is scored in this run, and the level's total is still divided by 10: a
		// take of 80 gives "8".
		result(l4, Integer.parseInt(text(l4, R.id.scbtn)) / 10 + "");
		assertEquals("004", alladd());
	}

	/** A practice take while level 4 waits on its last question leaves level 4 as it is. */
	@Test
	public void practiceTakeLeavesLevelFourAlone() throws Exception {
		IndexActivity home = AppRun.login(newUser(), "123456");
		ceshiRepeat l4 = levelFourAtItsLastQuestion(home);
		AppRun.click(home, R.id.btn_learn);
		LearnActivity learn = AppRun.next(home);
		AppRun.click(learn, R.id.image2);
		ceshi c = AppRun.next(learn);
		// Cleared so the wait below sees only the practice take's reply.
		AudioRecoderUtils.cs = null;
		ScreensTest.take(c, new byte[3000], 10);
		AppRun.waitFor(() -> AudioRecoderUtils.cs != null); // the server scores level 4's question 30
		clock(1600);
		// Level 4 shows no score and has started no screen, so the practice reply did not reach
		// it.
		assertEquals("", text(l4, R.id.scbtn));
		assertEquals(null, shadowOf(l4).peekNextStartedActivity());
	}

	/** Level 3 resumed at its last question, twice: a reading stopped at once scores lower than one read through. */
	@Test
	public void levelThreeScoresWhatWasRead() throws Exception {
		IndexActivity home = AppRun.login(newUser(), "123456");
		// "002" opens levels 1 to 3 of unit 1.
		new PropertiesUtil(home).add("alladd", "002", "properties");
		AppRun.click(home, R.id.btn_book1);
		chuangguan levels = opened(AppRun.next(home), R.id.my_btn1);
		int[] scores = new int[2];
		for (int i = 0; i < 2; i++) {
			// Set on every pass because a run of level 3 changes it; with 39 the screen opens at
			// question 40, as the check below confirms.
			chuangguan.fanhui3 = 39;
			IseDemo l3 = opened(levels, R.id.my_btn3);
			showing(l3, R.id.tigan, bank(40)[2]);
			AppRun.click(l3, R.id.ise_start);
			// The first pass stops the reading at once; the second lets it run for one second of
			// looper time.
			if (i == 0) AppRun.click(l3, R.id.ise_start);
			else clock(1000);
			scores[i] = Integer.parseInt(text(l3, R.id.scbtn));
			clock(1500); // on to the result, and back
			// From the result screen its back button returns to the levels screen for the second
			// pass.
			levels = opened(AppRun.next(l3), R.id.back);
		}
		assertTrue(scores[0] + " < " + scores[1], scores[0] < scores[1]);
	}

	// ---- steps a user takes ----

	/** Opens level 4 of unit 1 at its last question (question 30), from the home screen. */
	static ceshiRepeat levelFourAtItsLastQuestion(IndexActivity home) throws Exception {
		// "003" opens level 4; fanhui4 at 29 makes the screen open at question 30, in the same way
		// as fanhui3 at 39 in the level 3 test.
		new PropertiesUtil(home).add("alladd", "003", "properties");
		AppRun.click(home, R.id.btn_book1);
		chuangguan.fanhui4 = 29;
		ceshiRepeat l4 = opened(opened(AppRun.next(home), R.id.my_btn1), R.id.my_btn4);
		showing(l4, R.id.tigan, bank(30)[2]);
		return l4;
	}

	/** Clicks a view and builds the screen it opens, before the server's reply is handled. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// peek waits without consuming the intent; next() then consumes it and builds the screen.
		AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return (T) AppRun.next(a);
	}

	/** Waits for the level to end and returns the result screen, which shows the score and a rank. */
	static testfenshu result(Activity level, String score) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!level.isFinishing()) { // one task at a time, so the result screen opens as soon as it is started
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runToNextTask();
			Thread.sleep(5);
		}
		testfenshu r = AppRun.next(level);
		assertEquals(score, text(r, R.id.fenshutest));
		// The rank must read as 第, digits, 名; the text itself is the failure message.
		assertTrue(text(r, R.id.mingci), text(r, R.id.mingci).matches("第\\d+名"));
		return r;
	}

	/** Waits for the question a level asked for, so no reply is left for the steps (or tests) after it. */
	static void asked(int num) throws InterruptedException {
		// chuangguan.ss is set by the level screen when a question's reply is handled.
		AppRun.waitFor(() -> chuangguan.ss != null && chuangguan.ss.getQuestionNum() == num);
	}

	static void showing(Activity a, int id, String s) throws InterruptedException {
		AppRun.waitFor(() -> text(a, id).equals(s));
	}

	/** Holds the record button; bytes > 0 stands for what the microphone wrote into the take. */
	static void record(Activity a, int bytes) throws Exception {
		View v = a.findViewById(R.id.azsh);
		long t = SystemClock.uptimeMillis();
		// The file is written between touch down and touch up, where the microphone would write.
		// With bytes 0 nothing is written.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		if (bytes > 0) {
			try (FileOutputStream out = new FileOutputStream(com.lib.RockFile.getDir("audio") + "/123.amr")) {
				out.write(new byte[bytes]);
			}
		}
		// A hold of one second of looper time; the up event's time, t + 1000, matches it.
		clock(1000);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		AppRun.idle();
	}

	static void clock(long ms) {
		// Advances Robolectric's main looper clock and runs every task that falls due in that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String alladd() {
		return new PropertiesUtil(RuntimeEnvironment.getApplication()).readText("alladd", "properties");
	}

	/** A line of unit 1's question bank: num, type, content, voice text, image, voice, answer, A-D. */
	static String[] bank(int num) {
		Scanner s = new Scanner(StubServer.class.getResourceAsStream("/stubserver/unit1.txt"), "UTF-8");
		while (s.hasNextLine()) {
			// The limit -1 keeps trailing empty fields, so indexes up to the last option stay
			// valid. The file is searched from the top on every call.
			String[] f = s.nextLine().split("\t", -1);
			if (f[0].equals("" + num)) return f;
		}
		throw new AssertionError("no question " + num);
	}

	static int answer(int num) {
		// Gives 0 to 3 for A to D; any other letter gives -1, and the PICTURES or OPTIONS lookup
		// then throws.
		return "ABCD".indexOf(bank(num)[6]);
	}

	/** Registers a new learner on the server stand-in and returns the phone number. */
	static String newUser() throws Exception {
		// The pre-increment makes the first call give 13912340001; four digits allow up to 9999
		// learners per run.
		String phone = String.format("1391234%04d", ++users);
		post("yanzm", "glogin", "mobile", phone);
		// The code posted by glogin is read back from the server with lastCode and used to
		// register, as a learner would type it.
		post("login", "register", "mobile", phone, "yanzm", AppRun.server.lastCode(phone), "name", "新同学" + users,
				"userid", "110101200001010011", "addr", "北京市", "pass", "123456");
		return phone;
	}

	/** Unit 1, level n's best score as the server keeps it for the learner logged in (asked as one_1 asks). */
	static String kept(int level) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(Xinhu.getapiurl("reim", "sendinfor")).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write("issu=-2&ceshiNum=1&danyuanNum=1&guanshu=1".getBytes("UTF-8"));
			// uidunitscore is itself a JSON string, so it is parsed a second time before the
			// level's key is read.
			JSONObject data = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
			return new JSONObject(data.getString("uidunitscore")).getString("book1unit1level" + level);
		} catch (Exception e) {
			// A missing reply or a missing key gives "", so a waitFor on it keeps polling.
			return "";
		}
	}

	private static void post(String m, String a, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		// kv alternates key and value; an odd length throws. Only the values are URL-encoded.
		for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server.baseurl() + "/api.php?m=" + m + "&a=" + a).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(b.toString().getBytes("UTF-8"));
		// The request fails the test unless the reply contains "success":true.
		assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"success\":true"));
	}
}
