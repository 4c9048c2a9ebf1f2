/*
 * Runs a listening quiz with four picture options. The player taps the play button to hear a clip
 * from the app's assets, then picks A to D, and the pick is checked against the answer of the
 * question returned by cg.getConsess(). A correct pick, or a second wrong pick, adds the earned
 * points, plays a sound effect, flashes a mark over the option and posts the question number
 * through sendMessage. handleCallback then parses the server reply: a type 1 question is shown
 * with setImage, and any other type posts the total score divided by 10, fills testfenshu's static
 * fields, updates a stored progress string in fileUtil and opens the result screen. The quiz state
 * (step, played flag, miss count, points, total) lives in static fields, so it outlives one
 * instance of the activity and is reset only at chosen points. A separate speech synthesizer, with
 * its own buttons, reads the text of the tts_text view using settings from shared preferences.
 */
package com.valvivia.learnchinese;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.speech.setting.TtsSettings;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.voicedemo.TtsDemo;
import com.lib.CDate;
import com.lib.RockActivity;
import com.view.ImageViewXinhu;

import java.io.File;

public class ceshiImage extends RockActivity implements OnClickListener {



	private static TextView tts_textobj;
	private LinearLayout backObj;
	public static TextView msgview;
	/**
	 * fileUtil compares SDD and SD with single characters of the stored progress string, using
	 * String.compareTo.
	 */
	public static String SDD;

	public static String SD;
	public static String shuCe = "1";
	/**
	 * 0 while the options accept taps; 1 once the current question is settled, until setImage
	 * shows the next one.
	 */
	public static Integer userTrue = 0;
	/**
	 * Set to 1 in handleCallback when the reply ends the test, and back to 0 when a new picture
	 * question arrives.
	 */
	private static Integer ceshiEnded = 0;
	private static ImageViewXinhu selectA, selectB, selectC, selectD;

	
	/**
	 * The "1" marks flash over an option on a right pick and the "0" marks on a wrong one; magic
	 * shows them and fades them out.
	 */
	private static ImageView selecta0, selecta1, selectb0, selectb1,
			selectc0, selectc1, selectd0, selectd1;
	private String[] mCloudVoicersEntries;
	private String[] mCloudVoicersValue;
	/**
	 * The question on screen: fetched from chuangguan by setImage on the first step, later parsed
	 * from each server reply.
	 */
	private static sessage question;
	public static IndexActivity ia = new IndexActivity();
	public static chuangguan cg = new chuangguan();
	/**
	 * 0 means setImage must fetch the question from a new chuangguan; it becomes 1 after that
	 * fetch.
	 */
	private static int questionStep = 0;
	/**
	 * Question counter sent as ceshiNum; it advances after each settled question and is set to
	 * constant.fanhuifina1 - 1 when the test ends.
	 */
	public static int timu = 1;
	/**
	 * Only 0 lets the play button start the clip; any other value shows a hint instead.
	 */
	private static Integer ztbf = 0;
	/**
	 * Set to 1 just before onSuccess, so that call posts exactly once; onSuccess clears it again.
	 */
	private static Integer dianji = 0;
	/**
	 * 1 once the play button was tapped; until then every option tap only shows a hint.
	 */
	private static Integer yinpin = 0;
	/**
	 * Wrong picks on the current question so far, 0 or 1; the second miss settles the question.
	 */
	private static Integer cishu = 0;
	/**
	 * Running total: 100 per first-try answer, 50 per second-try answer; it is divided by 10 when
	 * reported.
	 */
	private static Integer sumfenshu =0;
	/**
	 * Points the next correct pick earns: 100, or 50 after one miss.
	 */
	private static Integer single  =100;
	private SharedPreferences mSharedPreferences;
	private static String bofangwenben;
	private TextView msgobj;

