/*
 * Checks how book 1 unlocks and scores. Each test writes "alladd" through book() and reopens book
 * 1; lock state is read from the drawable a view's background was created from. The scoring test
 * resumes each level near its end by setting chuangguan.fanhui values and taps options through
 * picks() to reach known scores. It then compares the best scores shown on the way back.
 * LearningPathTest's reset and helpers are reused through the static import.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.valvivia.learnchinese.LearningPathTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the learning path rests on: the "alladd" digits (book, unit, level) against the limits SDD
 * and SD, how a finished level moves them, the 100/50/0 scoring and the best score kept on the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {
	@Before
	public void reset() throws Exception {
		// The level screens' static fields are shared with LearningPathTest, so the same reset
		// applies here.
		new LearningPathTest().reset();
	}

	@Test
	public void unitsAndLevelsUnlockFromAlladd() throws Exception {
		IndexActivity home = AppRun.login(newUser(), "123456");
		// At "000" only unit 1 is open; the click helper also checks that tapping unit 2 starts no
		// screen.
		one_1 units = book(home, "000");
		assertEquals(false, unlocked(units, R.id.learn_img2));
		click(units, R.id.my_btn2);
		assertEquals("请解锁上一单元，按序学习", ShadowToast.getTextOfLatestToast());

		// A middle digit of 2 opens units 1 to 3. Inside unit 3 the level digit is 0, so only
		// level 1 is open.
		units = book(home, "020");
		assertEquals(true, unlocked(units, R.id.learn_img3));
		assertEquals(false, unlocked(units, R.id.learn_img4));
		click(units, R.id.my_btn4);
		assertEquals("请解锁上一单元，按序学习", ShadowToast.getTextOfLatestToast());
		chuangguan levels = opened(units, R.id.my_btn3);
		assertEquals(false, unlocked(levels, R.id.learn_img2));
		click(levels, R.id.my_btn2);
		assertEquals("请解锁上一关哦", ShadowToast.getTextOfLatestToast());

		// a finished book (first digit above SDD) opens every unit and level
		units = book(home, "100");
		assertEquals(true, unlocked(units, R.id.learn_img10));
		levels = opened(units, R.id.my_btn10);
		assertEquals(true, unlocked(levels, R.id.learn_img5));

		// level n of the current unit opens when the last digit is at least n-1
		units = book(home, "002");
		levels = opened(units, R.id.my_btn1);
		assertEquals(true, unlocked(levels, R.id.learn_img3));
		click(levels, R.id.my_btn4);
		assertEquals("请解锁上一关哦", ShadowToast.getTextOfLatestToast());
		assertEquals(com.iflytek.voicedemo.IseDemo.class, opened(levels, R.id.my_btn3).getClass());
		// Waits for level 3's question so that its reply is not left for the steps after it.
		asked(31);

		// a finished unit (middle digit above SD) opens all its levels
		units = book(home, "010");
		levels = opened(units, R.id.my_btn1);
		assertEquals(ceshiTianKong.class, opened(levels, R.id.my_btn5).getClass());
		asked(41);
		assertEquals(one_1.class.getName(), started(levels, R.id.back));
	}

	/**
	 * Each level resumed at its third-last question (as its back button leaves it): right at the second
	 * try 50, wrong twice 0, right at once 100, so 150 / 10 = 15. Replaying levels 1 and 2 leaves
	 * "004" as it is; level 5 moves it to the next unit. Back from the result keeps the higher score.
	 */
	@Test
	public void scoringAndBestScoreKept() throws Exception {
		// The seeded account may already hold best scores, so they are read before any level is
		// played.
		IndexActivity home = AppRun.login("13800000001", "123456");
		chuangguan levels = opened(book(home, "004"), R.id.my_btn1);
		String[] best = new String[5];
		for (int i = 0; i < 5; i++) best[i] = text(levels, SCORES[i]);

		// The level opens at question 8. picks kinds 0, 1 and 2 on questions 8, 9 and 10 give 50 +
		// 0 + 100.
		chuangguan.fanhui = 8;
		ceshiImage l1 = opened(levels, R.id.my_btn1);
		for (int n = 8; n <= 10; n++) {
			asked(n);
			AppRun.click(l1, R.id.bofang);
			for (int pick : picks(n, n - 8)) l1.findViewById(PICTURES[pick]).performClick();
			// after two misses, a tap before the next question comes counts for nothing
			if (n == 9) l1.findViewById(PICTURES[answer(9)]).performClick();
			AppRun.idle();
		}
		testfenshu r1 = result(l1, "15");
		// Level 1 was already passed, so playing it again leaves the progress as it is.
		assertEquals("004", alladd());
		ceshiImage again = opened(r1, R.id.res2);
		// The replay opened from res2 starts at question 1; waiting for it keeps its reply from
		// reaching later steps.
		AppRun.waitFor(() -> chuangguan.ss.getQuestionNum() == 1);
		levels = back(r1, best, 1);

		chuangguan.fanhui2 = 18;
		ceshi2 l2 = opened(levels, R.id.my_btn2);
		for (int n = 18; n <= 20; n++) {
			showing(l2, R.id.select_A, bank(n)[7]);
			for (int pick : picks(n, n - 18)) AppRun.click(l2, OPTIONS[pick]);
		}
		levels = back(result(l2, "15"), best, 2);
		assertEquals("004", alladd());
		chuangguan.fanhui2 = 20; // the set again at its last question: right at once is 100 again
		l2 = opened(levels, R.id.my_btn2);
		showing(l2, R.id.select_A, bank(20)[7]);
		AppRun.click(l2, OPTIONS[answer(20)]);
		// One right answer gives 100, and 100 / 10 is "10".
		levels = opened(result(l2, "10"), R.id.back);

		chuangguan.fanhui5 = 48;
		ceshiTianKong l5 = opened(levels, R.id.my_btn5);
		showing(l5, R.id.tigan, bank(48)[2]);
		List<MediaPlayer> sounds = new ArrayList<MediaPlayer>();
		// Registered after the screen has opened, so only players made by answer taps are counted:
		// 2 + 2 + 1 taps give 5.
		ShadowMediaPlayer.setCreateListener((p, sp) -> sounds.add(p));
		for (int n = 48; n <= 50; n++) {
			showing(l5, R.id.tigan, bank(n)[2]);
			for (int pick : picks(n, n - 48)) AppRun.click(l5, OPTIONS[pick]);
		}
		// one player a sound, each released when the next sound starts
		assertEquals(5, sounds.size());
		for (int i = 0; i < 4; i++) assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.get(i)).getState());
		back(result(l5, "15"), best, 5);
		assertEquals("010", alladd());
	}

	/** The options picked: a wrong one then the answer; two wrong ones; the answer. */
	static int[] picks(int num, int kind) {
		int a = answer(num);
		// Offsets of 1 and 2 mod 4 are never the answer and never equal each other: for answer 3,
		// kind 0 taps 0 then 3.
		return kind == 2 ? new int[]{a} : kind == 0 ? new int[]{(a + 1) % 4, a} : new int[]{(a + 1) % 4, (a + 2) % 4};
	}

	/** Back from a result of 15 on level n: the levels screen shows the higher of 15 and the old best there. */
	static chuangguan back(testfenshu r, String[] best, int n) throws Exception {
		chuangguan levels = opened(r, R.id.back);
		// The expected best is raised to 15 only if it was empty or lower.
		if (best[n - 1].isEmpty() || Integer.parseInt(best[n - 1]) < 15) best[n - 1] = "15";
		for (int i = 0; i < 5; i++) assertEquals(best[i], text(levels, SCORES[i]));
		return levels;
	}

	static one_1 book(IndexActivity home, String progress) throws Exception {
		// The progress is written before book 1 is opened, so the units screen reads it as it
		// opens.
		new PropertiesUtil(home).add("alladd", progress, "properties");
		AppRun.click(home, R.id.btn_book1);
		return AppRun.next(home);
	}

	static void click(Activity a, int id) {
		AppRun.click(a, id);
		// Used for locked taps: the tap must start no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	static String started(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns the started class's name without building the screen.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static boolean unlocked(Activity a, int id) {
		// Unlocked means the background was created from ic_unlock_m.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.ic_unlock_m;
	}
}
