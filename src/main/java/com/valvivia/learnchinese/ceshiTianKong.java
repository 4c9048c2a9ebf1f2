/*
 * Runs a four-option quiz screen. Each pick is checked against the current question and scored,
 * and a request for the next question is posted. The server reply arrives in handleCallback, which
 * parses the question and draws it through setTtext. Progress is kept in static fields (the
 * question counter, the running score and the attempt state), so it outlives finishing and
 * restarting the activity. When the counter passes 49, the final score is posted, the saved
 * "alladd" progress digits may be raised, and the score screen opens. The back key and the back
 * view both store the current question number for chuangguan and leave.
 */
package com.valvivia.learnchinese;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.CDate;
import com.lib.RockActivity;

import java.util.Properties;

public class ceshiTianKong extends RockActivity {

    public static RadioButton selectA, selectB, selectC, selectD;
	/**
	 * Question now on screen. It is static, so it outlives the activity, and both back handlers
	 * and the answer listener read it.
	 */
	private static sessage currentSession;
    public static  TextView tiganobj;
    public static TextView wenbenobj;
	public static RadioGroup group_temo;
    public LinearLayout backobj;
	public static Integer guanshu=0;
	/**
	 * A value of 0 means the next setTtext call takes its question from chuangguan instead of the
	 * server reply; setTtext then sets it to 1.
	 */
	private  static int num=0;

