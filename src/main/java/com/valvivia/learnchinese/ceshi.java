/*
 * Runs one practice round: it shows an image and a sentence, records the learner's voice while a
 * button is held, and adds up the scores it is given. When the round ends it uploads the total and
 * opens the score page. The "next" handler also updates a stored three-character progress value.
 * The back key and back button restore the level state and leave for the level screen. A chat
 * panel is carried along: records are read from the local chatrecord table into two parallel
 * lists, and a picked or photographed file goes through confirm, upload and record steps. Static
 * fields keep the current item, image and totals across activity instances.
 */
package com.valvivia.learnchinese;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.CDate;
import com.lib.Image;
import com.lib.Jiami;
import com.lib.Json;
import com.lib.Rock;
import com.lib.RockActivity;
import com.lib.RockFile;
import com.lib.RockHttp;
import com.lib.SqliteClass;
import com.view.ImageViewXinhu;
import com.view.TextViewChat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/*ceshi可以到达下一题*/
public class ceshi extends RockActivity {
	private TextView yybtnobj;
	private static TextView wenbenobj;						/*练习的问题*/
	private static ImageViewXinhu imageobj;							/*练习的图像*/
	private static Button scbtnobj;					//上传按钮，显示分数
	public static Button xiayitiobj;		//进入下一体的按钮
	private static int chushihua=constant.fanhuifina3;//初始化第3关
	/**
	 * Running total of the scores folded in by setWenben; it is cleared to 0 right after the
	 * next-item handler posts it.
	 */
	private static int sumfenshu=0;
	/**
	 * An empty value makes initCreate show the built-in first item; the next-item handler clears
	 * it, and both back paths set it.
	 */
	public static String timuwenben="";				//题目的文本（如果出现返回要返回刚才的题目）
	public static String imagepath;		//题目的图片路径
	public static Bitmap bitmap;
	public static TextView msgview;					//提示层（弹出错才显示）
	public static Integer fenshufanhui=0;		//分数是否已返回，0=否，1=是
	public static Integer onefanhui=0;				//本题是否已返回分数，0=否，1=是
	public static Integer sumfenshucode=0;		//分数的标识，0=默认，1=已出分数
	/**
	 * Compared with String.compareTo against single characters of the stored progress, so ordering
	 * is by character code; it must be non-null before the next-item button acts.
	 */
	public static String SD;//第二位的上限
	public static String SDD;//第一位的上限
	public static int p=0;
	private PopupWindowFactory mPop;
	public static int i = 0;


	private static Integer flagValue=0;
	public static ceshi instance=null;


	public static String pp="";
	/**
	 * Both back paths read it only when onefanhui is 1, taking the level value and the sentence to
	 * return to from it.
	 */
	public static MessCs cs;
	/**
	 * Incremented once per completed recording in yybtnonTouch.
	 */
	private static int timu2=constant.fanhuifina3;
	private static File file=null;
	public static AlertDialog dialog=null;
	public void Setpp(String pp){
		ceshi.pp=pp;
	}
	public String getPP(){
		return pp;
	}
	public  AlertDialog getdia(){
		return dialog;
	}
	public  void setdia(AlertDialog d){
		dialog=d;
	}

