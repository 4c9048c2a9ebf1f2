/*
 * Lets the logged-in user replace their profile photo with a camera shot, and also holds helpers
 * for showing and sending chat files. Tapping change_face starts the camera with request code 2,
 * writing to a file under the capture directory. When that returns OK, ActivityResult saves the
 * file path into srcImage.txt through the shared FileHelper, hands the path to
 * IndexActivity.setImage and finishes. A file picked with request code 4 becomes a pending row
 * through showchatfile and addchatlist. An upload reply flows from handleCallback to sendfileok to
 * sendconts, which posts the message; the static sendnnid marks a pending send and blocks new
 * captures until an error resets it.
 */
package com.valvivia.learnchinese.test_webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.CDate;
import com.lib.Jiami;
import com.lib.Json;
import com.lib.Rock;
import com.lib.RockActivity;
import com.lib.RockFile;
import com.lib.SqliteClass;
import com.valvivia.learnchinese.DownLoad;
import com.valvivia.learnchinese.FileHelper;
import com.valvivia.learnchinese.IndexActivity;
import com.valvivia.learnchinese.R;
import com.valvivia.learnchinese.Xinhu;
import com.view.ImageViewXinhu;
import com.view.TextViewChat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class change_face extends RockActivity
{
	/**
	 * Message codes passed to Xinhu.ajaxpost; handleCallback treats any code from 3001 to 3999
	 * with arg1 0 as a failure.
	 */
	private static int what_sendcont = 3001;
	private static int what_upfile = 3002;
	private static String imagestr;
	/**
	 * Index of the pending file-send row in chatrecordarr, or -1 for none; it is static, so it is
	 * shared by every instance of this activity.
	 */
	private static int sendnnid=-1;
	
	public String getImagesrc()
	{
		return imagestr;
	}
	/**
	 * cappath first holds the capture directory, but showchatfile overwrites it with a picked
	 * file's local path, which sendfileok then stores as the record's downpath.
	 */
	private String cappath="",capfname ="";
	private ImageView img;
	private TextView text;



	private LinearLayout back;
	private ArrayList<Map<String,String>> chatrecordarr = new ArrayList<Map<String,String>>();
	private ArrayList<View> chatview = new ArrayList<View>();

	private Bitmap adminfacebit = null,recefacebit=null;
	private String nowdate="",recechatname="",recechatid="",recechattype="";
	private Map<String,String> emotsMap = new HashMap<String,String>();
	private AssetManager assetManager;
	private ImageViewXinhu faceobj;

	@Override
	protected void initCreate()
	{
		setContentView(R.layout.change_face);
		findViewById(R.id.change_face).setOnClickListener(OnViewClickListener);
		findViewById(R.id.back).setOnClickListener(OnViewClickListener);
		faceobj = (ImageViewXinhu) findViewById(R.id.ImageControl11);
		faceobj.setPath(Xinhu.adminmap.get("face"));
		// fileHelper is static, so this new instance replaces the one shared across instances.
		fileHelper = new FileHelper(this);
		try
		{
			// A failure to create the file is ignored; ActivityResult writes into it later.
			fileHelper.createSDFile("srcImage.txt");

		}catch (Throwable e){}
	}

	private Map<String, String> chatnow;
	private static FileHelper fileHelper;
	@Override
	protected void ActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 2){
				Log.v("aaa","testuser"+requestCode+data);
				try {
					SqliteClass sql = new SqliteClass(change_face.this);
					// The full capture path is stored before the home screen image is updated and
					// this activity closes.
					fileHelper.writeSDFile(cappath+"/"+capfname, "srcImage.txt");
					Log.v("aaa","testuser"+cappath+"/"+capfname);
					new IndexActivity().setImage(cappath+"/"+capfname);
					finish();
				}catch (Throwable e){
					Log.v("aaaba",e.toString()+"ppppp");
				}
			}
			if(requestCode == 4){
				Uri uri	= data.getData();
				// The returned content Uri is turned into a filesystem path; an empty result is
				// reported as an error instead of being shown.
				String path =RockFile.getChangePath(this, uri);
				if(Rock.isEmpt(path)){
					msgerror("无法选择文件");
				}else{
					showchatfile(path);
				}
			}
		}
	}



	private int addchatlist(Map<String, String> array, int type){
		return addchatlist(array, type, "text");
	}
	/**
	 * Appends a message map and inflates its row, returning the new index. When type is 1 and the
	 * sender is the admin, it returns 0 and stores nothing. Type 2 marks a local pending send and
	 * shows the msg status view, and mtype "file" fills in the file fields.
	 */
	private int addchatlist(Map<String, String> array, int type ,String mtype){
		Boolean isme = Rock.equals(array.get("sendid"), Xinhu.adminid);
		if(type==1 && isme)return 0;
		chatrecordarr.add(array);
		int index = chatrecordarr.size()-1;
		Bitmap facebit = null;
		String optdt = array.get("optdt");
		String fileid=array.get("fileid");
		if(fileid==null)fileid="0";
		String sendname ="",thumbpath="";
		int layoutid = R.layout.chat_right_text;
		if(isme){
			facebit = adminfacebit;
			sendname=  "我";
		}else{
			layoutid = R.layout.chat_left_text;
			if(Rock.equals(Xinhu.recechattype,"user")){
				facebit = recefacebit;
				sendname = array.get("sendname");
			}else{
				sendname = array.get("sendname");
			}
		}
		
		// For a timestamp shaped like YYYY-MM-DD hh:mm:ss, substring(11) leaves hh:mm:ss when it
		// contains nowdate; otherwise substring(5,16) leaves MM-DD hh:mm. Shorter strings throw.
		if(Rock.contain(optdt, nowdate)){
			optdt =sendname+ "("+optdt.substring(11)+")";
		}else{
			optdt = sendname+"("+optdt.substring(5,16)+")";
		}
		int ftype = 0;
		String[] v = {"","","","","","",""};
		// The query returns the columns in order id, ext, name, path, thumb, size, downpath. Image
		// extensions pick the img layouts (ftype 1) and other extensions pick the file layouts
		// (ftype 2). If no row is found, v is null and ftype stays 0.
		if(!Rock.equals(fileid,"0")){
			v = Sqlite.getone("filerecord", "`id`='"+fileid.replace("'", "''")+"'","`id`,`fileext`,`filename`,`filepath`,`thumbpath`,`filesizecn`,`downpath`");
			if(v!=null){
				if(RockFile.isimg(v[1])){
					ftype = 1;
					if(!isme)layoutid = R.layout.chat_left_img;
					else layoutid = R.layout.chat_right_img;
					thumbpath = v[4];
				}else{
					ftype = 2;
					if(!isme)layoutid = R.layout.chat_left_file;
					else layoutid = R.layout.chat_right_file;
				}
			}
		}
		boolean isfile = Rock.equals(mtype,"file");
		// File sends always use the right-side send layout, whatever layoutid was chosen above.
		final View view = Rock.getView(this, isfile?R.layout.chat_right_sendfile:layoutid);
		ImageView icons = (ImageView) view.findViewById(R.id.icons);
		if(facebit!=null){
			icons.setImageBitmap(facebit);
		}
		if(ftype==0){
			if(!isfile)((TextViewChat) view.findViewById(R.id.content)).setTextChat(this, Jiami.base64decode(array.get("cont")), emotsMap);
		}
		((TextView) view.findViewById(R.id.dt)).setText(optdt);
		// The list index is both shown in the row and captured by the click listener, so
		// openfileview reads the matching record.
		final int chatid = index;
		((TextView) view.findViewById(R.id.xu)).setText(chatid+"");
		if(type==2){
			((TextView) view.findViewById(R.id.msg)).setVisibility(View.VISIBLE);
			if(isfile){
				((TextView) view.findViewById(R.id.fileext)).setText(array.get("fileext"));
				((TextView) view.findViewById(R.id.filename)).setText(array.get("filename"));
				((TextView) view.findViewById(R.id.filesizecn)).setText(array.get("filesizecn"));
				
			}
		}
		if(ftype==2){
			((TextView) view.findViewById(R.id.fileext)).setText(v[1]);
			((TextView) view.findViewById(R.id.filename)).setText(v[2]);
			((TextView) view.findViewById(R.id.filesizecn)).setText(v[5]);
			view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openfileview(chatid);
				}
			});
		}
		this.registerForContextMenu(view);
		return chatid;
	}


	protected void ViewClick(View v) {
		int id = v.getId();
		if(id == R.id.back)finish();
		if(id == R.id.change_face)
		{
			// While a file send is pending, the camera is not started.
			if(sendnnid>(-1))return;
			try{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//action is capture
				cappath = RockFile.getDir("capture");
				// The file name is constant, so each capture is written to the same path.
				capfname = "cap1541760760678.jpg";
				Log.v("aaa", cappath +"sss"+ capfname);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cappath+"/"+capfname)));
				this.startActivityForResult(intent,2);
			}catch (Throwable e){
				Log.v("aaaba",e.toString()+"ppppp");
			}

		}
	}
	private void openfileview(int xu){
		DownLoad.openfile(this, chatrecordarr.get(xu).get("fileid"));
	}
	/**
	 * The reply arrives in handleCallback under what_sendcont.
	 */
	private void sendconts(String cont, String optdt, String fileid){
		Xinhu.ajaxpost("reim", "sendinfor", new String[]{
				"cont",cont,"gid",recechatid,"nuid","","type",recechattype,"optdt",optdt, "fileid",fileid
		}, myhandler, what_sendcont);
	}
	/**
	 * Parses the upload reply JSON, saves the file record and points its downpath at the local
	 * file. For an image it then sends "[图片 size]", otherwise "[name size]", base64-encoded with
	 * the server's adddt and id.
	 */
	private void sendfileok(String res){
		Map<String,String> array = Json.getJsonObject(res);
		DownLoad.init(this, Sqlite);
		DownLoad.savefilerecord(res);
		// quotes in the path and id are doubled so the SQL literals stay intact
		String recordid = array.get("id");
		if(recordid==null)recordid="";
		Sqlite.update("filerecord","`downpath`='"+cappath.replace("'", "''")+"'", "`id`='"+recordid.replace("'", "''")+"'");
		String cont = RockFile.isimg(array.get("fileext"))? "[图片 "+array.get("filesizecn")+"]":"["+array.get("filename")+" "+array.get("filesizecn")+"]";
		sendconts(Jiami.base64encode(cont), array.get("adddt"), array.get("id"));
	}
	protected void handleCallback(Message msg, String str) 
	{	
		// Because what_upfile (3002) falls in the failure range, a reply with arg1 0 shows a red
		// tip and clears sendnnid; only a non-zero arg1 reaches sendfileok.
		int msgwi = msg.what,code=msg.arg1;
		if(msgwi>3000 && msgwi<4000 && code==0){
			msgtishi(str,"#ff0000",10);
			sendnnid = -1;
		}else if(msgwi == what_upfile){
			sendfileok(str);
		}
	}
	/**
	 * Builds a local record from the file on disk, with the base64 text "文件" and the server time.
	 * It adds the record as a type 2 file row, remembers its index in sendnnid, wires the send
	 * button and shows the "确认中" status.
	 */
	private void showchatfile(String localpath){
		cappath = localpath;
		Map<String,String> array = new HashMap<String,String>();
		String cont = Jiami.base64encode("文件");
		String sendid =Xinhu.adminid ;
		String optdt = CDate.getserverdt();
		array.put("sendid",sendid);
		array.put("cont", cont);
		array.put("face",Xinhu.adminmap.get("face"));
		array.put("optdt", optdt);
		array.put("filepath", localpath);
		array.put("filename", RockFile.getFilename(localpath));
		array.put("fileext", RockFile.getExt(localpath));
		array.put("filesizecn", RockFile.getFilesizecn(localpath));
		sendnnid = addchatlist(array,2,"file");
		View view1 = chatview.get(sendnnid);
		view1.findViewById(R.id.filesendbtn).setOnClickListener(OnViewClickListener);
		TextView tips = (TextView) view1.findViewById(R.id.msg);
		tips.setText("确认中");
	}
	
}
