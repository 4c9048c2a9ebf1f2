/*
 * Runs a four-choice picture quiz. handleCallback parses each server reply into the current
 * question, setTtext shows its image and options, and the radio-group listener scores a pick
 * before xiayiti either requests the next question or, past the last one, submits the total and
 * opens testfenshu. Progress is held in static fields (timu, num, sumfenshu, single, cishu, ss),
 * so it outlives a finished activity, and chuangguan reads fanhui2 to resume. Requests and image
 * downloads report back through myhandler.
 */
package com.valvivia.learnchinese;

import android.content.Context;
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
import com.view.ImageViewXinhu;

import java.util.Properties;

public class ceshi2 extends RockActivity {
	public static RadioButton selectA;
	public static RadioButton selectB;
	public static RadioButton selectC;
	public static RadioButton selectD;
	public LinearLayout backobj;
	private  static sessage ss;

	public static String shuCe="1";




	public static ImageViewXinhu imageobj;

	/**
	 * Number of the next question to request; it counts up from fanhuifina2 until xiayiti sees it
	 * reach fanhuifina4.
	 */
	public static int timu=constant.fanhuifina2;
	public static int num=0;
	/**
	 * Running total for the whole range. single is what the current question is worth if answered
	 * now, and cishu counts misses on it (0 or 1).
	 */
	private static Integer sumfenshu=0;
	private static Integer single=100;
	private static Integer cishu=0;
	private  static MediaPlayer player=null;