	private static sessage session;
	Timer timer = new Timer();
	private MediaPlayer mediaPlayer = new MediaPlayer();			//播放器
	private InputMethodManager mInputMethodManager;					//输入法
	private PopupMenu popupMenu=null;								//弹出层
	private ImageView backObj;
	private Button bofangobj;
	private ChatReceiver chatReceiver;
	private Map<String,String> chatnow;
	private EditText inputobj;
	private ScrollView scrollobj;
	private LinearLayout showviewobj0;
	private LinearLayout upbtnobj;
	/**
	 * Same index as chatrecordarr: entry n of each describes the same bubble, and that index is
	 * written into the bubble's xu view; a cancelled file send sets both slots to null instead of
	 * removing them, so later indices stay valid.
	 */
	private ArrayList<View> chatview = new ArrayList<View>();
	private ArrayList<Map<String,String>> chatrecordarr = new ArrayList<Map<String,String>>();
	private Bitmap adminfacebit=null;
	private Bitmap recefacebit=null;
	private String nowdate="";
	private String recechatname="";
	private String recechatid="";
	private String recechattype="";
	/**
	 * Highest record id shown so far; loadrecord(1) fetches only ids above it.
	 */
	private int showmaxid=0;
	/**
	 * 0 while in text mode and 1 while in voice mode; fayuyin flips it, and send ignores input
	 * while it is 1.
	 */
	private int issendyy=0;
	/**
	 * Count of stored records older than showminid; it decides whether the load-older button is
	 * shown.
	 */
	private int ishistory=0;
	/**
	 * Starts very high so that the first loaded id always lowers it; loadrecord(3) fetches only
	 * ids below it.
	 */
	private int showminid=999999999;
	private int what_sendcont=3001;
	private int what_upfile=3002;
	/**
	 * Index of the outgoing bubble that is waiting, or -1 when there is none; a value of 0 or more
	 * blocks new sends, photos and file picks.
	 */
	private int sendnnid=-1;
	private int what_scrooto=4001;
	private int what_autoclose=4002;
	private int what_scrllo=4003;
	/**
	 * Comma-separated emoticon tokens that initemotss numbers in order.
	 */
	private String emotsString="[\u5fae\u7b11],[\u6487\u5634],[\u8272],[\u53d1\u5446],[\u5f97\u610f],[\u6d41\u6cea],[\u5bb3\u7f9e],[\u95ed\u5634],[\u7761],[\u5927\u54ed],[\u5c34\u5c2c],[\u53d1\u6012],[\u8c03\u76ae],[\u5472\u7259],[\u60ca\u8bb6],[\u96be\u8fc7],[\u9177],[\u51b7\u6c57],[\u6293\u72c2],[\u5410],[\u5077\u7b11],[\u6109\u5feb],[\u767d\u773c],[\u50b2\u6162],[\u9965\u997f],[\u56f0],[\u6050\u60e7],[\u6d41\u6c57],[\u61a8\u7b11],[\u60a0\u95f2],[\u594b\u6597],[\u5492\u9a82],[\u7591\u95ee],[\u5618],[\u6655],[\u75af\u4e86],[\u8870],[\u9ab7\u9ac5],[\u6572\u6253],[\u518d\u89c1],[\u64e6\u6c57],[\u62a0\u9f3b],[\u9f13\u638c],[\u7cd7\u5927\u4e86],[\u574f\u7b11],[\u5de6\u54fc\u54fc],[\u53f3\u54fc\u54fc],[\u54c8\u6b20],[\u9119\u89c6],[\u59d4\u5c48],[\u5feb\u54ed\u4e86],[\u9634\u9669],[\u4eb2\u4eb2],[\u5413],[\u53ef\u601c],[\u83dc\u5200],[\u897f\u74dc],[\u5564\u9152],[\u7bee\u7403],[\u4e52\u4e53],[\u5496\u5561],[\u996d],[\u732a\u5934],[\u73ab\u7470],[\u51cb\u8c22],[\u5634\u5507],[\u7231\u5fc3],[\u5fc3\u788e],[\u86cb\u7cd5],[\u95ea\u7535],[\u70b8\u5f39],[\u5200],[\u8db3\u7403],[\u74e2\u866b],[\u4fbf\u4fbf],[\u6708\u4eae],[\u592a\u9633],[\u793c\u7269],[\u62e5\u62b1],[\u5f3a],[\u5f31],[\u63e1\u624b],[\u80dc\u5229],[\u62b1\u62f3],[\u52fe\u5f15],[\u62f3\u5934],[\u5dee\u52b2],[\u7231\u4f60],[NO],[OK],[\u7231\u60c5],[\u98de\u543b],[\u8df3\u8df3],[\u53d1\u6296],[\u6004\u706b],[\u8f6c\u5708],[\u78d5\u5934],[\u56de\u5934],[\u8df3\u7ef3],[\u6295\u964d],[\u6fc0\u52a8],[\u8857\u821e],[\u732e\u543b],[\u5de6\u592a\u6781],[\u53f3\u592a\u6781]";
	private Map<String,String> emotsMap = new HashMap<String,String>();
	/**
	 * Reads the saved login and server options into Xinhu, shows either the default item or the
	 * last one, wires the buttons and the broadcast receiver, loads the latest chat records, and
	 * sets up the recorder with its level popup.
	 */
	@Override
		protected void initCreate() {
			setContentView(R.layout.active_ceshiluyin);
			Xinhu.adminname = Sqlite.getOption("adminname");
			Xinhu.adminid = Sqlite.getOption("adminid");
			Xinhu.admintoken = Sqlite.getOption("admintoken");
			Xinhu.adminmap = Json.getJsonObject(Sqlite.getOption("adminjson"));
			Xinhu.APIURL = Sqlite.getOption("apiurl", Xinhu.APIURL);
			// parseInt throws if the stored splittime is not an integer; "0" is used only when no
			// option is stored.
			CDate.SPLITTIME = Integer.parseInt(Sqlite.getOption("splittime", "0"));
			Xinhu.device = Jiami.md5(appnum);
			p = 1;
			// Cleared on each entry so a score from an earlier visit does not count as returned.
			fenshufanhui=0;
			recechatname = Xinhu.recechatname;
			recechatid = Xinhu.recechatid;
			recechattype = Xinhu.recechattype;
			instance = ceshi.this;
			yybtnobj = (Button)findViewById(R.id.azsh);
			scbtnobj = (Button)findViewById(R.id.scbtn);
			wenbenobj = (TextView)findViewById(R.id.tigan);
			scbtnobj.setText("");
			imageobj = (ImageViewXinhu)findViewById(R.id.image);
			/*若无题目记录，显示默认题目*/
			if(timuwenben.equals("")){
				Log.v("aaaba", "我是空的，第一次访问");
				imageobj.setImageDrawable(getResources().getDrawable(R.drawable.meili));
				imagepath="\\images\\141E.jpg";
				// The stored imagepath keeps backslashes, but the download URL has them turned
				// into slashes. The returned bitmap is kept in the static field so the else branch
				// can show it again on a later visit.
				bitmap=Xinhu.downface(Xinhu.getbaseurl()+"\\images\\141E.jpg".replace("\\", "/"),myhandler,1);
				wenbenobj.setText("我的名字叫美丽。");
			}
			/*有题目记录，显示上次的题目*/
			else{
				Log.v("aaaba", "返回访问");
				imageobj.setImageBitmap(bitmap);
				wenbenobj.setText(timuwenben);
			}
			findViewById(R.id.scbtn).setOnClickListener(OnViewClickListener);//提交
			findViewById(R.id.back).setOnClickListener(OnViewClickListener);
			msgview=(TextView)findViewById(R.id.msg);
			// Registered here and unregistered in onDestroy; new-message broadcasts append records
			// and close-all broadcasts end the activity.
			IntentFilter filter=new IntentFilter();
			filter.addAction(Xinhu.ACTION_CHATRECEMESS);
			filter.addAction(Xinhu.ACTION_ALLCLOSE);
			chatReceiver=new ChatReceiver();
			registerReceiver(chatReceiver,filter);
			// Must run before loadrecord, because addchatlist passes emotsMap to each text bubble.
			initemotss();
			scrollobj=(ScrollView)findViewById(R.id.scroll);
			showviewobj0=(LinearLayout)findViewById(R.id.showview0);
			upbtnobj=(LinearLayout)findViewById(R.id.up);
			// Needs scrollobj, showviewobj0 and upbtnobj, which are assigned just above.
			loadrecord(0);
			scbtnobj.setText("");
			xiayitiobj=(Button)findViewById(R.id.xiayiti);
			xiayitiobj.setOnClickListener(new View.OnClickListener() {//下一题
				@Override
				public void onClick(View v) {
					/*置零上一次的返回值*/
					onefanhui=0;
					// Acts only once sumfenshucode is 1; before that a click only clears
					// onefanhui.
					if(sumfenshucode==1){
						testfenshu.fenshu=""+sumfenshu;
						testfenshu.guanshu=3;
						chuangguan.fanhui3=constant.fanhuifina3;
						timuwenben="";
						/*上传分数*/
						String nowdt=CDate.getserverdt();Log.v("aaabafenshu", sumfenshu+"pppp");
						// Posts the running total as "issu" together with fixed fields for level
						// 3; the reply goes to myhandler with the what_sendcont code.
						Xinhu.ajaxpost("reim", "sendinfor", new String[]{
							"issu",""+sumfenshu,"ceshiNum","0","danyuanNum","1","type","group","optdt",nowdt,"fileid","0","guanshu","3"
						}, myhandler,what_sendcont);
						// Reset after posting so that the next round starts from 0.
						sumfenshu=0;
						/*到达测试页面*/
						startSimpleActivity(testfenshu.class);
						
						PropertiesUtil propertiesUtil=new PropertiesUtil(ceshi.this);
					     String alladd=propertiesUtil.readText("alladd", "properties");
					     // Only the last three characters of the stored text are read, so it must
					     // be at least three characters long. For "412", di1wei is "4", di2wei is
					     // "1" and di3wei is "2".
					     String di2wei=alladd.substring(alladd.length()-2, alladd.length()-1);
					     String di1wei=alladd.substring(alladd.length()-3, alladd.length()-2);
					     Log.v("aaa","2wei:"+di2wei+"di1wei:"+di1wei);
					     String di3wei=alladd.substring(alladd.length()-1, alladd.length());
					     Log.v("aaa", "sdfds"+di2wei);
					      // Only the third character can change, and only when the first is not
					      // above SDD, the second is not above SD, and the third equals "2".
					      // Example with SDD "4", SD "1" and stored "412": '4' is not above "4",
					      // '1' is not above "1", the third is "2", so "413" is written. The
					      // rewrite stores just these three characters.
					      if(di1wei.compareTo(SDD)>0){Log.v("aaa", "第一位上值满足大不改");}
					      else if(di2wei.compareTo(SD)>0){Log.v("aaa", "第二位上值满足大不改");}
					      else if(di3wei.compareTo("2")>0){}
					      else if(di3wei.compareTo("2")==0){
					    	  Log.v("aaa", "第三位上的值要改"+di3wei);
					    	  int new3wei = Integer.valueOf(di3wei) + 1;
					    	  propertiesUtil.add("alladd", ""+di1wei+di2wei+new3wei, "properties");
					    	  Log.v("aaabaceshiimage","zhangsan第2关改后的值为："+di1wei+di2wei+new3wei);	
					      }
					      // Runs on every click where the score code is 1, whether or not the
					      // progress value changed.
					      finish();
				}
			}});
			//录音按钮
			
			mAudioRecoderUtils = new AudioRecoderUtils();
			// Returning true consumes the whole gesture, so the ACTION_UP that stops the recording
			// reaches yybtnonTouch.
			yybtnobj.setOnTouchListener(new View.OnTouchListener() {
				//yybtn按钮
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.v("aaaaaaaaa", "ppp");
					yybtnonTouch(event);
					return true;
				}
			});
			/**
			 * 录音回调
			 */
			mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

