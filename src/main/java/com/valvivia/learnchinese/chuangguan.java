/*
 * Shows the five stages of one unit and decides which can be entered. onCreate copies optional
 * extras name1 to name5 into static score strings and shows each in its text view. It then takes
 * the last three characters of the stored "alladd" progress string and calls jiesuo to swap in
 * unlocked images. A stage button re-reads progress through fileUtil, checks that stage's unlock
 * rule, posts a request with sendMessage and starts that stage's activity. handleCallback decodes
 * a JSON reply into contSend and then sessage, and hands the question to the quiz class for its
 * type through static fields.
 */
package com.valvivia.learnchinese;

import android.app.Service;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.voicedemo.IseDemo;
import com.lib.CDate;
import com.lib.RockActivity;

public class chuangguan extends RockActivity {
    private RelativeLayout btn1, btn2, btn3, btn4, btn5;
    public static String danYuan = "";
    /**
     * Sent as "danyuanNum" by every sendMessage call, whatever is passed as the second argument.
     */
    public static String danYuanShu = "";
    private LinearLayout back;



    /**
     * Returns the question last decoded by handleCallback; null until one has arrived.
     */
    public sessage getConsess() {
        return ss;
    }

    public static sessage ss;

    // 五个关数的全局变量
    public static Integer fanhui = constant.fanhuifina1;
    /**
     * Base question numbers per stage: buttons 1, 2 and 5 send the value minus one, buttons 3 and
     * 4 send it unchanged; for example fanhui2 11 is sent as "10".
     */
    public static Integer fanhui2 = constant.fanhuifina2;
    public static Integer fanhui3 = constant.fanhuifina3;
    public static Integer fanhui4 = constant.fanhuifina4;
    public static Integer fanhui5 = constant.fanhuifina5;

    /**
     * Cleared when stage 4 is entered or a type 3 question arrives; sys_into2 is cleared for stage
     * 5 or a type 4 question.
     */
    public static boolean sys_into = true;
    public static Integer temp = 0;
    public static boolean sys_into2 = true;
    public static Integer temp2 = 0;

    public static TextView guanshu1obj;

    public static TextView guanshu2obj;

    /**
     * Static, so a score survives to the next instance and is only replaced when the matching
     * extra is present.
     */
    public static String guanShu1 = "";

    public static String guanShu2 = "";

    public static String guanShu3 = "";

    public static String guanShu4 = "";

    public static String guanShu5 = "";

    public static TextView guanshu3obj;

    public static TextView guanshu4obj;

    public static TextView guanshu5obj;