	private TextView wenbenobj;
	private static Button bofangobj;
	private int showmaxid = 0;
	private int issendyy = 0;
	private int ishistory = 0;
	private int showminid = 999999999;
	private int what_sendcont = 3001;
	private int what_upfile = 3002;
	private static File file = null;
	private static Button xytobj;
	private int sendnnid = -1;
	private int what_scrooto = 4001;
	private int what_autoclose = 4002;
	private int what_scrllo = 4003;
	private static int stop = 0;
	private static Uri uri;
	/**
	 * One player is shared by the question clip and the three effects; each play releases the
	 * previous player first.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	
	
	private static MediaPlayer player = null;
	/**
	 * Stored by setImage, then overwritten with 0 in handleCallback right after.
	 */
	private static int imagePosition;
	private SpeechSynthesizer mTts;
	private String mEngineType = "cloud";
	private RadioGroup mRadioGroup;
	private String voicer = "xiaoyan";
	/**
	 * Used both as the log tag and as the page name passed to the analytics calls in onResume and
	 * onPause.
	 */
	private static String TAG = TtsDemo.class.getSimpleName();
	private Toast mToast;
	/**
	 * Index preselected when the voice dialog opens; it is updated after each choice.
	 */
	private int selectedNum = 0;
	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.active_ceshimage);
	tts_textobj = (TextView) findViewById(R.id.tts_text);
	// At level 1's first question the question source and the played flag are reset, so the test
	// starts fresh.
	if(timu == constant.fanhuifina1){
		questionStep = 0;
		yinpin =0;
	}
		
	
	
	selectA = (ImageViewXinhu) findViewById(R.id.select_A1);
	selectB = (ImageViewXinhu) findViewById(R.id.select_B);
	selectC = (ImageViewXinhu) findViewById(R.id.select_C);
	selectD = (ImageViewXinhu) findViewById(R.id.select_D);
	
	selecta1 = (ImageView) findViewById(R.id.selecta1);
	selectb1 = (ImageView) findViewById(R.id.selectb1);
	selectc1 = (ImageView) findViewById(R.id.selectc1);
	selectd1 = (ImageView) findViewById(R.id.selectd1);

	selecta0 = (ImageView) findViewById(R.id.selecta0);
	selectb0 = (ImageView) findViewById(R.id.selectb0);
	selectc0 = (ImageView) findViewById(R.id.selectc0);
	selectd0 = (ImageView) findViewById(R.id.selectd0);
	msgview = (TextView) findViewById(R.id.msg);
	
	wenbenobj = (TextView) findViewById(R.id.tigan);
	msgobj = (TextView) findViewById(R.id.msg);
	
	bofangobj = (Button) findViewById(R.id.bofang);
	
	
	
	backObj = (LinearLayout) findViewById(R.id.back);
	backObj.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same return path as the back key: the current question number is stored before
			// leaving, once a question is shown.
			if (question != null) chuangguan.fanhui = question.getQuestionNum();
			startSimpleActivity(chuangguan.class);
			finish();
			
		}
	});
	
	
	// The synthesizer buttons all route to this activity's onClick(View).
	findViewById(R.id.tts_play).setOnClickListener(this);
	
	findViewById(R.id.tts_cancel).setOnClickListener(this);
	findViewById(R.id.tts_pause).setOnClickListener(this);
	findViewById(R.id.tts_resume).setOnClickListener(this);
	findViewById(R.id.image_tts_set).setOnClickListener(this);
	findViewById(R.id.tts_btn_person_select).setOnClickListener(this);
	
	// createUtility runs before createSynthesizer so the synthesizer can be built. If that fails,
	// mTts stays null, and onClick checks for this.
	SpeechUtility.createUtility(this, SpeechConstant.APPID + "="
			+ getString(R.string.app_id));
	mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
	mCloudVoicersEntries = getResources().getStringArray(
			R.array.voicer_cloud_entries);
	mCloudVoicersValue = getResources().getStringArray(
			R.array.voicer_cloud_values);
	mSharedPreferences = getSharedPreferences(TtsSettings.PREFER_NAME,
			Activity.MODE_PRIVATE);
	// A single toast is reused by showTip, so each new message replaces the one shown.
	mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	mRadioGroup = (RadioGroup) findViewById(R.id.tts_rediogroup);
	mRadioGroup
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Only the cloud button changes mEngineType; any other choice leaves the
					// previous value.
					if (checkedId == R.id.tts_radioCloud) {
						mEngineType = SpeechConstant.TYPE_CLOUD;
					} 
				}
			});
	
	bofangobj.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Set before the ztbf check, so a tap unlocks the options even when ztbf blocks the
			// clip.
			yinpin = 1;
			if(ztbf ==0){
				// Shows the playing icon; the completion listener in bofang and onCompleted switch
				// it back.
				bofangobj.setBackgroundResource(R.drawable.voice_play);
				bofang();

			}else{
				errortishi("正在播放。。。。");
			}
		}
		
		
	});
	
	//选择A
	selectA.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// A tap is ignored once the question is settled. Before the clip has been played it
			// only shows a red hint. The answer letter is read from cg at tap time.
			if (userTrue == 0) {
				if (yinpin == 1) {
					sessage consess = cg.getConsess();
					daan = consess.getAnswer();

					if (daan.equals("A")) {
						trueTo("A");
					} else {
						errorTo("A");
					}
				} else {
					errortishi("没有播放音频");

				}

			}

		}
	});
	
	//选择B
	selectB.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Same checks as option A, compared with "B".
			if (userTrue == 0) {
				if (yinpin == 1) {
					sessage consess = cg.getConsess();
					daan = consess.getAnswer();

					if (daan.equals("B")) {
						trueTo("B");
					} else {
						errorTo("B");
					}
				} else {
					errortishi("没有播放音频");

				}

			}

		}
	});
	selectC.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Same checks as option A, compared with "C".
			if (userTrue == 0) {
				if (yinpin == 1) {
					sessage consess = cg.getConsess();
					daan = consess.getAnswer();

					if (daan.equals("C")) {
						trueTo("C");

					} else {
						errorTo("C");
					}
				} else {
					errortishi("没有播放音频");

				}

			}

		}
	});
	
	selectD.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Same checks as option A, compared with "D".
			if (userTrue == 0) {
				if (yinpin == 1) {
					sessage consess = cg.getConsess();
					daan = consess.getAnswer();

					if (daan.equals("D")) {
						trueTo("D");
					} else {
						errorTo("D");
					}

				} else {
					errortishi("没有播放音频");

				}

			}
		}
	});

	}

	/**
	 * Settles the question as right: adds single to sumfenshu, e.g. 0 + 100 on a first try or 0 +
	 * 50 after one miss. It then resets single and cishu for the next question, plays the right
	 * sound and flashes the tick on the chosen option. dianji is set to 1 before onSuccess so that
	 * call posts the question number.
	 */
	public void trueTo(String answer) {
		userTrue = 1;
		sumfenshu = sumfenshu  + single;
		single = 100;
		cishu = 0;
		r_bofang();
		magic(answer, "T");

		dianji = 1;

		onSuccess();
		if (ztbf == 0) {
			dianji = 0;
		
		}
		Log.v("aaabc", "1234567890-8dfghjkl;';lkjhgfdfghjk");

	}

	/**
	 * The first wrong pick halves the points the next correct pick can earn. A second wrong pick
	 * resets the counters and moves on with nothing added. So one question scores 100 on the first
	 * try, 50 on the second, and 0 after two misses. After the first miss userTrue stays 0, so the
	 * options remain clickable; the second sets it to 1 until setImage shows the next question.
	 */
	public void errorTo(String answer) {
		if (cishu == 0) {
			cishu++;
			single = 50;
		} else {
			single = 100;
			userTrue = 1;

			cishu = 0;
			dianji = 1;
			onSuccess();
		}
		// The wrong sound and cross play on both misses, including the second one, which has
		// already posted.
		w_bofang();
		magic(answer, "F");

	}

	/**
	 * Shows the right (T) or wrong (F) mark over the chosen option and fades it from opaque to
	 * clear over 1000 ms. The end listener hides the view again so the mark does not stay. Letters
	 * other than A to D match no case and show nothing.
	 */
	public void magic(final String xuanxiang, final String TF) {
		AlphaAnimation alphaAnimation;
		alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(1000);
		switch (xuanxiang) {
		case "A":
			if (TF.equals("T")) {
				selecta1.setVisibility(View.VISIBLE);
				selecta1.setAnimation(alphaAnimation);
			} else {
				selecta0.setVisibility(View.VISIBLE);
				selecta0.setAnimation(alphaAnimation);
			}
			break;
		case "B":
			if (TF.equals("T")) {
				selectb1.setVisibility(View.VISIBLE);
				selectb1.setAnimation(alphaAnimation);
			} else {
				selectb0.setVisibility(View.VISIBLE);
				selectb0.setAnimation(alphaAnimation);

			}
			break;
		case "C":
			if (TF.equals("T")) {
				selectc1.setVisibility(View.VISIBLE);
				selectc1.setAnimation(alphaAnimation);
			} else {
				selectc0.setVisibility(View.VISIBLE);
				selectc0.setAnimation(alphaAnimation);

			}

			break;
		case "D":
			if (TF.equals("T")) {

				selectd1.setVisibility(View.VISIBLE);

				selectd1.setAnimation(alphaAnimation);
			} else {
				selectd0.setVisibility(View.VISIBLE);
				selectd0.setAnimation(alphaAnimation);

			}

			break;
		default:
			break;
		}
		alphaAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				switch (xuanxiang) {
				case "A":
					if (TF.equals("T")) {
						selecta1.setVisibility(View.INVISIBLE);
					} else {
						selecta0.setVisibility(View.INVISIBLE);

					}
					break;
				case "B":
					if (TF.equals("T")) {
						selectb1.setVisibility(View.INVISIBLE);
					} else {
						selectb0.setVisibility(View.INVISIBLE);

					}
					break;
				case "C":
					if (TF.equals("T")) {
						selectc1.setVisibility(View.INVISIBLE);
					} else {
						selectc0.setVisibility(View.INVISIBLE);

					}

					break;
				case "D":
					if (TF.equals("T")) {

						selectd1.setVisibility(View.INVISIBLE);
					} else {
						selectd0.setVisibility(View.INVISIBLE);

					}

					break;
				default:
					break;

				}

			}
		});

	}

	/**
	 * Sound effect for a right answer, played after releasing the player of the sound before.
	 * Failures are only printed, so a missing asset does not stop the answer flow.
	 */
	public void r_bofang() {

		// Releasing first keeps only one clip or effect playing at a time. The field is replaced
		// inside the try, so if openFd throws, it still refers to the released player.
		mediaPlayer.release();
		try (AssetFileDescriptor fileDescriptor = getAssets().openFd("right.mp3")) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same pattern as r_bofang, with the wrong-answer asset. The descriptor is closed on leaving
	 * the try, after setDataSource has returned.
	 */
	public void w_bofang() {
		mediaPlayer.release();
		try (AssetFileDescriptor fileDescriptor = getAssets().openFd("worry.mp3")) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same pattern again; it is played when handleCallback ends the test.
	 */
	public void tryagain_bofang() {
		mediaPlayer.release();
		try (AssetFileDescriptor fileDescriptor = getAssets().openFd("tryagain.mp3")) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	

	// 选择正确的答案则向后台发送请求下一题。
	public void onSuccess() {

		Log.v("aaabayinpin", yinpin + "pppp");

		if (yinpin == 1) {

		}
		if (dianji == 1) {
			Log.v("aaabasuccess", "进入success");
			cishu = 0;
			// timu++ posts the current number and then advances it. For example, with timu 3 the
			// request carries "3" and timu becomes 4.
			sendMessage("1", timu++ + "");
			dianji = 0;

		}

	}

	/**
	 * Answer letter copied from cg on each option tap and compared with the tapped letter.
	 */
	private String daan;

	/**
	 * Unlocks the options and loads the four option pictures of question. Each URL is the server
	 * base joined with the stored path, with backslashes turned into slashes: a stored a\b.png
	 * becomes base + "a/b.png". setPath and downface get the same URL, and downface is given
	 * myhandler and type 1.
	 */
	public void setImage(int position) {
		userTrue = 0;
		imagePosition = position;
		Log.v("aaabasetImage", "setimage" + questionStep);
		// 首次进入时从闯关页取当前题目
		if (questionStep == 0) {
			// Only on the first step; later calls use the question that handleCallback parsed from
			// the reply.
			question = new chuangguan().getConsess();
			questionStep++;
		}
		Log.v("aaabafanhui", question.toString());
		 Log.v("aaabasessage", Xinhu.getbaseurl()+question.getOptionAcontent());
		// 设置ABCD的图片路径

		selectA.setPath(Xinhu.getbaseurl()+question.getOptionAcontent().replace("\\", "/"));
	
		selectB.setPath(Xinhu.getbaseurl()+question.getOptionBcontent().replace("\\", "/"));

		selectC.setPath(Xinhu.getbaseurl()+question.getOptionCcontent().replace("\\", "/"));

		selectD.setPath(Xinhu.getbaseurl()+question.getOptionDcontent().replace("\\", "/"));
        //地址  handler  type
		selectA.setImageBitmap(Xinhu.downface(Xinhu.getbaseurl()+question.getOptionAcontent().replace("\\", "/"), myhandler, 1));

		selectB.setImageBitmap(Xinhu.downface(Xinhu.getbaseurl()+question.getOptionBcontent().replace("\\", "/"), myhandler, 1));

		selectC.setImageBitmap(Xinhu.downface(Xinhu.getbaseurl()+question.getOptionCcontent().replace("\\", "/"), myhandler, 1));

		selectD.setImageBitmap(Xinhu.downface(Xinhu.getbaseurl()+question.getOptionDcontent().replace("\\", "/"), myhandler, 1));
		
		
		// Keeps the question's voice content in the static bofangwenben.
		setStringbofang(question.getQuestionvoicecontent());
	}
	
	// 显示错误提示
	public void errortishi(String x) {
		msgview.setText(x);
		msgview.setVisibility(View.VISIBLE);
		// Red text that fades over 1000 ms and is hidden when the fade ends; each call starts a
		// fresh animation.
		msgview.setTextColor(Color.parseColor("#ff0000"));
		AlphaAnimation alphaAnimation;
		alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(1000);
		msgview.setAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				msgview.setVisibility(View.INVISIBLE);

			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once a question is shown, its number is stored so chuangguan can return to it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (question != null) chuangguan.fanhui = question.getQuestionNum();
			Log.v("aaaba","用户点击返回键"+chuangguan.fanhui);
			startSimpleActivity(chuangguan.class);
			finish();
		}
		
		// The volume keys change the music stream and show the system volume panel. Returning true
		// for every key, back included, means the default key handling never runs.
		AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_VOLUME_UP:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		}

		return true;
		
	}

	/**
	 * The reply to a sendMessage post arrives here as JSON. cont is parsed into contSend, whose
	 * question field is itself a JSON string parsed into sessage. A reply without a question
	 * changes nothing.
	 */
	@Override
	protected void handleCallback(Message msg, String cont) {
		Gson gson = new Gson();
		Log.v("打印出来看看", msg + "******" + cont);
		
		contSend sendjson = gson.fromJson(cont, contSend.class);
		Log.v("aaaba",sendjson.toString());
		if (sendjson.getQuestion()!=null) {
			
			String str =sendjson.getQuestion();
			Gson gseson = new Gson();
			question = gseson.fromJson(str, sessage.class);
			// Shares the parsed question with chuangguan through its static field.
			chuangguan.ss = question;
			Log.v("aaaba", "输出indexactivity"+ cont);
			Log.v("aaaba", question.toString());
			// Type 1 means another picture question: it is shown, and yinpin is reset so its clip
			// must be played before answering. Any other type ends the test.
			if (question.getQuestionType()==1) {
				setImage(1);
				imagePosition = 0;
				ceshiEnded = 0;
				yinpin = 0;
			}else{
				// Counters go back so a new run starts from the first step; questionStep 0 makes
				// setImage fetch from chuangguan again.
				timu = constant.fanhuifina1 - 1;
				questionStep = 0;
				yinpin = 0;
				// The final post carries the total divided by 10 using integer division: 1000
				// points send "100" and 950 send "95", with "0" as the question number.
				sendMessage(sumfenshu/10+"", "0");
				ceshiEnded = 1;
				// The rank comes from a second JSON string in the reply, uidscorerank, which is
				// parsed into scoreRankUid.
				String obj=new Gson().fromJson(sendjson.getUidscorerank(), scoreRankUid.class).getScorerank();
				testfenshu.paiming="第"+obj+"名";
				testfenshu.guanshu = 1;
				testfenshu.fenshuguanshu = 1;

				// Read before sumfenshu is cleared, because both the post and the result screen
				// need the total.
				testfenshu.fenshu = (sumfenshu/10) +"";
				sumfenshu =0;
				chuangguan.fanhui = 1;
				testfenshu.guanshu = 1;
				fileUtil();
				sumfenshu = 0;
				startSimpleActivity(testfenshu.class);
				tryagain_bofang();
				AlphaAnimation alphaAnimation;
				alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(1000);
				msgobj.setAnimation(alphaAnimation);
				alphaAnimation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						msgobj.setVisibility(View.INVISIBLE);

					}

				});
				// Finishing after startSimpleActivity removes this quiz from the back stack behind
				// the result screen.
				finish();
			}


		}
		
	}

	/**
	 * Reads the stored "alladd" text and takes its last three characters: for "120", One is "1",
	 * Two is "2" and Three is "0". Only when One is not greater than SDD, Two is not greater than
	 * SD, and Three is exactly "0", does it write One+Two+"1" (here "121") back under the same
	 * key. Otherwise nothing is written. The text must hold at least three characters, or
	 * substring throws.
	 */
	public void fileUtil(){
		PropertiesUtil prop = new PropertiesUtil(this);
		String returnValue = prop.readText("alladd","properties");//读取
		
		String Two = returnValue.substring(returnValue.length() - 2, returnValue.length()-1);
		String One = returnValue.substring(returnValue.length() - 3, returnValue.length()-2);
		Log.v("aaa", "2wei:"+Two+"di1wei:"+One);
		String Three = returnValue.substring(returnValue.length() - 1, returnValue.length());
		if ((One.compareTo(SDD) > 0 )) {
			Log.v("aaa", "第一位上值满足大不改");
		}else{
			if ((Two.compareTo(SD) > 0)) {
				Log.v("aaa", "第二位上值满足大不改");
			}else{
				if((Three.compareTo("0") == 0)){
					//第一位和第二位不改，第三位+1
					Log.v("aaa", "第三位上的值要改"+Three);
					int y = Integer.valueOf(Three);
					int z = y+1;
					Three = z +"";
					prop.add("alladd", One+Two+Three,"properties");
					Log.v("aaabaceshiimage", "zhangsan第0关改后的值为："+One+Two+Three);
					
				}
				
			}
		}

	}

	/**
	 * Posts to the reim/sendinfor action. The request carries the flag issu, the question number,
	 * the unit number from chuangguan, the server-clock time from CDate, and fixed type, fileid
	 * and guanshu values. The reply is handed to myhandler tagged what_sendcont.
	 */
	public void sendMessage(String issu, String quesNum){
			

		String optdt = CDate.getserverdt();
		Log.v("aaabadanyuanshu", chuangguan.danYuanShu+"ppppp");

		Xinhu.ajaxpost("reim", "sendinfor", new String[] { "issu",
				issu, "ceshiNum", quesNum, "danyuanNum", chuangguan.danYuanShu, "type", "group",
				"optdt", optdt, "fileid", "0","guanshu", "1" }, myhandler, what_sendcont);
	}
	
	@Override
	public void onClick(View view) {
		// Every synthesizer button is refused with a toast if the synthesizer could not be
		// created.
		if (null == mTts) {
			this.showTip( "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
			return;
		}
		switch (view.getId()) {
		case R.id.image_tts_set:
			if (SpeechConstant.TYPE_CLOUD.equals(mEngineType)) {
				startActivity(new Intent(this, TtsSettings.class));
			}else {
				
				showTip("请前往xfyun.cn下载离线合成体验");

			}
			break;
		case R.id.tts_btn_person_select:
			showPresonSelectDialog();
			break;
		
		case R.id.tts_pause:
			mTts.pauseSpeaking();
			break;

		case R.id.tts_play:
			FlowerCollector.onEvent(this, "tts_play");

			String text = ((TextView) findViewById(R.id.tts_text)).getText()
					.toString();
			texts = text; // onSpeakProgress marks the characters being read in texts
			// 设置参数
			setParam();
			// startSpeaking returns 0 on success; any other code is shown in a toast.
			int code = mTts.startSpeaking(text, mTtsListener);
			
			if (code != 0) {
				this.showTip("语音合成失败,错误码: " + code);
			}
			break;
		case R.id.tts_resume:
			mTts.resumeSpeaking();
			break;
	
		default:
			break;
		
		

		}
	}

	private int mPercentForBuffering = 0;

	private int mPercentForPlaying = 0;

	/**
	 * Works only while the cloud button is checked. Picking a voice stores its value, and its
	 * index for the next opening. Three voice values switch the text to an English sample; the
	 * others restore texts, the text last read aloud.
	 */
	private void showPresonSelectDialog() {
		if (mRadioGroup.getCheckedRadioButtonId() == R.id.tts_radioCloud) {
			new AlertDialog.Builder(this).setTitle("在线合成发音人选项")
					.setSingleChoiceItems(mCloudVoicersEntries, // 单选框有几项,各是什么名字
							selectedNum, // 默认的选项
							new DialogInterface.OnClickListener() { // 点击单选框后的处理
								public void onClick(
										DialogInterface dialog, int which) { // 点击了哪一项
									voicer = mCloudVoicersValue[which];
									if ("catherine".equals(voicer) || "henry".equals(voicer) || "vimary".equals(voicer)) {
										((TextView) findViewById(R.id.tts_text)).setText(R.string.text_tts_source_en);
									} else {
										((TextView) findViewById(R.id.tts_text)).setText(texts);
									}
									selectedNum = which;
									dialog.dismiss();
								}
							}).show();
		}
	}

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}
	
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败,错误码："+code);
			}
		}
	};

	/**
	 * Text of the last tts_play tap. onSpeakProgress applies the synthesizer's positions to this
	 * string, and the voice dialog puts it back into the view.
	 */
	String  texts ="";

	/**
	 * Clears every parameter first so no setting from an earlier run carries over. It then sets
	 * the engine and voice, and the speed, pitch, volume and stream preferences, with defaults 30,
	 * 50, 50 and 3 when unset. The audio is also saved as pcm to msc/tts.pcm on external storage.
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter(SpeechConstant.PARAMS, null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
			mTts.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1");   // 支持实时音频返回
			// 设置在线合成发音人
			mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
			 //设置合成语速
			mTts.setParameter(SpeechConstant.SPEED, mSharedPreferences.getString("speed_preference", "30"));
			//设置合成音调
			mTts.setParameter(SpeechConstant.PITCH, mSharedPreferences.getString("pitch_preference", "50"));
			mTts.setParameter(SpeechConstant.VOLUME, mSharedPreferences.getString("volume_preference", "50"));
		} else {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
			// 设置本地合成发音人为空
			mTts.setParameter(SpeechConstant.VOICE_NAME,"");
		}
		//设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
		
		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限。
		mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
		mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/tts.pcm");
	}

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			showTip("开始播放");
		}

		@Override
		public void onSpeakPaused() {
			showTip("暂停播放");
		}

		@Override
		public void onSpeakResumed() {
			showTip("继续播放");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			// 合成进度
			mPercentForBuffering = percent;
			// Buffering and playing percentages share one toast, so both are shown on each update.
			showTip(String.format(getString(R.string.tts_toast_format),
					mPercentForBuffering, mPercentForPlaying));
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;
			showTip(String.format(getString(R.string.tts_toast_format),
					mPercentForBuffering, mPercentForPlaying));
			
			// The highlight is rebuilt from texts each time, so only the current range beginPos to
			// endPos is red.
			SpannableStringBuilder style=new SpannableStringBuilder(texts);
			Log.e(TAG,"beginPos = "+beginPos+"  endPos = "+endPos);
			style.setSpan(new BackgroundColorSpan(Color.RED),beginPos,endPos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView) findViewById(R.id.tts_text)).setText(style);
		}

		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				showTip("播放完成");
				// Puts back the idle play icon that the play button replaced.
				bofangobj.setBackgroundResource(R.drawable.voice_pause);
			} else if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			//实时音频流输出参考
			if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
				// The audio chunk is only logged; it is not played or stored here.
				byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
				Log.e("MscSpeechLog", "buf is =" + buf);
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mTts is null when creation failed. stopSpeaking ends any reading in progress before
		// destroy.
		if( null != mTts ){
			mTts.stopSpeaking();
			mTts.destroy();
		}
	}
	
	@Override
	protected void onResume() {
		//移动数据统计分析
		FlowerCollector.onResume(this);
		// Page start and end are paired with onPause under the same TAG.
		FlowerCollector.onPageStart(TAG);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		//移动数据统计分析
		FlowerCollector.onPageEnd(TAG);
		FlowerCollector.onPause(this);
		super.onPause();

	}

	/**
	 * Kept in a static field, so the value stays after the activity is finished.
	 */
	public void setStringbofang(String stringbofang) {
		bofangwenben = stringbofang;
		
		
	}
	
	private AssetManager assetManager;
	
	/**
	 * Plays the question clip from assets, named from the unit and question numbers of a new
	 * chuangguan's getConsess(): unit 2, question 5 opens "2.1.5.mp3". A missing file is only
	 * printed. The local cg hides the static field of the same name.
	 */
	public void bofang(){
		
		  sessage cg = new chuangguan().getConsess();
		Log.e("打印出来看看", "ID+" + cg.getId() + "-------"+ 
               cg.getUnitNum() + "--------" + cg.getQuestionNum() + "-----------" + cg.getQuestionvoice());
		mediaPlayer.release();
		try (AssetFileDescriptor fileDescriptor = getAssets().openFd(cg.getUnitNum()+".1." +cg.getQuestionNum() + ".mp3")) {
			mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				mediaPlayer.prepare();
				mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after the try in every case; it puts back the idle icon when the clip ends.
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
           @Override
           public void onCompletion(MediaPlayer arg0) {
        	   bofangobj.setBackgroundResource(R.drawable.voice_pause);
           }
       });
	}
	
}