				/**
				 * 录音中...
				 * @param db 当前声音分贝
				 * @param time 录音时长
				 */
				public void onUpdate(double db, long time) {
					// Maps decibels onto a drawable level: 0 dB gives 3000, 50 dB gives 6000 and
					// 100 dB gives 9000. mImageView and mTextView are assigned below, so they must
					// be set before any update arrives.
					mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
					mTextView.setText(CDate.long2String(time));
					Log.v("aaaba","update调用");

				}

				/**
				 * 停止录音
				 * @param filePath 保存路径
				 */
				public void onStop(String filePath,long time) {
					// Resets the shown duration to zero when recording stops.
					mTextView.setText(CDate.long2String(0));
				}
			});

			// The popup holds the microphone icon and the timer that the recorder callbacks
			// update; yybtnonTouch shows and dismisses it.
			View v = Rock.getView(this, R.layout.layout_microphone);
			mPop = new PopupWindowFactory(this,v);
			mImageView = (ImageView) v.findViewById(R.id.iv_recording_icon);
			mTextView = (TextView) v.findViewById(R.id.tv_recording_time);
				


		}
	/* 接收新聊天消息和全部关闭的广播 */
	public class ChatReceiver extends BroadcastReceiver{

		/**
		 * The two checks are independent; a new-message action appends only records newer than
		 * showmaxid, through loadrecord(1).
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action.equals(Xinhu.ACTION_CHATRECEMESS)){
				loadrecord(1);
			}
			if(action.equals(Xinhu.ACTION_ALLCLOSE)){
				finish();
			}	
		}
	}
	/**
	 * With false it only schedules what_scrllo after 500 ms. With true it shows the load-older
	 * button only when the view sits at the very top and older records remain.
	 */
	private void scrolltiao(Boolean isbot){
		if(isbot==false){RunTimer(what_scrllo,500);return;}
		int lastscrolly=scrollobj.getScrollY();
		if(lastscrolly==0&&ishistory>0){
			upbtnobj.setVisibility(View.VISIBLE);
		}else{
			upbtnobj.setVisibility(View.GONE);
		}
	}
	/**
	 * Mode 3 inserts up to ten older records above the current ones.
	 */
	private void scrollback(){//加载更早的聊天记录
		loadrecord(3);
	}
	/**
	 * Each token maps to its 1-based position as a string: the first maps to "1", the second to
	 * "2". A repeated token would keep the later number.
	 */
	private void initemotss(){
		String[] tmp = emotsString.split(",");
		int tmpi = 1;
		for(String tmpstr : tmp){
			emotsMap.put(tmpstr,""+tmpi);
			tmpi++;
		}
	}
	private void hidejianpan(){
		if(mInputMethodManager.isActive()){
			mInputMethodManager.hideSoftInputFromWindow(inputobj.getWindowToken(), 0);
		}
		inputobj.clearFocus();	
	}
	/**
	 * The back branch clears the recorder's ceshirun flag and restores the level value and the
	 * sentence. It uses the defaults when this item has no score yet and the values in cs
	 * otherwise, then opens chuangguan and finishes. onKeyDown repeats the same steps, so a change
	 * must be made in both.
	 */
	protected void ViewClick(View v) {
		Log.v("aaa", "bbb");
		int vid=v.getId();
		if(vid==R.id.back){
			AudioRecoderUtils.ceshirun=1;
			if(onefanhui==0){
				/*如果用户未对该问题答题，此时点击返回，入栈的“返回值，页面数，文本页面”仍保留*/
					chuangguan.fanhui3=constant.fanhuifina3;
					timuwenben="我的名字叫美丽！";
			}
			else{
				chuangguan.fanhui3=cs.getPich();
				timuwenben=cs.getPdfpath();
			}
			startSimpleActivity(chuangguan.class);finish();
		}
		if(vid==R.id.up){
			scrollback();
		}else if(vid==R.id.add){
			showaddmenu();
		}else if(vid==R.id.showview0){
			hidejianpan();
		}else if(vid==R.id.filesendbtn){
			sendfileque();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void handleCallback(Message msg, String cmdd) {

	}
	/**
	 * Does nothing for empty text, while a send is pending, or in voice mode. The text is
	 * base64-encoded before it goes into the bubble map, and the new bubble's index becomes
	 * sendnnid, which blocks further sends until it returns to -1.
	 */
	private void send(){
		String cont=inputobj.getText().toString();
		if(Rock.isEmpt(cont) || sendnnid > 0 || issendyy == 1)return;
		Map<String,String> map = new HashMap<String,String>();
		final String cont2=Jiami.base64encode(cont);
		final String nowtime=CDate.getserverdt();
		map.put("sendid", Xinhu.adminid);
		map.put("cont", cont2);
		map.put("face", Xinhu.adminmap.get("face"));
		map.put("optdt", nowtime);
		sendnnid=addchatlist(map, 2);
		inputobj.setText("");
		sendconts(cont2,nowtime,"0");
		scrooltobottom(0);
	}
	private void sendconts(String cont,String nowtime,String fileid){
		String[] sates = {
			"cont",cont,"gid",recechatid,"nuid","","type",recechattype,"optdt",nowtime,"fileid",fileid
		};
	}
	/**
	 * issu 0 marks the pending bubble as failed in red; anything else marks it as sent in green
	 * and sets Xinhu.recechatsend. Both paths reset sendnnid to -1, so it must still index a live
	 * bubble when this runs.
	 */
	private void sendcontsback(String data,int issu){
		View nowchatview=chatview.get(sendnnid);
		TextView msgobj=(TextView)nowchatview.findViewById(R.id.msg);
		if(issu==0){
			msgobj.setText("失败");
			msgobj.setTextColor(Color.RED);
			sendnnid=-1;
			return;
		}
		msgobj.setText("已发");
		msgobj.setTextColor(Color.parseColor("#33AA55"));
		Xinhu.recechatsend="1";
		sendnnid=-1;
	}
	/**
	 * tp 1 scrolls at once to the content height; tp 0 schedules what_scrooto after 100 ms; other
	 * values do nothing.
	 */
	private void scrooltobottom(int tp){
		if(tp==1){
			scrollobj.scrollTo(0, showviewobj0.getHeight());
		}
		if(tp==0){
			RunTimer(what_scrooto,100);
		}
	}
	private int addchatlist(Map<String,String> map,int bt){
		return addchatlist(map , bt, "text");
	}
	/*面板上显示的内容*/
	@SuppressLint("InlinedApi") private int addchatlist(Map<String,String> map,final int bt, String type){
		Boolean isadm=Rock.equals(map.get("sendid"), Xinhu.adminid);
		if(bt==1 && isadm)return 0;
		chatrecordarr.add(map);
		final int index=chatrecordarr.size()-1;
		Bitmap face=null;
		String optdt=map.get("optdt");
		String name=map.get("sendname");

		String fileid=map.get("fileid");
		if(fileid==null)fileid="0";
		int layoutid=R.layout.chat_right_text;
		String name2="";
		if(isadm){
			name2="我";
			face=adminfacebit;
		}else{
			layoutid=R.layout.chat_left_text;
			if(Rock.equals(Xinhu.recechattype,"user"))face=recefacebit;
			name2=name;
		}
		// optdt must be at least 16 characters. For a "yyyy-MM-dd HH:mm:ss" value, the same day
		// shows "HH:mm:ss" and other days show "MM-dd HH:mm", each after the sender's name.
		String showdt;
		if(Rock.contain(optdt, nowdate)){
			showdt=name2+"("+optdt.substring(11)+")";
		}else{
			showdt=name2+"("+optdt.substring(5,16)+")";
		}
		// Seven slots, one for each column selected below: id, extension, name, path, thumbnail,
		// size and download path.
		String[] fileobj={"","","","","","",""};
		int filetype=0;/*是不是文件 0=否，1=图片，2=其他文件*/
		String imgpaththumb="";
		// When no file row is found, fileobj becomes null, filetype stays 0 and the bubble is
		// drawn as text.
		if(!Rock.equals(fileid,"0")){
			fileobj=Sqlite.getone("filerecord","`id`="+sqlstr(fileid),"`id`,`fileext`,`filename`,`filepath`,`thumbpath`,`filesizecn`,`downpath`");
			if(fileobj!=null){
				if(RockFile.isimg(fileobj[1])){
					filetype=1;
					layoutid=isadm==false?R.layout.chat_left_img:R.layout.chat_right_img;
					imgpaththumb=fileobj[4];
				}else{
					filetype=2;
					layoutid=isadm==false?R.layout.chat_left_file:R.layout.chat_right_file;
				}
			}
		}
		Boolean isfs=Rock.equals(type, "file");
		if(isfs){
			layoutid=R.layout.chat_right_sendfile;
		}
		View view=Rock.getView(this, layoutid);
		if(face!=null)((ImageView)view.findViewById(R.id.icons)).setImageBitmap(face);
		if(filetype==0 && isfs==false){
			((TextViewChat)view.findViewById(R.id.content)).setTextChat(this, Jiami.base64decode(map.get("cont")),emotsMap);
		}
		((TextView)(view).findViewById(R.id.dt)).setText(showdt);/*时间*/
		((TextView)(view).findViewById(R.id.xu)).setText(""+index);
		if(bt==2){
			((TextView)view.findViewById(R.id.msg)).setVisibility(View.VISIBLE);
			if(isfs){
				((TextView)view.findViewById(R.id.fileext)).setText(map.get("fileext"));
				((TextView)view.findViewById(R.id.filename)).setText(map.get("filename"));
				((TextView)view.findViewById(R.id.filesizecn)).setText(map.get("filesizecn"));
			}
		}
		if(filetype==2){/*其他文件*/
			((TextView)view.findViewById(R.id.fileext)).setText(fileobj[1]);
			((TextView)view.findViewById(R.id.filename)).setText(fileobj[2]);
			((TextView)view.findViewById(R.id.filesizecn)).setText(fileobj[5]);
			view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openfileview(index);
				}
			});
		}
		registerForContextMenu(view);
		chatview.add(view);
		// Only downloaded when no cached face exists for that side; downfaces fills the cache for
		// later bubbles.
		if(face==null)downfaces(index,map.get("face"), map.get("sendid"));
		if(filetype==1&&Rock.isEmpt(imgpaththumb)==false){/*图片*/
			view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openimgview(index);
				}
			});
			((ImageViewXinhu)view.findViewById(R.id.content)).setPath(imgpaththumb);
			chatrecordarr.get(index).put("thumbpath",imgpaththumb);
			chatrecordarr.get(index).put("filepath",fileobj[3]);
			chatrecordarr.get(index).put("downpath",fileobj[6]);
		}
		// loadrecord reads modes 0 and 3 newest first, so inserting each row at position 0 leaves
		// the oldest on top. For ids 9, 8, 7 the result top to bottom is 7, 8, 9.
		if(bt==0 || bt==3){
			showviewobj0.addView(view,0);
		}else{
			showviewobj0.addView(view);
		}
		// parseInt throws if a record's id is not numeric.
		String id=map.get("id");
		if(id!=null){
			int nid=Integer.parseInt(id);
			if(nid>showmaxid)showmaxid=nid;
			if(nid<showminid)showminid=nid;
		}
		return index;
	}
	/**
	 * Reads the bubble index from its xu view and keeps that record in chatnow for
	 * onContextItemSelected. Item 0 copies and item 1 is the profile entry.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		TextView XU=(TextView)v.findViewById(R.id.xu);
		int ii=Integer.parseInt(XU.getText().toString());
		chatnow=chatrecordarr.get(ii);
		menu.add(0,0,0,Rock.getstring(this, "copy"));
		menu.add(0,1,0,Rock.getstring(this, "ziliaov"));
	}
	/**
	 * Only item 0 is handled here: it copies the decoded message text and shows a toast.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getItemId()==0){
			Rock.copy(this, Jiami.base64decode(chatnow.get("cont")));
			Rock.Toast(this, Rock.getstring(this, "copyy"));
		}
		return super.onContextItemSelected(item);
	}
	/**
	 * A bitmap returned at once is shown and cached as the user's face or the peer's face, chosen
	 * by sendid, so later bubbles from that side reuse it.
	 */
	private void downfaces(final int i,String path,final String sendid){
		Bitmap facebit=Xinhu.downface(path, myhandler,i);
		if(facebit!=null){
			ImageView iconobj=(ImageView)chatview.get(i).findViewById(R.id.icons);
			iconobj.setImageBitmap(facebit);
			if(Rock.equals(sendid, Xinhu.adminid)){
				adminfacebit=facebit;
			}else{
				recefacebit=facebit;
			}
		}
	}
	/**
	 * Expects JSON with "result" and "path" keys; the face is shown and cached only when
	 * RockFile.saveFiles returns a non-empty path.
	 */
	private void downface(final int id,String result){
		Map<String,String> rmp=chatrecordarr.get(id);
		Map<String,String> faceobj=Json.getJsonObject(result);
		String path2=RockFile.saveFiles(faceobj.get("result"),faceobj.get("path"));
		if(Rock.isEmpt(path2) == false){
			ImageView iconobj=(ImageView)chatview.get(id).findViewById(R.id.icons);
			Bitmap facebit=BitmapFactory.decodeFile(path2);
			if(Rock.equals(rmp.get("sendid"), Xinhu.adminid)){
				adminfacebit=facebit;
			}else{
				recefacebit=facebit;
			}
			iconobj.setImageBitmap(facebit);
		}
	}
	/**
	 * With tp 3 the divider goes at position num, just below the num older bubbles inserted on
	 * top. Loading 10 records fills positions 0 to 9 and puts the divider at 10. Other modes
	 * append it at the end.
	 */
	private void addcentmsg(String cont,int tp,int num){
		View view=Rock.getView(this, R.layout.chat_center);
		((TextView)view.findViewById(R.id.content)).setText(cont);
		if(tp==3){
			showviewobj0.addView(view,num);
		}else{
			showviewobj0.addView(view);
		}
	}
	
	/**
	 * 显示聊天记录
	 */
	private void loadrecord(int tp){
		// Mode 0 reads the latest five newest first. Mode 1 reads every record above showmaxid
		// oldest first. Mode 3 reads up to ten below showminid newest first. Any other mode uses
		// the base query.
		String[] fields=SqliteClass.tn_recordfields;
		String limit="order by `id` desc limit 5";
		String fieldstr="";
		for(String tmp : fields){
			fieldstr+=",`"+tmp+"`";
		}
		// Group chats filter on the receiver only; for "user" chats messages in both directions
		// between the two ids match.
		String whes=" and `receid`="+sqlstr(recechatid);
		if(Rock.equals(recechattype, "user")){
			whes="and ( (`sendid`="+sqlstr(Xinhu.adminid)+" and `receid`="+sqlstr(recechatid)+") or (`sendid`="+sqlstr(recechatid)+" and `receid`="+sqlstr(Xinhu.adminid)+"))";
		}
		if(tp==1)whes+=" and id>"+showmaxid;
		if(tp==1)limit="order by `id`";
		if(tp==3)whes+=" and id<"+showminid;
		if(tp==3)limit="order by `id` desc limit 10";
		whes="`type`="+sqlstr(Xinhu.recechattype)+" "+whes;
		String sqls="select "+fieldstr.substring(1)+" from chatrecord where "+whes+" "+limit;
		String[][] rs=Sqlite.getall(sqls);
		if(rs!=null){
			int length=rs.length;
			for(int n=0;n<length;n++){
				String[] arr=rs[n];
				Map<String,String> map=new HashMap<String,String>();
				int ii=0;
				for(String key : fields){
					// Values are taken by position, so arr's column order matches fields, which
					// also built the select list.
					map.put(key, arr[ii]);
					ii++;
				}
				addchatlist(map,tp);
			}
			if(tp==3)addcentmsg("------------↑以上是新加载"+length+"条历史记录------------",tp,length);
			if(tp==0)addcentmsg("------------↑以上是历史记录------------",tp,0);
			// Counts rows below the new showminid under the same filter, so the load-older button
			// hides once nothing older is left.
			ishistory=Sqlite.rows("chatrecord","`id`<"+showminid+" and "+whes);
			// Modes 0 to 2 scroll to the newest message; mode 3 leaves the position unchanged so
			// the reader stays in place.
			if(tp<=2)scrooltobottom(0);
			scrolltiao(true);
		}
	}
	/* SQL 字符串字面量，单引号转义 */
	private static String sqlstr(String v){
		// Example: it's becomes 'it''s'. A null argument becomes 'null' through String.valueOf.
		return "'"+String.valueOf(v).replace("'", "''")+"'";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 unregisterReceiver(chatReceiver);
		 timer.cancel();
		 mediaPlayer.release();
	}
	private void openimgview(int id){
		String fileid=chatrecordarr.get(id).get("fileid");
		DownLoad.init(this, Sqlite);
		DownLoad.openimageview(fileid);
	}
	private void openfileview(int id){
		String fileid=chatrecordarr.get(id).get("fileid");
		DownLoad.openfile(this,fileid);
	}
	/**
	 * Any open menu is dismissed first. Item ids are 0, 1 and 3, and the third label switches with
	 * issendyy.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void showaddmenu(){
		if(popupMenu != null){
			popupMenu.dismiss();
		}
		View v=findViewById(R.id.add);
		popupMenu=new PopupMenu(ceshi.this,v);
		Menu m=popupMenu.getMenu();
		m.add(Menu.NONE, 0, 0, "拍照");
		m.add(Menu.NONE, 1, 0, "发文件");
		m.add(Menu.NONE, 3, 0, issendyy==0?"发语音":"发文字");
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem paramMenuItem) {
				onOptionsSelected(paramMenuItem);
				return false;
			}			
		});
		popupMenu.show();
	}
	private void onOptionsSelected(MenuItem item){
		int ii=item.getItemId();
		if(ii==0){ changepaizhao();
		}else if(ii==1){changefile();
		}else if(ii==3){fayuyin();}
	}
	private String cappath="";
	private String capfname="";
	/**
	 * Refused while a send is pending. The time-based file name gives each capture its own file,
	 * and ActivityResult rebuilds the path from cappath and capfname for request 2.
	 */
	private void changepaizhao(){
		if(sendnnid>-1){
			return;
		}
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cappath=RockFile.getDir("capture");
		capfname="cap"+CDate.gettime()+".jpg";
		capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cappath,capfname)));
		startActivityForResult(capture, 2);
	}
	private void changefile(){
		if(sendnnid>-1)return;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		startActivityForResult(Intent.createChooser(intent, "选择文件"), 4); 
	}
	protected void ActivityResult(int requestCode, int resultCode, Intent data){
		// Request 2 is the camera and request 4 is the file chooser.
		if(resultCode==RESULT_OK){
			if(requestCode==2){
				// The photo is shrunk with Image.squashSize before it is shown as a pending file
				// bubble.
				showchatfile(Image.squashSize(cappath+"/"+capfname));
			}
			if(requestCode==4){
				String path=RockFile.getChangePath(this, data.getData());
				if(Rock.isEmpt(path)){
					msgerror("无法选择文件");
					return;
				}
				showchatfile(path);
			}
		}
	}
	/**
	 * Overwrites cappath with the chosen file, which the upload and sendfileok later use. The
	 * bubble stays pending, with its send button routed through OnViewClickListener to
	 * sendfileque.
	 */
	private void showchatfile(String filepath){
		cappath=filepath;
		Map<String,String> map = new HashMap<String,String>();
		final String cont2=Jiami.base64encode("文件");
		final String nowtime=CDate.getserverdt();
		map.put("sendid", Xinhu.adminid);
		map.put("cont", cont2);
		map.put("face", Xinhu.adminmap.get("face"));
		map.put("optdt", nowtime);
		map.put("filepath",filepath);
		map.put("filename", RockFile.getFilename(filepath));
		map.put("fileext", RockFile.getExt(filepath));
		map.put("filesizecn", RockFile.getFilesizecn(filepath));
		sendnnid=addchatlist(map, 2,"file");
		scrooltobottom(0);
		View view=chatview.get(sendnnid);
		view.findViewById(R.id.filesendbtn).setOnClickListener(OnViewClickListener);
		((TextView)view.findViewById(R.id.msg)).setText("确认中");
	}
	/**
	 * 发送文件
	 */
	private void sendfileque(){
		// Asks for confirmation and shows the file size. Cancel removes the bubble, nulls both
		// list slots and clears sendnnid; OK starts the upload.
		Dialog.confirm(this,"当前文件大小："+chatrecordarr.get(sendnnid).get("filesizecn")+"是否继续发送");
		Dialog.setTitle("发送确认");
		Dialog.setCancelbtn("不发送", new CallBack() {
			@Override
			public void back() {
				showviewobj0.removeView(chatview.get(sendnnid));
				chatview.set(sendnnid, null);
				chatrecordarr.set(sendnnid, null);
				sendnnid=-1;
			}
		});
		Dialog.setOkbtn("确认", new CallBack() {
			@Override
			public void back() {
				sendfileokque();
			}
		});
	}
	/**
	 * Hides the send button so the same file cannot be submitted twice, then uploads cappath; the
	 * result comes back with the what_upfile code.
	 */
	private void sendfileokque(){
		View view=chatview.get(sendnnid);
		view.findViewById(R.id.filesendbtn).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.msg)).setText("处理中");
		RockHttp.upload(Xinhu.getapiurl("upload","upfileapp"), cappath, myhandler,what_upfile);
	}
	/**
	 * The "bili" value must be an integer, since it becomes the progress bar position directly.
	 */
	private void sendfileprogress(String data){
		Map<String,String> map=Json.getJsonObject(data);
		View view=chatview.get(sendnnid);
		ProgressBar obj=(ProgressBar)view.findViewById(R.id.progress);
		obj.setProgress(Integer.parseInt(map.get("bili")));
	}
	private void sendfileok(String fileds){
		Map<String,String> map=Json.getJsonObject(fileds);
		DownLoad.init(this, Sqlite);
		DownLoad.savefilerecord(fileds);
		String where="`downpath`="+sqlstr(cappath);
		Sqlite.update("filerecord", where,"`id`="+sqlstr(map.get("id")));

		// Images are summarised as a bracketed label with the size, and other files as "[name
		// size]". For example, report.pdf at 12KB gives "[report.pdf 12KB]". The summary is
		// base64-encoded like typed text.
		String cont=RockFile.isimg(map.get("fileext"))?"[图片 "+map.get("filesizecn")+"]":"["+map.get("filename")+" "+map.get("filesizecn")+"]";
		cont=Jiami.base64encode(cont);
		sendconts(cont,map.get("adddt"),map.get("id"));
	}
	/**
	 * Switches between the voice button and the text field; the keyboard is hidden when entering
	 * voice mode.
	 */
	private void fayuyin(){
		if(issendyy==0){
			hidejianpan();
			yybtnobj.setVisibility(View.VISIBLE);
			inputobj.setVisibility(View.GONE);
			issendyy=1;
		}else{
			yybtnobj.setVisibility(View.GONE);
			inputobj.setVisibility(View.VISIBLE);
			issendyy=0;
		}
	}

	/*onTouchLister*/
	private float touchY;
	/**
	 * Press shows the level popup centred on the rl layout and starts recording. On release the
	 * popup closes. A negative y, meaning release above the button's top edge, cancels; any other
	 * release stops and keeps the recording and counts it in timu2. Any Throwable is logged so a
	 * recorder failure does not leave the touch handler.
	 */
	public void yybtnonTouch(MotionEvent event){//音频开关
		RelativeLayout 	lRecorderTouch = (RelativeLayout)findViewById(R.id.rl);
		touchY = event.getY();
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPop.showAtLocation(lRecorderTouch, Gravity.CENTER, 0, 0);
					
					mAudioRecoderUtils.startRecord();
					break;
				case MotionEvent.ACTION_UP:
					mPop.dismiss();					
					if(touchY<0) {
						Log.v("aaaaaaaaaa", "y>0");
						new AudioRecoderUtils().setStopSend(1);
						mAudioRecoderUtils.cancelRecord();
					}
					else {
						/**录音成功**/
						Log.v("aaaaaaaaaa", "y<0");
						AudioRecoderUtils stopUtils = new AudioRecoderUtils();
						AudioRecoderUtils.ceshiOrCeshiRepeat = 1;
						stopUtils.setStopSend(0);
						mAudioRecoderUtils.stopRecord();
						reg(1);
						 timu2++;
					}
					break;
				default: 
					break;
			}

		} catch(Throwable e) {
			Log.v("aaaaaaaaa", e.toString());
		}
	}
	private AudioRecoderUtils mAudioRecoderUtils;//录音工具
	private ImageView mImageView;//Visual Volume
	private TextView mTextView;//录音时长
	private void reg(int index){

	}

	
	
	
	public void cancle() {
	}
	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Repeats the back-button branch of ViewClick and returns true, so the default back
		// handling does not also run; other keys go to the superclass.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			AudioRecoderUtils.ceshirun=1;
			if(onefanhui==0){
				/*如果用户未对该问题答题，此时点击返回，入栈的“返回值，页面数，文本页面”仍保留*/
					chuangguan.fanhui3=constant.fanhuifina3;
					timuwenben="我的名字叫美丽！";
			}
			else{
				chuangguan.fanhui3=cs.getPich();
				timuwenben=cs.getPdfpath();
			}
			startSimpleActivity(chuangguan.class);finish();
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	/**
	 * Shows the text in red, then fades it out over one second and hides it when the animation
	 * ends.
	 */
	public void errortishi(String str){
		msgview.setText(str);
		msgview.setVisibility(View.VISIBLE);
		msgview.setTextColor(Color.parseColor("#ff0000"));
		AlphaAnimation aa=new AlphaAnimation(1.0f,0.0f);
		aa.setDuration(1000);
		msgview.setAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				msgview.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Marks the current item as scored and shows the score on the upload button. A non-empty score
	 * is parsed into chuangguan.temp2 and sys_into2 is set, so setWenben can add it;
	 * Integer.valueOf throws for non-numeric text.
	 */
	public void showfenshu(String fenshu)
	{
		onefanhui=1;
		fenshufanhui=1;
		Log.v("aaaba222","2");
		scbtnobj.setText(fenshu);
		if(!fenshu.isEmpty()){
			Log.v("aaaba5",chuangguan.sys_into+"pppppppp");
			chuangguan.temp2=Integer.valueOf(fenshu);
			chuangguan.sys_into2=true;
			Log.v("aaabafenshu",  chuangguan.temp2+"本次分數");
			Log.v("aaabafenshu",  chuangguan.sys_into2+"pppppppp");
		}
		if(sumfenshucode==1){//出分数，显示下一题按钮
				Log.v("aaaba", "ssss");
				xiayitiobj=(Button)findViewById(R.id.xiayiti);
				xiayitiobj.setBackgroundResource(R.drawable.xyt_icon);
			}
		Log.v("aaaba222","3"+sumfenshu+"pppp");	
		
	}
	/**
	 * Example: "\images\141E.jpg" becomes "/images/141E.jpg", appended to the base URL. The
	 * original path is kept in imagepath, and the bitmap is kept statically for later visits.
	 */
	public void setImage(String path){
		imagepath=path;
		Log.v("aaabaimage", "测试图片");
		imageobj.setPath(Xinhu.getbaseurl()+path.replace("\\", "/"));
		bitmap=Xinhu.downface(Xinhu.getbaseurl()+path.replace("\\", "/"),myhandler,1);//将图片的地址Url，换成图像
		Log.v("aaabaBit", Xinhu.getbaseurl()+path.replace("\\", "/"));
		imageobj.setImageBitmap(bitmap);
	}
	/**
	 * Shows the next sentence and stores it in timuwenben. When a score is pending it adds temp2
	 * to the total and clears temp2: with temp2 80 and a total of 150 the total becomes 230. Any
	 * failure, such as a missing MessCs, is only logged.
	 */
	public void setWenben(){
		Log.v("aaaba","aaaa");
		try {
					MessCs mcs = AudioRecoderUtils.getMesscs();
					String text=mcs.getPdfpath();
					timuwenben=text;
					Log.v("aaabawenebn", mcs.getPdfpath());			
					wenbenobj.setText(mcs.getPdfpath());
					
					if(!chuangguan.sys_into2){
						chuangguan.temp2=0;
					}else{
						sumfenshu+=chuangguan.temp2;
						chuangguan.temp2=0;
						chuangguan.sys_into2=true;
						Log.v("aaabafenshu",  chuangguan.temp2+"本次分數加完之後的額总分是"+sumfenshu);
						Log.v("aaabafenshu",  sumfenshu+"aaaaaaa");
					}
				} catch (Throwable t) {
					Log.v("aaaba",t.toString());
				}
	}

	public void waitScore(){
		AlertDialog.Builder b=new AlertDialog.Builder(this);
		b.setIcon(R.drawable.icons);
		b.setTitle("提示");
		b.setMessage("正在检测中，请稍后！");
		b.show();
	}
	/**
	 * Hands the current total to the score page without resetting it or posting it.
	 */
	public void chuanshu(){
		testfenshu.fenshu=""+sumfenshu;
		startSimpleActivity(testfenshu.class);
	}

	public void setSeeeage(){
	}
}
