/*
 * Records microphone audio to one fixed AMR file, reports level and elapsed time to a listener
 * while recording, uploads the file after stopping, and turns the server's JSON reply into a
 * MessCs that drives the ceshi or ceshiRepeat screens. startRecord starts the recorder and the
 * updateMicStatus polling loop. stopRecord stops it, calls the listener's onStop and, if the take
 * is long enough and stopSend is 0, hands the file to RockHttp.upload with myhandler and
 * what_upfile. The reply arrives as a string in handleCallback. Static fields such as cs,
 * stopSend, ceshirun, ceshiOrCeshiRepeat and filePath are shared with the screens.
 */
package com.valvivia.learnchinese;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.lib.RockActivity;
import com.lib.RockFile;
import com.lib.RockHttp;

import java.io.File;
import java.io.IOException;

public class AudioRecoderUtils extends RockActivity {
         /**
          * Set to 0 when a scored reply arrives; each delayed follow-up acts only if it is still 0
          * after 1.5 s, so setting it non-zero in between skips that follow-up.
          */
         public static Integer ceshirun=0;
    /**
     * Raised by one after each delayed picw 3 follow-up.
     */
    private static int timu=constant.fanhuifina4;
    /**
     * A picw 4 reply is scored only when pich is greater than constant.fanhuifina3; raised by one
     * after each delayed picw 4 follow-up.
     */
    public static int timu2=constant.fanhuifina3;
    /**
     * 1 sends "too short" errors to ceshi; any other value sends them to ceshiRepeat and allows
     * the level-end branch in handleCallback.
     */
    public static int ceshiOrCeshiRepeat=0;
    /**
     * Last parsed server reply; handleCallback also copies it into ceshi.cs for picw 4 and 5.
     */
    public static MessCs cs=null;
    /**
     * 0 lets stopRecord upload the take; cancelRecord sets it to 1, and only setStopSend changes
     * it back.
     */
    public static int stopSend=0;
    public static MessCs getMesscs() {
        return cs;
    }

    public MessCs SetMesscs(MessCs mess) {
        return cs = mess;
    }
    public void setStopSend(int stopSend) {
        Log.v("aaaaaaaaaa","上传");
        AudioRecoderUtils.stopSend = stopSend;
        Log.v("aaaaaaaaaa",stopSend+"pppp");
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String filePath,long audioTime);
    }

    /**
     * 1000 * 60 * 10 = 600000 ms, so setMaxDuration caps a take at ten minutes.
     */
    public static final int MAX_LENGTH = 1000 * 60 * 10;
    private long startTime;
    private long endTime;
    private MediaRecorder mMediaRecorder;



    private int showmaxid=0;
    private int issendyy=1;
    private int ishistory=0;
    private int showminid=999999999;
    private  int  what_sendcont=3001;
    /**
     * Passed with myhandler to RockHttp.upload to tag the message carrying the upload reply.
     */
    private  int  what_upfile=3002;
    private int sendnnid=-1;
    private int what_scrooto=4001;
    private int what_autoclose=4002;
    private int what_scrllo=4003;
    private Context mContext;
    private  final String TAG="fan";

    /**
     * Reposts mUpdateMicStatusTimer so updateMicStatus runs again every SPACE ms.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * BASE 1 leaves the raw amplitude as the ratio; SPACE is the polling interval in milliseconds.
     */
    private int BASE = 1;
    private int SPACE = 100;
    /**
     * Static and cleared after each stop or cancel, so it names a file only while a take is in
     * progress.
     */
    private static String filePath;
    private String FolderPath = RockFile.getDir("audio");
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    public void startRecord() {
        // cancelRecord stops and releases a recorder still running, so each take gets a new one.
        if (mMediaRecorder != null) {
            cancelRecord();
        }
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Every take writes to the same 123.amr, so a new recording overwrites the previous
            // one.
            filePath = FolderPath + "/" + "123.amr";
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            // MediaRecorder needs source, format, encoder and output file set before prepare, and
            // prepare before start.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            // Reset so onStop never reports the previous take's length when no amplitude exceeded
            // BASE.
            audioTime = 0;
            updateMicStatus();
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }

    private long audioTime;

    public long stopRecord() {
        if (mMediaRecorder == null)
            return 0L;
        endTime = System.currentTimeMillis();
        try {
            // stop throws a RuntimeException when no valid audio was captured, such as right after
            // start; the catch then deletes the partial file.
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // No null check, so a listener must be set through setOnAudioStatusUpdateListener
            // before stopping.
            audioStatusUpdateListener.onStop(filePath,audioTime);
            filePath = "";
        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            File file = new File(filePath);
            if (file.exists())
                file.delete();
            filePath = "" ;
        }
        // Both branches above clear filePath, so the fixed path is rebuilt to check and upload the
        // file.
        filePath = FolderPath + "/" + "123.amr";
        Log.v("aaaba",filePath+"aaaa");
        File file = new File(filePath);
        // File.length is 0 for a missing file, so a deleted failed take and an empty one are both
        // reported as too short.
        if(file.length()<=0) {
            Log.v("aaaba","录音太短");
            if(ceshiOrCeshiRepeat==1) {
                ceshi.instance.errortishi("录音太短,请按住录音按钮录音");
            }else {
                ceshiRepeat.instance.errortishi("录音太短,请按住录音按钮录音");
            }
            return 0L;
        }
        // Skipped after cancelRecord set stopSend to 1; otherwise the reply reaches
        // handleCallback.
        if(stopSend==0) {
            Log.v("aaaba",RockHttp.upload(Xinhu.getapiurl("upload","upfileapp"), filePath,myhandler, this.what_upfile) + "ppppp");
            filePath = "";
        }
        // Wall-clock length: started at 1000 and stopped at 4500 returns 3500 ms.
        return  endTime - startTime;
    }

    public void cancelRecord() {
        // A take already written makes later stopRecord calls skip the upload.
        if (new File(filePath).exists()){
            stopSend=1;
        }
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing valid was captured yet
            }
            // Released whether or not stop threw, so the next startRecord builds a new recorder.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        try{
            // Caught broadly so a ceshi instance that is absent or not ready only logs.
            ceshi.instance.cancle();
        }
        catch(Throwable e){
            Log.v("aaaaaa",e.toString());
        }


       filePath="";
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    // Converts the peak amplitude to decibels and polls again every SPACE ms
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // Max amplitude 1000 with BASE 1 gives 20 * log10(1000) = 60 dB; a ratio of 1 or less
            // skips the listener but keeps polling.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            if (ratio > 1) {
                double db = 20 * Math.log10(ratio);
                audioTime= System.currentTimeMillis() - startTime;
                if (audioStatusUpdateListener != null) {
                    audioStatusUpdateListener.onUpdate(db, audioTime);

                }
            }
            // The loop ends only once stop or cancel sets mMediaRecorder to null.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    public AudioRecoderUtils() {
    }

