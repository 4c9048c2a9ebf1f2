/*
 * Runs one level's repeat-after-me questions: the user holds a button to record, AudioRecoderUtils
 * stops and sends the take, and the returned scores arrive through showfenshu. The question text,
 * picture, number and running total live in statics, so they outlast a recreated screen; setText
 * fills them and xianshi shows them once views exist. When the last question's score is in, jieshu
 * posts the level total, resets that state and advances "alladd". handleCallback then opens
 * testfenshu with the rank from the reply.
 */
package com.valvivia.learnchinese;

import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.CDate;
import com.lib.Rock;
import com.lib.RockActivity;
import com.view.ImageViewXinhu;

/*第四关：跟读（题型3），按住录音，上传后显示服务器给的分数*/
public class ceshiRepeat extends RockActivity {
	/**
	 * Set to the newest screen at creation and never cleared here.
	 */
	public static ceshiRepeat instance=null;
	public static String SD;//第二位的上限（one_1设置）
	public static Integer fenshufanhui=0;		//分数是否已返回，0=否，1=是
	public static Integer sumfenshucode=0;		//1=本关最后一题已出分数
	/**
	 * The sum of this level's scores; jieshu sends a tenth of it.
	 */
	private static Integer sumfenshu=0;
	private static String wenben="";			//当前题目文本
	private static String tupian="";			//当前题目图片
	private static Integer timu=constant.fanhuifina4+1;	//当前题号
	private static TextView wenbenobj;
	private static TextView scbtnobj;
	private static ImageViewXinhu imageobj;
	private AudioRecoderUtils mAudioRecoderUtils;
	private PopupWindowFactory mPop;
	private TextView mTextView;

