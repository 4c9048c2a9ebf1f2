/*
 * Lets the user take a new profile photo with the device camera and upload it, and can also show a
 * picked file as a pending chat row. Clicking the face view opens the camera with request code 2,
 * writing to a fresh file under the capture directory. ActivityResult compresses that photo and
 * uploads it. handleCallback passes the upload reply to sendfileok, which saves the file record
 * and sends a chat message only while sendnnid marks a pending row. cappath and capfname carry the
 * capture location from the click to the result, and addchatlist builds each chat row view from a
 * record map plus the local filerecord table.
 */
package com.valvivia.learnchinese;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.CDate;
import com.lib.Image;
import com.lib.Jiami;
import com.lib.Json;
import com.lib.Rock;
import com.lib.RockActivity;
import com.lib.RockFile;
import com.lib.RockHttp;
import com.view.ImageViewXinhu;
import com.view.TextViewChat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class change_face extends RockActivity{
    /**
     * Both codes lie in the 3001–3999 range that handleCallback treats as a failure when arg1 is
     * 0.
     */
    private static int what_sendcont = 3001, what_upfile = 3002;
    private static String imagestr;
    private static FileHelper fileHelper;
    private LinearLayout back;
    /**
     * -1 means no pending file; otherwise it is the index of the row that showchatfile added to
     * chatrecordarr and chatview.
     */
    private int sendnnid = -1;
    /**
     * ViewClick sets the directory and file name of the camera output, and ActivityResult joins
     * them with "/" to find the photo.
     */
    private String cappath = "", capfname = "";
    private ArrayList<Map<String,String>> chatrecordarr = new ArrayList<>();
    private Bitmap adminfacebit = null, recefacebit=null;
    private Map<String,String> chatnow;
    private AssetManager assetManager;
    private String nowdate = "",
            recechatname="", recechatid = "", recechattype = "";
    private Map<String,String> emotsMap = new HashMap<>();
    public String getImagesrc(){
        return imagestr;
    }
    private ImageView img;
    private ArrayList<View> chatview = new ArrayList<>();
    @Override
    protected void initCreate() {
        setContentView(R.layout.change_face);
        findViewById(R.id.change_face).setOnClickListener(OnViewClickListener);
        findViewById(R.id.back).setOnClickListener(OnViewClickListener);
        faceobj = (ImageViewXinhu) findViewById(R.id.ImageControl11);
        faceobj.setPath(Xinhu.adminmap.get("face"));

        fileHelper = new FileHelper(this);
        Request();
        try {
            fileHelper.createSDFile("srcImage.txt");

        }catch (Throwable e){
        }
    }
    private TextView text;
    @Override
    protected void ActivityResult(int requestCode,int resultCode,Intent data){
        if (resultCode== Activity.RESULT_OK)
        {
            if (requestCode==2)
            {//相机拍照返回

                clearWebViewCache();
                finish();


                // Same path that ViewClick passed to the camera as EXTRA_OUTPUT.
                String  binPath = cappath + "/" + capfname;
                Log.v("aaa", "capresult" + requestCode + data);

                // The squashed copy is what gets uploaded, and the server reply comes back to
                // handleCallback tagged what_upfile.
                String  binPath1 = Image.squashSize(binPath);// 压缩
                Log.v("aaaba", "pppp" + binPath1);
                //上传图片
                RockHttp.upload(Xinhu.getapiurl("upload", "upfaceapp"), binPath1,
                        myhandler, what_upfile
                );
                //删除压缩图片
                RockFile.deleteDirFile(RockFile.getDir("temp"));
                Log.v("aaaba", "pppp" + binPath1+myhandler);
                try{
                    IndexActivity indexActivity=new IndexActivity();
                    indexActivity.setImage(cappath + "/" + capfname);
                }catch (Throwable th){
                    Log.v("aaaba", th.toString() + "ppppp");
                }
                // The photo is the uploaded file's copy on this device, kept as its downpath.
                cappath = binPath;
            }
            if(requestCode == 4){//标识获取图片之后要上传
                // An empty result means the Uri could not be turned into a file path, so an error
                // is shown and nothing is staged.
                String src = RockFile.getChangePath(this,data.getData());
                if(Rock.isEmpt(src)){
                    msgerror("无法选择文件");
                }else{
                    showchatfile(src);
                }
            }
        }

    }
    /**
     * Runs only on API 23 and later, and only when read storage is not yet granted; it then asks
     * for read, write and camera in one request with code 1.
     */
    protected void Request() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            int int1=checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if(int1!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},1);
            }
        }
    }
    //手机清理缓存
    private void clearWebViewCache() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = getFilesDir().getAbsolutePath();
        RockFile.deleteDirFile(path + "/xinhuoa");
        RockFile.deleteDirFile(path + "/webviewCache");
        RockFile.deleteDirFile(RockFile.getDir("temp"));
    }
    private ImageViewXinhu faceobj;


    /**
     * Same as the three-argument form with type "text".
     */
    private int addchatlist(Map<String,String> rs,int isnew){
        return addchatlist(rs, isnew,"text");
    }
    /**
     * Returns the new row's index in chatrecordarr; the view is appended to chatview at the same
     * time, so both lists share indexes. With isnew 1 a message sent by the current admin is
     * dropped and 0 is returned without adding anything. With isnew 2 the row is a local one and
     * its msg label is shown.
     */
    private int addchatlist(Map<String,String> rs,int isnew,String type){
        String sendid = rs.get("sendid");
        Boolean isme = Rock.equals(sendid, Xinhu.adminid);
        if(isnew==1 && isme)
            return 0;

        chatrecordarr.add(rs);
        final int index = chatrecordarr.size() - 1;
        String optdt = rs.get("optdt");
        int layoutid = R.layout.chat_right_text;
        Bitmap facebit = null;
        String nickname = "";
        String fileid = rs.get("fileid");
        if(fileid==null)
            fileid = "0";//以前没有
        if(isme){
            nickname = "我";
            facebit = adminfacebit;
        }else{
            layoutid = R.layout.chat_left_text;
            if(Rock.equals(Xinhu.recechattype, "user"))
                facebit = recefacebit;
            nickname = rs.get("sendname");
        }
        String cont = rs.get("cont");
        if(Rock.contain(optdt, nowdate)){
            // optdt is read as "yyyy-MM-dd HH:mm:ss": substring(11) keeps "HH:mm:ss", and
            // substring(5, 16) keeps "MM-dd HH:mm" for other days.
            nickname += "("+optdt.substring(11)+")";
        }else{
            nickname += "("+optdt.substring(5, 16)+")";
        }
        //文件或图片
        String[] filers = {"","","","","","",""};
        int file = 0;//文件类型
        if(!Rock.equals(fileid, "0")){
            // If no filerecord row is found, filers is null and file stays 0, so the row is drawn
            // as text.
            filers = Sqlite.getone("filerecord", "`id`="+sqlId(fileid), "`id`,`fileext`,`filename`,`filepath`,`thumbpath`,`filesizecn`,`downpath`");
            if(filers!=null){
                boolean isimg = RockFile.isimg(filers[1]);
                if(isimg){
                    file = 1;
                    layoutid = R.layout.chat_left_img;
                    if(isme)
                        layoutid = R.layout.chat_right_img;
                }else{
                    file = 2;
                    layoutid = R.layout.chat_left_file;
                    if(isme)
                        layoutid = R.layout.chat_right_file;
                }
            }
        }
        // A file awaiting confirmation overrides whichever layout was chosen above.
        if(Rock.equals(type, "file")){
            layoutid = R.layout.chat_right_sendfile;//未上传待确认文件
        }
        View view = Rock.getView(this, layoutid);
        if(facebit!=null){
            ImageView icons = (ImageView) view.findViewById(R.id.icons);
            icons.setImageBitmap(facebit);
        }
        // Only plain messages fill the content view, with cont decoded from base64 and emoticons
        // from emotsMap.
        if(file==0 && !Rock.equals(type, "file")){//文字
            TextViewChat cont1 = (TextViewChat) view.findViewById(R.id.content);
            cont1.setTextChat(this, Jiami.base64decode(cont), emotsMap);
        }
        TextView dt = (TextView) view.findViewById(R.id.dt);
        dt.setText(nickname);
        TextView xu = (TextView) view.findViewById(R.id.xu);
        // Stores the row's index as text on the view.
        xu.setText(""+index);

        if(isnew==2){//本地新增
            TextView msg = (TextView) view.findViewById(R.id.msg);
            msg.setVisibility(View.VISIBLE);
            if(Rock.equals(type, "file")){
                ((TextView)view.findViewById(R.id.fileext)).setText(rs.get("fileext"));
                ((TextView)view.findViewById(R.id.filename)).setText(rs.get("filename"));
                ((TextView)view.findViewById(R.id.filesizecn)).setText(rs.get("filesizecn"));
            }

        }
        if(file==2){
            ((TextView)view.findViewById(R.id.fileext)).setText(filers[1]);
            ((TextView)view.findViewById(R.id.filename)).setText(filers[2]);
            ((TextView)view.findViewById(R.id.filesizecn)).setText(filers[5]);
            // index is final, so each click opens the file of the record this view was built for.
            view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openfileview(index);
                }
            });
        }
        registerForContextMenu(view);
        chatview.add(view);
        return index;
    }
    @Override
    protected void ViewClick(View view){
        int id = view.getId();
        // There is no return here, but the id cannot also match change_face, so nothing else runs.
        if (id == R.id.back) {
            finish();
        }
        if(id == R.id.change_face){//点击头像更改，访问相机
            // A pending file send blocks a new capture.
            if(sendnnid>-1) return;//正在发送中
            try{
                StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
                cappath = RockFile.getDir("capture");
                // The current time in the name gives each capture its own file.
                capfname = "cap"+CDate.gettime()+".jpg";
                Log.v("aaa", cappath + "sss" + capfname);

                File file = new File(cappath + "/" + capfname);
                Log.v("aaa", file.toString()+"]]]");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Log.v("aaa","111");
                // If no camera app can handle the intent, nothing happens.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    Log.v("aaa", "222");
                    Uri mCapturedFileUri;

                    // From API 24 on, the camera gets a FileProvider content Uri plus a write
                    // grant; older versions get a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Log.v("aaa","333");
                        mCapturedFileUri = FileProvider.getUriForFile(this, "com.valvivia.learnchinese.provider", file);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedFileUri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    startActivityForResult(intent, 2);
                }

            }catch(Throwable e){
                Log.v("aaaba", e.toString() + "ppppp");
            }
        }
    }

    /**
     * Asks for a square 250×250 crop that returns the bitmap in the reply, with request code 3.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);
    }

    /**
     * Looks up the record by row index and opens the file behind its fileid.
     */
    private void openfileview(int xu){
        Map<String,String> rs = chatrecordarr.get(xu);
        String fileid = rs.get("fileid");
        DownLoad.openfile(this, fileid);
    }
    //发送聊天内容
    private void sendconts(String cont,String optdt,String fileid){
        Xinhu.ajaxpost("reim","sendinfor",new String[]{"cont",cont,"gid",recechatid,"nuid","",
                "type",recechattype,"optdt",optdt,"fileid",fileid},myhandler,what_sendcont);
    }

    /**
     * Builds an SQL text literal: null becomes NULL, otherwise the text is single-quoted with
     * inner quotes doubled, so it's becomes 'it''s'.
     */
    private static String sqlText(String s){
        return s == null ? "NULL" : "'" + s.replace("'", "''") + "'";
    }

    /**
     * A string of digits passes through unquoted, so "42" stays 42; anything else goes through
     * sqlText, so "4a" becomes '4a' and null becomes NULL.
     */
    private static String sqlId(String s){
        return (s != null && s.matches("\\d+")) ? s : sqlText(s);
    }

    //文件上传成功
    private void sendfileok(String mymsg){
        // mymsg is the upload reply JSON, giving id, filename, fileext, filesizecn and adddt.
        Map<String,String> rs = Json.getJsonObject(mymsg);
        DownLoad.init(this, Sqlite);
        DownLoad.savefilerecord(mymsg);
        Sqlite.update("filerecord", "`downpath`="+sqlText(cappath), "`id`="+sqlId(rs.get("id")));
        boolean isimg = RockFile.isimg(rs.get("fileext"));
        // For a file named a.pdf of size 12KB this gives "[a.pdf 12KB]"; an image gives "[图片
        // 12KB]" instead.
        String cont = "["+rs.get("filename")+" "+rs.get("filesizecn")+"]";
        if(isimg)
            cont = "[图片 "+rs.get("filesizecn")+"]";
        // Only a file awaiting send (showchatfile) goes on as a chat message; a new face does not.
        if(sendnnid>-1)
            sendconts(Jiami.base64encode(cont), rs.get("adddt"), rs.get("id"));
        // Cleared in every case, so captures are allowed again.
        sendnnid = -1;
    }

    @Override
    protected void handleCallback(Message msg,String msgstr){
        int what=msg.what,ok=msg.arg1;
        //失败
        if(what>3000 && what<4000 && ok==0){
            msgtishi(msgstr, "#ff0000", 10);
            sendnnid = -1;
            return;
        }
        if(what==what_upfile){
            sendfileok(msgstr);
            return;
        }
    }
    private void showchatfile(String chatf){
        // Kept so that sendfileok writes this path as the record's downpath.
        cappath = chatf;
        Map<String,String> row = new HashMap<String,String>();
        String optdt = CDate.getserverdt();
        row.put("sendid",Xinhu.adminid);
        row.put("cont", Jiami.base64encode("文件"));
        row.put("face",Xinhu.adminmap.get("face"));
        row.put("optdt", optdt);
        row.put("filepath", chatf);
        row.put("filename", RockFile.getFilename(chatf));
        row.put("fileext", RockFile.getExt(chatf));
        row.put("filesizecn", RockFile.getFilesizecn(chatf));
        // Storing the index here blocks the camera until the send ends.
        sendnnid = addchatlist(row, 2,"file");//文件确认上传
        // isnew 2 never takes the early return, so sendnnid is a valid chatview index.
        final View view = chatview.get(sendnnid);
        view.findViewById(R.id.filesendbtn).setOnClickListener(OnViewClickListener);
        ((TextView)view.findViewById(R.id.msg)).setText("确认中");
    }
}