	/**
	 * Next question number to request. It starts at constant.fanhuifina5, is reset to it, and
	 * xiayiti ends the set once it exceeds 49.
	 */
	public static int timu=constant.fanhuifina5;
	/**
	 * Running total for the set; it is reported divided by 10.
	 */
	private static Integer sumfenshu=0;
	/**
	 * Points the current question is still worth: 100, or 50 after one wrong pick.
	 */
	private static Integer  single=100;
	/**
	 * Wrong picks on the current question so far, either 0 or 1.
	 */
	private static Integer  cishu=0;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private int showmaxid = 0;
	private int issendyy = 0;
	private int ishistory = 0;
	private int showminid = 999999999;
	private int what_sendcont = 3001;
	private int what_upfile = 3002;
	private int sendnnid = -1;
	private int what_scrooto = 4001;
	private int what_autoclose = 4002;
	private int what_scrllo = 4003;
    /**
     * Upper limits, held as digit strings, for the tens (SD) and hundreds (SDD) digits of the
     * saved "alladd" value. Both must be set before a set finishes, because xiayiti calls
     * compareTo on them.
     */
    public static String SD;
    public static String SDD;
    public static String shuCe="1";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置Activity的布局
		setContentView(R.layout.active_ceshitiankong);
		// At the start value the set is fresh, so the first question drawn comes from chuangguan.
		if(timu==constant.fanhuifina5){
			num=0;
		}
		group_temo = (RadioGroup) findViewById(R.id.radioGroup);
		selectA = (RadioButton) findViewById(R.id.select_A);
		selectB = (RadioButton) findViewById(R.id.select_B);
		selectC = (RadioButton) findViewById(R.id.select_C);
		selectD = (RadioButton) findViewById(R.id.select_D);
        tiganobj=(TextView)findViewById(R.id.tigan);
        wenbenobj=(TextView)findViewById(R.id.wenben);
        backobj=(LinearLayout)findViewById(R.id.back);
        backobj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the current question, once one is shown, so chuangguan can resume the set
                // from here.
                if(currentSession!=null)chuangguan.fanhui5=currentSession.getQuestionNum();
                startSimpleActivity(chuangguan.class);
                ceshiTianKong.this.finish();
            }
        });
		group_temo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This also fires when setTtext clears the group; no button is checked then, so
				// the loop does nothing.
				for (int i = 0; i < group_temo.getChildCount(); i++) {
					RadioButton radioButton = (RadioButton) group_temo.getChildAt(i);
					if (radioButton.isChecked()) {
						Log.v("aaaba",i+"ppppppp");
						Properties config = new Properties();
						config.put("0", "A");
						config.put("1", "B");
						config.put("2", "C");
						config.put("3", "D");
						// Maps the child index to its letter, e.g. index 2 gives "C", which is
						// compared with the session's answer string.
						String xuanzest=(String)config.get(i+"");
						Log.v("aaabaxuanzhe", xuanzest.substring(0,1));
						if (xuanzest.equals(currentSession.getAnswer())) {
							r_bofang();
							sumfenshu=sumfenshu+single;
							single=100;
							cishu=0;
							Log.v("aaabasuccess", "成功");
							xiayiti();
						}else{
							w_bofang();
							// Worked through: a miss, then a hit, adds 50. Two misses add 0 and
							// move to the next question.
							if(cishu==0) {
								cishu++;
								single = 50;
							}else{
								single=100;
								cishu=0;
								xiayiti();
							}
						}
						break;
					}
				}
			}
		});
		
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Unlike the volume keys, back doesn't return here; it falls through to the switch and
        	// the method still returns true.
        	if(currentSession!=null)chuangguan.fanhui5=currentSession.getQuestionNum();
        	Log.v("aaaba", "用户点击返回键"+chuangguan.fanhui5);
            startSimpleActivity(chuangguan.class);
            ceshiTianKong.this.finish();
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
        }
    	// Every key is reported as handled, so no other key gets default handling.
    	return true;
    }
	public void xiayiti(){
		// Post-increment means the request carries the current number and the next call asks for
		// the one after it.
		if(timu<=49){
			cishu=0;
			String	optdt = CDate.getserverdt();
			// The reply goes to myhandler under what_sendcont and ends up in handleCallback.
			Xinhu.ajaxpost("reim", "sendinfor", new String[] { "issu","1", "ceshiNum",
							timu++ + "", "danyuanNum", chuangguan.danYuanShu,
							"type", "group", "optdt", optdt, "fileid", "0" },
					myhandler, what_sendcont);

		}else {
			// Resetting the statics here makes the next entry to this screen start a fresh set.
			timu=constant.fanhuifina5;
			num=0;
            wenbenobj.setText("此题型已完成，请到下一关");
            final Animation animationhinc = new AlphaAnimation(1, 0);
            animationhinc.setDuration(1000);
            wenbenobj.setAnimation(animationhinc);
            animationhinc.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    wenbenobj.setVisibility(View.INVISIBLE);
                }
            });
			String	optdt = CDate.getserverdt();
			Log.v("aaabafenshu",sumfenshu+"pppp");
			// Integer division, e.g. a sumfenshu of 4550 is reported as 455.
			Xinhu.ajaxpost("reim", "sendinfor", new String[] { "issu",sumfenshu/10+"", "ceshiNum",
							"0", "danyuanNum", chuangguan.danYuanShu,
							"type", "group", "optdt", optdt, "fileid", "0","guanshu", "5"},
					myhandler, what_sendcont);

			testfenshu.fenshu=sumfenshu/10+"";
			sumfenshu=0;
			chuangguan.fanhui5=constant.fanhuifina5;
			testfenshu.guanshu=5;
			testfenshu.fenshuguanshu=5;
            PropertiesUtil myproper = new PropertiesUtil(ceshiTianKong.this);
            String alladd = myproper.readText("alladd", "properties");
            // Reads the last three characters as hundreds, tens and units; alladd needs at least
            // three characters or substring throws.
            String second = alladd.substring(alladd.length()-2, alladd.length()-1);//十位
            String first = alladd.substring(alladd.length()-3, alladd.length()-2);//百位
            Log.v("aaa", "2wei:"+second+"di1wei:"+first);
            String three = alladd.substring(alladd.length()-1, alladd.length());//个位
            Log.v("aaa", "sdfds"+second);
            // These are string comparisons, which for single digits follow numeric order, e.g.
            // "5".compareTo("3") > 0 leaves the value unchanged.
            if(first.compareTo(SDD)>0){
                Log.v("aaa", "第一位上值满足大不改");
                // 大于上限，均不添加属性
            }else {
                if(second.compareTo(SD)>0){
                    Log.v("aaa", "第二位上值满足大不改");
                    // 大于上限，均不添加属性
                }else{
                    // Worked through: "193" has units 3 and tens 9, so the hundreds digit rises
                    // and "200" is saved. "123" takes the else branch and saves "130".
                    if(three.compareTo("3")==0 && second.compareTo("9")==0){
                        Log.v("aaa", "最后一关修改第一位的值要改");
                        // 关卡为4级（最后一关）是改变对应的hundreds
                        int value1 = Integer.valueOf(first);
                        value1=value1+1;
                        myproper.add("alladd", value1+"00", "properties");
                        Log.v("aaaba"+"ceshiimage", "xiaoming第4关（最后一关）改后的值为：" + value1+"00");
                    }else{
                        Log.v("aaa", "最后一关修改第二位的值要改");
                        // 否则，改变十位
                        int value2 = Integer.valueOf(second);
                        value2=value2+1;
                        myproper.add("alladd", first+""+value2+"0", "properties");
                        Log.v("aaaba"+"ceshiimage", "xiaoming第4关（最后一关）改后的值为：" + first+""+value2+"0");
                    }
                }
            }
			sumfenshu=0;
			startSimpleActivity(testfenshu.class);
			ceshiTianKong.this.finish();
			}
	}
	/**
	 * Shows a wrong-answer note that fades out over one second, after which the text view is
	 * hidden.
	 */
	public void text(){
		wenbenobj.setText("您选错了");
		final Animation animationhinc = new AlphaAnimation(1, 0);
		animationhinc.setDuration(1000);
		wenbenobj.setAnimation(animationhinc);
		animationhinc.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				wenbenobj.setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * Plays the bundled correct-answer sound, after releasing the player of the sound before. Any
	 * failure is only printed, and the quiz continues silently.
	 */
	public void r_bofang() {
		mediaPlayer.release();
		try (AssetFileDescriptor fd = getAssets().openFd("right.mp3")) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * Same steps as r_bofang, but with the wrong-answer sound.
	 */
	public void w_bofang() {
		mediaPlayer.release();
		try (AssetFileDescriptor fd = getAssets().openFd("worry.mp3")) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	// 收到一条json命令(Json对象)
	@Override
	protected void handleCallback(Message msg, String res) {


				Log.v("aaabaimage", "ceshiimages");
				// The reply is JSON whose uidscorerank and question fields are JSON strings
				// themselves, so each is parsed a second time.
				contSend contsend = new Gson().fromJson(res, contSend.class);
				Log.v("aaaba", contsend.toString());
				scoreRankUid rank=new Gson().fromJson(contsend.getUidscorerank(), scoreRankUid.class);
		        // This rank label is stored for the score screen to show.
		        testfenshu.paiming="第"+rank.getScorerank()+"名";
				// A reply without a question, such as the one to the final score post, only
				// updates the rank.
				if(contsend.getQuestion()!=null){
					currentSession = new Gson().fromJson(contsend.getQuestion(), sessage.class);
					Log.v("aaaba","输出indexactivity"+ res);
					Log.v("aaaba", currentSession.toString());
					setTtext();
				}
	}
	
	public void setTtext(){
		if(num==0){
			Log.v("aaabaset", "文本设置");
		    // On the first call of a set, this discards the question just parsed from the reply.
		    currentSession=new chuangguan().getConsess();
		    num++;
		}
		Log.v("aaabatiankong", currentSession.toString());
		// Clearing every pick keeps the previous answer from carrying over to the new question;
		// the listener fires but finds nothing checked.
		selectA.setChecked(false);
		selectB.setChecked(false);
		selectC.setChecked(false);
		selectD.setChecked(false);
		group_temo.clearCheck();
		Log.v("aaabatest", "pppp");
		Log.v("aaabatest", currentSession.toString()+"pppp");
		//输出判断文本长度
		String abcont=currentSession.getOptionAcontent();
		String bbcont=currentSession.getOptionBcontent();
		String ccont=currentSession.getOptionCcontent();
		String dcont=currentSession.getOptionDcontent();
		// Options of 15 or more characters are drawn at a fixed 40 px (false means pixels, not
		// dip); shorter ones keep the button's own text size.
		if (abcont.length()>=15){
			SpannableString ss= new SpannableString(abcont);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(40,false);
			ss.setSpan(span, 0, abcont.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selectA.setText(ss);
		}else {
			selectA.setText(currentSession.getOptionAcontent());
		}
		if (bbcont.length()>=15){
			SpannableString ss= new SpannableString(bbcont);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(40,false);
			ss.setSpan(span, 0, bbcont.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selectB.setText(ss);
		}else {
			selectB.setText(currentSession.getOptionBcontent());
		}
		if (ccont.length()>=15){
			SpannableString ss= new SpannableString(ccont);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(40,false);
			ss.setSpan(span, 0, ccont.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selectC.setText(ss);
		}else {
			selectC.setText(currentSession.getOptionCcontent());
		}
		if (dcont.length()>=15){
			SpannableString ss= new SpannableString(dcont);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(40,false);
			ss.setSpan(span, 0, dcont.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			selectD.setText(ss);
		}else {
			selectD.setText(currentSession.getOptionDcontent());
		}



		Log.v("aaaba", "设置成功");

		tiganobj.setText(currentSession.getQuestioncontent());

	}
}