	@Override
	protected void initCreate() {
		setContentView(R.layout.active_ceshirepeat);
		instance=this;
		wenbenobj=(TextView)findViewById(R.id.tigan);
		scbtnobj=(TextView)findViewById(R.id.scbtn);
		imageobj=(ImageViewXinhu)findViewById(R.id.image);
		msgview=(TextView)findViewById(R.id.msg);
		xianshi();
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fanhui();
			}
		});
		View v=Rock.getView(this, R.layout.layout_microphone);
		mPop=new PopupWindowFactory(this,v);
		mTextView=(TextView)v.findViewById(R.id.tv_recording_time);
		mAudioRecoderUtils=new AudioRecoderUtils();
		mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
			public void onUpdate(double db, long time) {
				mTextView.setText(CDate.long2String(time));
			}
			public void onStop(String filePath,long time) {
				mTextView.setText(CDate.long2String(0));
			}
		});
		findViewById(R.id.azsh).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true from this listener keeps the following ACTION_UP coming to it.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					mPop.showAtLocation(findViewById(R.id.rl), Gravity.CENTER, 0, 0);
					mAudioRecoderUtils.startRecord();
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					mPop.dismiss();
					// Released above the button: the take is dropped, as in ceshi.
					if(event.getY()<0){
						mAudioRecoderUtils.setStopSend(1);
						mAudioRecoderUtils.cancelRecord();
					}else{
						AudioRecoderUtils.ceshiOrCeshiRepeat=0;
						mAudioRecoderUtils.setStopSend(0);
						mAudioRecoderUtils.stopRecord();
					}
				}
				return true;
			}
		});
	}

	private static void xianshi(){
		// setText can run before any screen has made its views; the values then stay in the
		// statics, and initCreate shows them.
		if(wenbenobj==null)return;
		wenbenobj.setText(wenben);
		// Backslashes become slashes, e.g. "img\a.jpg" becomes "img/a.jpg".
		if(tupian!=null)imageobj.setPath(tupian.replace("\\", "/"));
	}

	/**
	 * Called by chuangguan and testfenshu for the first question (from chuangguan.ss) and by
	 * AudioRecoderUtils for the next one while a score is shown (from its cs).
	 */
	public void setText(String text){
		wenben=text;
		if(fenshufanhui==1){
			tupian=AudioRecoderUtils.cs.getThumbpath();
			// While a score shows, the next question follows the one cs reports, so a pich of 4
			// gives question 5.
			timu=AudioRecoderUtils.cs.getPich()+1;
		}else{
			tupian=chuangguan.ss.getQuestionimage();
			timu=chuangguan.ss.getQuestionNum();
		}
		if(timu==constant.fanhuifina4+1)sumfenshu=0;//本关第一题，重新计分
		xianshi();
	}

	public void showfenshu(String fenshu){
		scbtnobj.setText(fenshu);
		// An empty score clears the display but changes no count.
		if(fenshu.isEmpty())return;
		fenshufanhui=1;
		sumfenshu=sumfenshu+Integer.valueOf(fenshu);
		if(sumfenshucode==1){
			// The 1500 ms delay leaves the last score on screen before jieshu posts.
			RunnableTime(new Runnable() {
				public void run() {
					jieshu();
				}
			}, 1500L);
		}
	}

	public void errortishi(String str){
		msgtishi(str, "#ff0000", 2);
	}

	/*本关结束：上传分数，解锁第五关；分数的回复带来名次后到成绩页*/
	private void jieshu(){
		// Integer division: a total of 257 sends 25.
		Xinhu.ajaxpost("reim", "sendinfor", new String[]{"issu",""+(sumfenshu/10),"ceshiNum","0","danyuanNum",chuangguan.danYuanShu,
				"type","group","optdt",CDate.getserverdt(),"fileid","0","guanshu","4"}, myhandler, what_sendcont);
		testfenshu.fenshu=(sumfenshu/10)+"";
		testfenshu.guanshu=4;
		testfenshu.fenshuguanshu=4;
		sumfenshu=0;
		fenshufanhui=0;
		wenben="";
		tupian=null;
		timu=constant.fanhuifina4+1;
		chuangguan.fanhui4=constant.fanhuifina4;
		PropertiesUtil pu=new PropertiesUtil(this);
		String alladd=pu.readText("alladd", "properties");
		// The last three characters of alladd are read as three one-character parts; with alladd
		// "213", first is "2", second "1" and three "3".
		String first=alladd.substring(alladd.length()-3, alladd.length()-2);
		String second=alladd.substring(alladd.length()-2, alladd.length()-1);
		String three=alladd.substring(alladd.length()-1);
		// Same rule as the other levels: only a last digit of exactly "3" moves on, to "4".
		if(first.compareTo(chuangguan.SDD)<=0 && second.compareTo(SD)<=0 && three.equals("3")){
			// Continuing the example with SDD "2" and SD "1", the value becomes "214"; compareTo
			// on single digits follows their numeric order.
			pu.add("alladd", first+second+"4", "properties");
		}
	}

	@Override
	protected void handleCallback(Message msg, String res) {
		if(msg.arg1==1){
			contSend c=new Gson().fromJson(res, contSend.class);
			// The reply's uidscorerank field is itself JSON text, so it is parsed a second time.
			testfenshu.paiming="第"+new Gson().fromJson(c.getUidscorerank(), scoreRankUid.class).getScorerank()+"名";
		}
		// The result screen opens whether the post succeeded or not; on failure, paiming keeps
		// what it held.
		sumfenshucode=0;
		startSimpleActivity(testfenshu.class);
		finish();
	}

	/*返回：记下已答的题号，chuangguan从下一题接着出*/
	private void fanhui(){
		if(sumfenshucode==1)return;//最后一题的分数已出，等jieshu
		AudioRecoderUtils.ceshirun=1;
		// For example, with no score shown on question 7, fanhui4 becomes 6.
		chuangguan.fanhui4=fenshufanhui==1?AudioRecoderUtils.cs.getPich():timu-1;
		fenshufanhui=0;
		startSimpleActivity(chuangguan.class);
		finish();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if(keycode==KeyEvent.KEYCODE_BACK)fanhui();
		// Every key press is consumed; only Back does anything.
		return true;
	}
}
