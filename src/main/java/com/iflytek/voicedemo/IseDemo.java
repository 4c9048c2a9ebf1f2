/*
 * Runs the reading-evaluation level. A button starts and stops the SpeechEvaluator, and defen
 * turns the final result XML into a score. After each score, a 1.5 s delay on myhandler leads to
 * xiayiti, which either posts for the next question or calls jieshu. The server's reply comes back
 * through handleCallback, and setCs, setString and setImage then refill the statics and the views.
 * After the last question, jieshu uploads the average, updates the "alladd" progress and opens
 * testfenshu. The back button and the back key go to chuangguan and record how far the learner
 * got.
 */
package com.iflytek.voicedemo;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.lib.CDate;
import com.lib.RockActivity;
import com.valvivia.learnchinese.PropertiesUtil;
import com.valvivia.learnchinese.R;
import com.valvivia.learnchinese.Xinhu;
import com.valvivia.learnchinese.chuangguan;
import com.valvivia.learnchinese.constant;
import com.valvivia.learnchinese.contSend;
import com.valvivia.learnchinese.scoreRankUid;
import com.valvivia.learnchinese.sessage;
import com.valvivia.learnchinese.testfenshu;
import com.view.ImageViewXinhu;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三关：朗读评测（题型4）。chuangguan and testfenshu fill the question through a never-started
 * instance, so the question is kept in statics and shown when the screen is created.
 */
public class IseDemo extends RockActivity {
	/**
	 * The current question. Its getQuestionNum decides when a new total starts, when the level
	 * ends in xiayiti, and which number fanhui records. jieshu sets it back to null.
	 */
	private static sessage cs;
	private static String wenben = "";
	private static String tupian;
	/**
	 * Sum of the rounded scores of this level's questions. jieshu sends sumfenshu / 10 with
	 * integer division: ten scores adding to 857 give 85.
	 */
	private static Integer sumfenshu = 0;
	/** 1 once the current question has its score. */
	private static int yipingce = 0;
	/**
	 * These views belong to the last created screen. The setters check them for null because they
	 * can run before initCreate.
	 */
	private static TextView wenbenobj;
	private static TextView fenshuobj;
	private static ImageViewXinhu imageobj;
	private Button pingceobj;
	private SpeechEvaluator mIse;
	/** True while the score is shown and the next question is not yet asked for. */
	private boolean dengdai = false;