@Override
    protected void handleCallback(Message msg,String values) {
        Log.v("aaabaimage","ceshiyulin"+values);
              // The reply string is parsed into MessCs with dates in yyyy-MM-dd HH:mm:ss form; a
              // null pdfpath leaves everything below unrun.
              cs=(new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(values,MessCs.class);
        Log.v("aaaba5",cs.toString());
        if(cs.getPdfpath()!=null) {

        // picw 4 shows the score on ceshi at once, then after 1.5 s sets text and image, raises
        // timu2 and clears the score.
        if (cs.getPicw() == 4&&cs.getPich()>constant.fanhuifina3) {
            ceshirun = 0;
            ceshi.cs=cs;
            ceshi.instance.showfenshu(cs.getFilesizecn());
            Log.v("aaabasuccess","分数成功");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(ceshirun==0) {

                        Log.v("aaaba","1.5秒执行了");
                        ceshi.instance.setWenben();
                        Log.v("aaabaimage", cs.getFilepath());
                        Log.v("aaabasuccess","文本成功");
                        ceshi.instance.setImage(cs.getThumbpath());
                        Log.v("aaabasuccess","成功");
                        timu2++;
                        ceshi.instance.showfenshu("");
                        ceshi.fenshufanhui=0;
                    }
                }
            }, 1500L);

        }
        else if(cs.getPicw()==5){
            // picw 5 ends the ceshi run: sumfenshucode 1 and the final score are shown.
            ceshi.cs = cs;
            ceshi.sumfenshucode=1;
           ceshi.instance.showfenshu(cs.getFilesizecn());
            Log.v("aaabajieshu","yinlin结束");
        }
            // This test is separate from the chain above, so its else branch also runs when picw
            // is 4 or 5; only a take from ceshiRepeat ends that level there.
            if (cs.getPicw() == 3) {
                Log.v("aaabatest","picw");
                ceshirun = 0;

                ceshiRepeat.instance.showfenshu(cs.getFilesizecn());
                Log.v("aaabasuccess", "分数成功");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (ceshirun == 0) {

                            Log.v("aaaba", "1.5秒执行了");

                            ceshiRepeat.instance.setText(cs.getPdfpath());



                            Log.v("aaabasuccess", "文本成功");
                            Log.v("aaabaimage", cs.getFilepath());


                            Log.v("aaabasuccess", "音频成功");
                            timu++;
                            ceshiRepeat.fenshufanhui = 0;
                            ceshiRepeat.instance.showfenshu("");

                        }
                    }
                }, 1500L);

            }
            else{
            // Ends the ceshiRepeat level only when pich is at most constant.fanhuifina3.
            if(ceshiOrCeshiRepeat!=1&&cs.getPich()<=constant.fanhuifina3){
                Log.v("aaabatiaozhuan","跳转到下一个题型");
                ceshiRepeat.sumfenshucode=1;
                ceshiRepeat.instance.showfenshu(cs.getFilesizecn());
              Log.v("aaabajieshu","yinlin结束");
            }
        }



        }
    }

}