	public static String SD;
	public static String SDD;
	public TextView wenbenobj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_ceshi2);
		group_temo = (RadioGroup) findViewById(R.id.radioGroup);
		selectA = (RadioButton) findViewById(R.id.select_A);
		selectB = (RadioButton) findViewById(R.id.select_B);
		selectC = (RadioButton) findViewById(R.id.select_C);
		selectD = (RadioButton) findViewById(R.id.select_D);

		// num is reset only on a fresh start, so setTtext takes the first question from chuangguan
		// instead of from a reply; when resuming mid-range num keeps its count.
		if(timu==constant.fanhuifina2){
			num=0;
		}
		wenbenobj=(TextView)findViewById(R.id.tigan);
		imageobj=(ImageViewXinhu)findViewById(R.id.test_image);
		//以下是返回按钮：
		backobj=(LinearLayout)findViewById(R.id.back);
		backobj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the current question number, once one is shown, so chuangguan can resume
				// from it.
				if(ss!=null)chuangguan.fanhui2=ss.getQuestionNum();
				startSimpleActivity(chuangguan.class);
				finish();
			}
		});

		group_temo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The clearCheck and setChecked(false) calls in setTtext also fire this listener;
				// with nothing checked no button passes and nothing happens. Child index i is
				// mapped 0..3 to A..D, so the group must hold exactly the four buttons in that
				// order.
				for(int i=0;i<group_temo.getChildCount();i++){
					RadioButton radioButton=(RadioButton)group_temo.getChildAt(i);
					if(!radioButton.isChecked())
						continue;
					Log.v("aaaba",i+"ppppppp");
					Properties properties=new Properties();
					properties.put("0","A");
					properties.put("1","B");
					properties.put("2","C");
					properties.put("3","D");
					String answer=(String)properties.get(i+"");

					Log.v("aaabaxuanzhe",answer.substring(0, 1));
					if(answer.equals(ss.getAnswer())){
						r_bofang();
						// Adds 100 for a first-try hit or 50 after one miss, then resets the
						// per-question state before moving on.
						sumfenshu=sumfenshu+single;
						single=100;
						cishu=0;	
						Log.v("aaabasuccess", "成功");
						xiayiti();
						break;
					}
					else
					{	w_bofang();					
						// Only one miss is tolerated: the first wrong pick halves the value of
						// this question to 50; the second moves on without adding anything, and
						// the next question is worth 100 again.
						if(cishu==0){
							cishu++;
							single=50;
							break;
						}
						else{
							single=100;
							cishu=0;
							xiayiti();
							break;
						}

					}
				}

			}



		});
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Saves progress the same way as the on-screen back button. Every key, back included,
		// returns true and is consumed here.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if(ss!=null)chuangguan.fanhui2=ss.getQuestionNum();
			Log.v("aaaba","用户点击返回键"+chuangguan.fanhui2);
			startSimpleActivity(chuangguan.class);
			finish();
		}
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				break;
		}
		return true;
	}

	public static RadioGroup group_temo;

	public void xiayiti(){
		// True once timu has reached fanhuifina4, meaning the last question of the range was
		// answered.
		if(timu>constant.fanhuifina4-1){
			timu=constant.fanhuifina2;
			wenbenobj.setText("此题型已完成，请到下一关");
			AlphaAnimation alpha = new AlphaAnimation(1, 0);  
			alpha.setDuration(1000);
			wenbenobj.setAnimation(alpha);  
			alpha.setAnimationListener(new Animation.AnimationListener() {  
				@Override  
				public void onAnimationStart(Animation animation) {  
				}  
				@Override  
				public void onAnimationRepeat(Animation animation) {  
				}  
				@Override  
				public void onAnimationEnd(Animation animation) {  
					// Keeps the completion message hidden after its one-second fade; without this
					// it would reappear when the animation ends.
					wenbenobj.setVisibility(View.INVISIBLE);  
				}  
			}); 
			String dt=CDate.getserverdt();
			Log.v("aaabafenshu",sumfenshu+"pppp");
			// The score is sent as sumfenshu/10 with integer division: two first-try hits and one
			// second-try hit give 250, sent as 25.
			Xinhu.ajaxpost("reim","sendinfor",new String[]{"issu",""+(sumfenshu/10),"ceshiNum","0","danyuanNum",chuangguan.danYuanShu,"type","group","optdt",dt,"fileid","0","guanshu","2"}
					,myhandler,what_sendcont);
			testfenshu.fenshu=(sumfenshu/10)+"";
			testfenshu.fenshuguanshu=2;
			// Resets the totals and the resume point so the next visit starts the range from the
			// beginning.
			sumfenshu=0;
			single=100;
			chuangguan.fanhui2=constant.fanhuifina2;
			testfenshu.guanshu=2;
			startSimpleActivity(testfenshu.class);
			PropertiesUtil propertiesUtil=new PropertiesUtil(this);
			String alladd =propertiesUtil.readText("alladd","properties");
			// Takes the last three characters of alladd as first, second, three; a stored value
			// shorter than three characters makes substring throw.
			String second=alladd.substring(alladd.length()-2, alladd.length()-1);
			String first=alladd.substring(alladd.length()-3, alladd.length()-2);
			Log.v("aaa","2wei:"+second+"di1wei:"+first);
			String three=alladd.substring(alladd.length()-1, alladd.length());
			Log.v("aaa","sdfds"+second);
			if(first.compareTo(SDD)>0){
				Log.v("aaa","第一位上值满足大不改");
			}
			else if(second.compareTo(SD)>0){
				Log.v("aaa","第二位上值满足大不改");
			}
			else if(three.compareTo("1")<=0){
				if(three.compareTo("1")==0){
					Log.v("aaa","第三位上的值要改"+three);
					int threes=Integer.valueOf(three)+1;
					propertiesUtil.add("alladd",""+first+second+threes,"properties");
					Log.v("aaabaceshiimage","zhangsan第1关改后的值为："+first+second+threes);
				}
			}
			

			finish();
		}else{
			cishu=0;
			String dt=CDate.getserverdt();
			// Post-increment: the request carries the current timu, and the next call asks for the
			// one after it. The question itself arrives later in handleCallback.
			Xinhu.ajaxpost("reim","sendinfor",new String[]{"issu","1","ceshiNum",""+timu++,"danyuanNum",chuangguan.danYuanShu,"type","group","optdt",dt,"fileid","0"}
					,myhandler,what_sendcont);
		}
	}


	private MediaPlayer mediaPlayer=new MediaPlayer();
	public void text(){
		wenbenobj.setText("您选错了");
		AlphaAnimation alpha = new AlphaAnimation(1, 0);  
		alpha.setDuration(1000);
		wenbenobj.setAnimation(alpha);  
		alpha.setAnimationListener(new Animation.AnimationListener() {  
			@Override  
			public void onAnimationStart(Animation animation) {  
			}  
			@Override  
			public void onAnimationRepeat(Animation animation) {  
			}  
			@Override  
			public void onAnimationEnd(Animation animation) {  
				wenbenobj.setVisibility(View.INVISIBLE);  
			}  
		}); 
	}
	public void r_bofang(){
		// Frees the previous player before building a new one, so repeated picks do not pile up
		// players. The descriptor is closed when the try block ends.
		mediaPlayer.release();
		try (AssetFileDescriptor fileDescriptor=getAssets().openFd("right.mp3")) {
			mediaPlayer=new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void w_bofang(){
		mediaPlayer.release();
		try (AssetFileDescriptor fileDescriptor=getAssets().openFd("worry.mp3")) {
			mediaPlayer=new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void handleCallback(Message m, String jobj) {
		Log.v("aaabaimage","ceshiimages");
		Gson gson = new Gson();
		contSend gs=gson.fromJson(jobj,contSend.class);

		Log.v("aaaba",gs.toString());
		// 解析内容出来
		if(gs.getQuestion()!=null){
			ss=gson.fromJson(gs.getQuestion(),sessage.class);
			Log.v("aaaba", "输出indexactivity"+jobj);
			Log.v("aaaba",ss.toString());

			// Parses the rank from its own JSON field and formats it as the text testfenshu shows.
			testfenshu.paiming="第"+gson.fromJson(gs.getUidscorerank(), scoreRankUid.class).getScorerank()+"名";
			setTtext();
		}
	}
	public void setTtext() {
		if(num==0){
			// On the first display after a fresh start, the parsed question is replaced by the one
			// chuangguan supplies; later calls use the parsed one.
			ss=new chuangguan().getConsess();
			num++;
		}
		// Converts backslashes in the stored path to forward slashes before using it as the image
		// path and download address.
		imageobj.setPath(ss.getQuestionimage().replace("\\","/"));
		imageobj.setImageBitmap(Xinhu.downface(ss.getQuestionimage().replace("\\", "/"), myhandler, 1));
		selectA.setChecked(false);
		selectB.setChecked(false);
		selectC.setChecked(false);
		selectD.setChecked(false);
		group_temo.clearCheck();
		Log.v("123ccccc", "123465"+ss.getOptionAcontent());
		String contA=ss.getOptionAcontent();
		String contB=ss.getOptionBcontent();
		String contC=ss.getOptionCcontent();
		String contD=ss.getOptionDcontent();

		// Options of 15 or more characters are drawn at a fixed 40 px so long text fits; shorter
		// ones keep the button's default size.
		if(contA.length()>=15){
			SpannableString msp = new SpannableString(contA);  
			msp.setSpan(new AbsoluteSizeSpan(40), 0, contA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			selectA.setText(msp);
		}else{
			selectA.setText(ss.getOptionAcontent());	
		}	
		if(contB.length()>=15){
			SpannableString msp = new SpannableString(contB);  
			msp.setSpan(new AbsoluteSizeSpan(40), 0, contB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			selectB.setText(msp);
		}else{
			selectB.setText(ss.getOptionBcontent());
		}
		if(contC.length()>=15){
			SpannableString msp = new SpannableString(contC);  
			msp.setSpan(new AbsoluteSizeSpan(40), 0, contC.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			selectC.setText(msp);		
		}else{
			selectC.setText(ss.getOptionCcontent());
		}
		if(contD.length()>=15){
			SpannableString msp = new SpannableString(contD);  
			msp.setSpan(new AbsoluteSizeSpan(40), 0, contD.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			selectD.setText(msp);
		}else{
			selectD.setText(ss.getOptionDcontent());
		}
	
	}

}