	@Override
	protected void initCreate() {
		setContentView(R.layout.ise_demo);
		wenbenobj = (TextView) findViewById(R.id.tigan);
		fenshuobj = (TextView) findViewById(R.id.scbtn);
		imageobj = (ImageViewXinhu) findViewById(R.id.image);
		msgview = (TextView) findViewById(R.id.msg);
		pingceobj = (Button) findViewById(R.id.ise_start);
		setWenbenText();
		if (tupian != null) setImage(tupian);
		// The utility has to be created with the app id before createEvaluator is called below.
		SpeechUtility.createUtility(this, SpeechConstant.APPID + "=" + getString(R.string.app_id));
		// The init result arrives later through this callback, and a failure code is only shown in
		// the message line.
		mIse = SpeechEvaluator.createEvaluator(this, new InitListener() {
			@Override
			public void onInit(int code) {
				if (code != ErrorCode.SUCCESS) msgerror("评测初始化失败，错误码：" + code);
			}
		});
		pingceobj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pingce();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fanhui();
			}
		});
	}

	public void setCs(sessage s) {
		cs = s;
		// Resetting yipingce makes the evaluate button work again for the new question.
		yipingce = 0;
		// The level's first question starts a new total.
		if (s.getQuestionNum() == constant.fanhuifina3 + 1) sumfenshu = 0;
		// Clears the score shown for the previous question.
		if (fenshuobj != null) fenshuobj.setText("");
	}

	public void setString(String s) {
		wenben = s;
	}

	public void setWenbenText() {
		if (wenbenobj != null) wenbenobj.setText(wenben);
	}

	public void setImage(String path) {
		tupian = path;
		// Backslashes become forward slashes before the view loads the path, so img\a.png is
		// loaded as img/a.png.
		if (imageobj != null) imageobj.setPath(path.replace("\\", "/"));
	}

	/** First click starts the reading, a second click ends it. */
	private void pingce() {
		// Once the question has a score, clicks are ignored until setCs brings a new question.
		if (yipingce == 1) return;
		// The second click only stops recording; the score still arrives later through
		// mEvaluatorListener.
		if (mIse.isEvaluating()) {
			mIse.stopEvaluating();
			return;
		}
		// The parameters are set again on every start: Chinese, whole-sentence reading, UTF-8
		// reference text and the complete result level.
		mIse.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIse.setParameter(SpeechConstant.ISE_CATEGORY, "read_sentence");
		mIse.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
		mIse.setParameter(SpeechConstant.RESULT_LEVEL, "complete");
		// wenben is the reference text that the spoken sentence is compared with.
		mIse.startEvaluating(wenben, null, mEvaluatorListener);
		pingceobj.setText("结束朗读");
	}

	private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
		public void onBeginOfSpeech() {
			msgtishi("请朗读上面的句子", "#333333", 0);
		}

		public void onEndOfSpeech() {
			msgtishi("评测中…", "#333333", 0);
		}

		public void onResult(EvaluatorResult result, boolean isLast) {
			// Only the last result is scored; earlier partial results are dropped.
			if (isLast) defen(result.getResultString());
		}

		public void onError(SpeechError error) {
			// Puts the button label back and leaves yipingce at 0, so the same sentence can be
			// read again.
			pingceobj.setText("开始评测");
			msgerror(error.getPlainDescription(true));
		}
	};

	/** The first total_score in the result is the whole sentence's, 0 to 100. */
	private void defen(String xml) {
		pingceobj.setText("开始评测");
		// For a result containing total_score="78.6", the group is "78.6", which rounds to 79.
		Matcher m = Pattern.compile("total_score=\"([0-9.]+)\"").matcher(xml);
		// With no score found, yipingce stays 0 and the question can be tried again.
		if (!m.find()) {
			msgerror("没有评测结果");
			return;
		}
		int fen = Math.round(Float.parseFloat(m.group(1)));
		fenshuobj.setText(fen + "");
		msgtishi("本题得分：" + fen, "#333333", 0);
		sumfenshu = sumfenshu + fen;
		yipingce = 1;
		// dengdai makes fanhui ignore the back action during the 1.5 s pause before the next
		// question is requested.
		dengdai = true;
		RunnableTime(new Runnable() {
			public void run() {
				xiayiti();
			}
		}, 1500L);
	}

	/** Questions 31 to 40 make the level; the server answers ceshiNum with question ceshiNum+1. */
	private void xiayiti() {
		dengdai = false;
		// At or above question constant.fanhuifina3 + 10 the level ends. Otherwise the current
		// number is posted with issu "1", and the reply comes back to handleCallback.
		if (cs.getQuestionNum() >= constant.fanhuifina3 + 10) {
			jieshu();
			return;
		}
		Xinhu.ajaxpost("reim", "sendinfor", new String[]{"issu", "1", "ceshiNum", "" + cs.getQuestionNum(),
				"danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", CDate.getserverdt(), "fileid", "0"}, myhandler, what_sendcont);
	}

	/* 本关结束：上传分数，解锁第四关，到成绩页 */
	private void jieshu() {
		// The final post carries the average as issu, ceshiNum "0" and guanshu "3".
		Xinhu.ajaxpost("reim", "sendinfor", new String[]{"issu", "" + (sumfenshu / 10), "ceshiNum", "0",
				"danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", CDate.getserverdt(), "fileid", "0", "guanshu", "3"}, myhandler, what_sendcont);
		// testfenshu reads these statics. The level's own statics are then cleared, so the next
		// entry starts with no question and no total.
		testfenshu.fenshu = (sumfenshu / 10) + "";
		testfenshu.guanshu = 3;
		testfenshu.fenshuguanshu = 3;
		sumfenshu = 0;
		cs = null;
		wenben = "";
		tupian = null;
		chuangguan.fanhui3 = constant.fanhuifina3;
		PropertiesUtil pu = new PropertiesUtil(this);
		String alladd = pu.readText("alladd", "properties");
		// The last three characters of alladd are read as digits. For example, "012" gives first
		// "0", second "1" and three "2"; with SDD "0" and SD "1" it is stored as "013".
		String first = alladd.substring(alladd.length() - 3, alladd.length() - 2);
		String second = alladd.substring(alladd.length() - 2, alladd.length() - 1);
		String three = alladd.substring(alladd.length() - 1);
		// Same rule as the other levels: only a last digit of exactly "2" moves on, to "3".
		if (first.compareTo(chuangguan.SDD) <= 0 && second.compareTo(chuangguan.SD) <= 0 && three.equals("2")) {
			pu.add("alladd", first + second + "3", "properties");
		}
		// finish comes right after starting testfenshu, so the back key cannot return to this
		// finished level.
		startSimpleActivity(testfenshu.class);
		finish();
	}

	@Override
	protected void handleCallback(Message msg, String res) {
		// arg1 is 1 only when the server reported success; otherwise res holds the failure text.
		if (msg.arg1 != 1) {
			msgerror(res);
			return;
		}
		Gson gson = new Gson();
		contSend c = gson.fromJson(res, contSend.class);
		// The rank from uidscorerank is stored for testfenshu in the form 第N名, for example 第5名.
		testfenshu.paiming = "第" + gson.fromJson(c.getUidscorerank(), scoreRankUid.class).getScorerank() + "名";
		// A reply without a question only updates the rank.
		if (c.getQuestion() == null) return;
		sessage s = gson.fromJson(c.getQuestion(), sessage.class);
		// Only type-4 questions belong to this screen; replies with any other type change nothing.
		if (s.getQuestionType() == 4) {
			setCs(s);
			setString(s.getQuestioncontent());
			setWenbenText();
			setImage(s.getQuestionimage());
		}
	}

	/* 返回：记下已答的题号，chuangguan原样发给服务器，从下一道未答的题接着出 */
	private void fanhui() {
		if (dengdai) return;
		// Records the last answered question: the current one if it has a score, otherwise the one
		// before it. At question 35 with no score yet, fanhui3 becomes 34.
		if (cs != null) chuangguan.fanhui3 = yipingce == 1 ? cs.getQuestionNum() : cs.getQuestionNum() - 1;
		startSimpleActivity(chuangguan.class);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so this screen consumes every key press and not only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) fanhui();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any evaluation still running when the screen is destroyed.
		if (mIse != null) mIse.cancel();
	}
}