    /**
     * Compared with String.compareTo in onCreate and in every ViewClick case, so both must be
     * non-null before either runs.
     */
    public static String SD, SDD;
    /**
     * Static so the static jiesuo can reach them; they are null until onCreate has looked them up.
     */
    public static ImageView learn_img1obj, learn_img2obj, learn_img3obj, learn_img4obj, learn_img5obj;
    /**
     * Written by fileUtil and read by ViewClick; the same-named locals in onCreate do not touch
     * these.
     */
    public static String progress;
    public static String progressDigit;
    public static String three;
    public static String two;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.chuangguan);
        Log.e("what is-------------》", chuangguan.danYuanShu);
        Log.v("cbbbbb", "chunagguan ");
        try {
            // With no extras getExtras gives null, the getString call throws, and the catch leaves
            // all five scores as they were.
            Bundle bundle = this.getIntent().getExtras();
            String name1 = bundle.getString("name1");
            String name2 = bundle.getString("name2");
            String name3 = bundle.getString("name3");
            String name4 = bundle.getString("name4");
            String name5 = bundle.getString("name5");
            // A missing extra keeps the earlier static value instead of blanking it.
            if (name1 != null) {
                chuangguan.guanShu1 = name1;
            }
            if (name2 != null) {
                chuangguan.guanShu2 = name2;
            }
            if (name3 != null) {
                chuangguan.guanShu3 = name3;
            }
            if (name4 != null) {
                chuangguan.guanShu4 = name4;
            }
            if (name5 != null) {
                chuangguan.guanShu5 = name5;
            }

        } catch (Throwable t) {

        }
        guanshu1obj = (TextView) findViewById(R.id.guanshu1);
        guanshu2obj = (TextView) findViewById(R.id.guanshu2);
        guanshu3obj = (TextView) findViewById(R.id.guanshu3);
        guanshu4obj = (TextView) findViewById(R.id.guanshu4);
        guanshu5obj = (TextView) findViewById(R.id.guanshu5);
        Log.v("cbbbbb", "chunagguan_setfenshu  ");
        Log.v("aaabapppp", guanShu1 + "pppp");
        try {

            // Only strings under four characters are shown; longer ones leave the layout's text.
            // The catch blanks the view if the field was set to null elsewhere.
            if (guanShu1.length() < 4) {
                guanshu1obj.setText(guanShu1);
            }

        } catch (Throwable t) {
            guanshu1obj.setText("");
        }

        try {
            Log.v("aaaba", guanShu2);
            if (guanShu2.length() < 4) {
                Log.v("aaabanull", guanShu2);
                guanshu2obj.setText(guanShu2);
            }

        } catch (Throwable t) {
            guanshu2obj.setText("");

        }
        try {

            if (guanShu3.length() < 4) {
                guanshu3obj.setText(guanShu3);
            }

        } catch (Throwable t) {
            guanshu3obj.setText("");

        }
        try {

            if (guanShu4.length() < 4) {
                guanshu4obj.setText(guanShu4);
            }

        } catch (Throwable t) {
            guanshu4obj.setText("");

        }
        try {

            if (guanShu5.length() < 4) {
                guanshu5obj.setText(guanShu5);
            }

        } catch (Throwable t) {
            guanshu5obj.setText("");
        }
        Log.v("cbbbbb", "chunagguan_settextview");
        // ViewClick below switches on these same five ids.
        findViewById(R.id.my_btn2).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn1).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn3).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn4).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn5).setOnClickListener(OnViewClickListener);

        learn_img1obj = (ImageView) this.findViewById(R.id.learn_img1);

        learn_img2obj = (ImageView) this.findViewById(R.id.learn_img2);

        learn_img3obj = (ImageView) this.findViewById(R.id.learn_img3);

        learn_img4obj = (ImageView) this.findViewById(R.id.learn_img4);

        learn_img5obj = (ImageView) this.findViewById(R.id.learn_img5);
        Log.v("cbbbbb", "chunagguan_findview");
        back = (LinearLayout) this.findViewById(R.id.back);

        // Goes back to one_1 and finishes, so this screen is not left beneath it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startSimpleActivity(one_1.class);
                finish();

            }
        });

        Log.v("aaa", "从index中传来的值：" + SDD + "从one_1中传来的值：" + SD);
        // The stored string must have at least three characters, or the substring calls throw here
        // uncaught. For "124": three is "1", two is "2", progressDigit is "4".
        PropertiesUtil propertiesUtil = new PropertiesUtil(this);
        String progress = propertiesUtil.readText("alladd", "properties");
        // These locals shadow the statics of the same names, which only fileUtil sets.
        String two = progress.substring(progress.length() - 2, progress.length() - 1);
        String three = progress.substring(progress.length() - 3, progress.length() - 2);
        Log.v("aaa", "sdfds" + two);
        String progressDigit = progress.substring(progress.length() - 1, progress.length());
        Log.v("aaa", "sdfds" + progressDigit);
        Log.v("aaa", "sdfds" + SD);
        Log.v("cbbbbb", "chunagguan_2");
        // A later third-last or second-last character than SDD or SD unlocks everything; otherwise
        // the last digit decides. With "012", SDD "0" and SD "1", neither beats its target, so
        // jiesuo("2") unlocks images 2 and 3.
        if (three.compareTo(SDD) > 0) {
            jiesuo("4");
        } else if (two.compareTo(SD) > 0) {
            jiesuo("4");
        } else {
            jiesuo(progressDigit);
        }
        Log.v("cbbbbb", "chunagguan_3" + three +
                two +
                progressDigit);

    }


    @Override
    public void initData(int num_one, int num_two) {
        Log.e("收到的消息", "单元：" + num_one + "...............关数：" + num_two);
    }

    /**
     * Digit n unlocks images 2 through n+1; image 1 is never changed and values outside 1 to 4
     * change nothing. Non-numeric input throws NumberFormatException, and a call before onCreate
     * meets null views. Example: "3" unlocks images 2, 3 and 4.
     */
    public static void jiesuo(String num) {
        Integer numInt = Integer.valueOf(num);
        if (numInt == 1) {
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
        } else if (numInt == 2) {
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
        } else if (numInt == 3) {
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
        } else if (numInt == 4) {
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
        }

    }

    @Override
    protected void handleCallback(Message msg, String result) {
        Log.v("cbbbbb", "chunagguan_3");
        Gson gson = new Gson();
        Log.v("aaabaceshi", "ceshippp1" + result);
        contSend contsend = gson.fromJson(result, contSend.class);
        Log.v("aaabaceshi", "ceshippp2");
        if (contsend.getQuestion() != null) {
            ss = new Gson().fromJson(
                    contsend.getQuestion(), sessage.class);
            if (ss.getQuestionType() == 5) {
                ceshiTianKong ct = new ceshiTianKong();
                // The static timu is assigned before setTtext is called on the new instance.
                ceshiTianKong.timu = chuangguan.fanhui5;
                ct.setTtext();
            }
            if (ss.getQuestionType() == 1) {
                ceshiImage si = new ceshiImage();
                ceshiImage.timu = chuangguan.fanhui;
                si.setImage(1);
            }
            if (ss.getQuestionType() == 2) {
                ceshi2 ct = new ceshi2();
                ceshi2.timu = chuangguan.fanhui2;
                ct.setTtext();
            }
            if (ss.getQuestionType() == 4) {
                // Type 4 passes the question, its text and its image to IseDemo.
                sys_into2 = false;

                IseDemo isf = new IseDemo();
                Log.v("aaabasss", ss.getQuestioncontent());
                isf.setCs(ss);
                isf.setString(ss.getQuestioncontent());
                isf.setWenbenText();
                Log.v("aaaba", ss.getQuestionimage());
                isf.setImage(ss.getQuestionimage());
            }
            if (ss.getQuestionType() == 3) {
                sys_into = false;
                ceshiRepeat ct = new ceshiRepeat();
                ct.setText(ss.getQuestioncontent());

            }

        }
    }

    @Override
    protected void ViewClick(View v) {

        switch (v.getId()) {

            case R.id.my_btn1:
                fileUtil();
                // The non-short-circuit | evaluates all three comparisons, so SD and SDD are read
                // even when the first test already passes.
                if (progressDigit.compareTo("0") >= 0 | three.compareTo(SDD) > 0 | two.compareTo(SD) > 0) {

                    // fanhui is 1, so "0" is sent before the image stage starts.
                    sendMessage("" + (fanhui - 1), danYuanShu);
                    Log.v("aaabaceshiimage", "成功进入");
                    startSimpleActivity(ceshiImage.class);
                } else {
                    Toast.makeText(getApplicationContext(), "请解锁上一关哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_btn2:
                fileUtil();
                if (progressDigit.compareTo("1") >= 0 | three.compareTo(SDD) > 0 | two.compareTo(SD) > 0) {
                    sendMessage("" + (fanhui2 - 1), danYuanShu);
                    startSimpleActivity(ceshi2.class);
                } else {
                    Toast.makeText(getApplicationContext(), "请解锁上一关哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_btn3:
                fileUtil();
                if (progressDigit.compareTo("2") >= 0 | three.compareTo(SDD) > 0 | two.compareTo(SD) > 0) {
                    Log.v("aaabaaaabaaaaba", fanhui3 + "题号");
                    sendMessage("" + fanhui3, danYuanShu);

                    startSimpleActivity(IseDemo.class);
                } else {
                    Toast.makeText(getApplicationContext(), "请解锁上一关哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_btn4:
                fileUtil();
                if (progressDigit.compareTo("3") >= 0 | three.compareTo(SDD) > 0 | two.compareTo(SD) > 0) {
                    sendMessage("" + fanhui4, danYuanShu);
                    sys_into = false;

                    startSimpleActivity(ceshiRepeat.class);
                } else {
                    Toast.makeText(getApplicationContext(), "请解锁上一关哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_btn5:
                fileUtil();
                if (progressDigit.compareTo("4") >= 0 | three.compareTo(SDD) > 0 | two.compareTo(SD) > 0) {
                    // fanhui5 is 41, so "40" is sent; guanshu is set to 5 before the fill-in stage
                    // starts.
                    sendMessage("" + (fanhui5 - 1), danYuanShu);
                    ceshiTianKong.guanshu = 5;
                    sys_into2 = false;

                    startSimpleActivity(ceshiTianKong.class);
                } else {

                    Toast.makeText(getApplicationContext(), "请解锁上一关哦", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same layout as onCreate: progressDigit is the last character, two the second to
     * last, three the third to last.
     */
    public void fileUtil() {
        // Same three-character precondition as onCreate; a shorter string throws here.
        PropertiesUtil propertiesUtil = new PropertiesUtil(chuangguan.this);
        progress = propertiesUtil.readText("alladd", "properties");
        progressDigit = progress.substring(progress.length() - 1, progress.length());
        three = progress.substring(progress.length() - 3, progress.length() - 2);
        two = progress.substring(progress.length() - 2, progress.length() - 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startSimpleActivity(one_1.class);
            finish();
        }
        AudioManager myAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);

        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_DOWN:


                myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,

                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                break;

            case KeyEvent.KEYCODE_VOLUME_UP:

                myAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,

                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);


                break;

            default:


                break;

        }
        return true;
    }

    /**
     * The server time from CDate.getserverdt goes in as optdt. The array is alternating key and
     * value pairs, and the reply is routed to myhandler with what_sendcont.
     */
    public void sendMessage(String ceshiNum, String danYuanNum) {

        String optdt = CDate.getserverdt();

        Xinhu.ajaxpost("reim", "sendinfor", new String[]
                {"issu", "1", "ceshiNum",
                        ceshiNum, "danyuanNum", danYuanShu, "type", "group", "optdt", optdt,
                        "fileid", "0"}, myhandler, what_sendcont);

    }
}
