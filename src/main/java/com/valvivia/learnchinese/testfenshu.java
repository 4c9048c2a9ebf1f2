/*
 * Shows the result screen after a test level: the score in fenshu and the ranking in paiming, both
 * static and set before this activity starts, are displayed with the user's face image and three
 * particle bursts. Leaving by the back row or the Back key keeps the higher of the new and stored
 * score in chuangguan's per-level strings guanShu1 to guanShu5, chosen by fenshuguanshu, and then
 * returns to chuangguan. For level 3 that step may also raise the last digit of the saved "alladd"
 * property. The retry and next buttons call tiaozhuan, which posts a sendinfor request through
 * Xinhu.ajaxpost with myhandler and then opens the screen for that level. handleCallback parses
 * server replies into chuangguan.ss and sa, and passes the question content to an object of the
 * class that matches the question type.
 */
package com.valvivia.learnchinese;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.voicedemo.IseDemo;
import com.lib.CDate;
import com.lib.RockActivity;
import com.plattysoft.leonids.ParticleSystem;
import com.view.ImageViewXinhu;

public class testfenshu extends RockActivity {
    /**
     * Score as decimal text. It is parsed with Integer.valueOf in initCreate and on exit, so it
     * must hold a valid integer or those steps throw NumberFormatException.
     */
    public static String fenshu;
    /**
     * Ranking text, shown as it is in the mingci view.
     */
    public static String paiming;
    public static ImageViewXinhu idfaceobj;
    /**
     * Last question parsed in handleCallback; it is the same object as chuangguan.ss.
     */
    public static sessage sa;
    /**
     * Set to the newest screen in initCreate, so other code can reach it.
     */
    public static testfenshu instance;
    private static Button res3obj;
    private static Button res2obj;
    private static Button ccbg;
    /**
     * Current level, from 1 to 5, used by the retry and next buttons. If it is null, unboxing it
     * in those handlers throws.
     */
    public static Integer guanshu;
    private static Button xyg;
    private static TextView fenshuobj;
    private static TextView mingciobj;
    private static LinearLayout backobj;
    /**
     * Level whose best score is kept, matched as text against "1" to "5" when leaving this screen.
     */
    public static Integer fenshuguanshu;
    public static Integer gs;
    /**
     * Copied from constant when the class loads. fanhui3 takes fanhuifina4 and fanhui4 takes
     * fanhuifina3, while the final copies below keep matching numbers. Only fanhui, fanhui2 and
     * fanhui5 are read in handleCallback.
     */
    public static Integer fanhui = constant.fanhuifina1;
    public static Integer fanhui2 = constant.fanhuifina2;
    public static Integer fanhui3 = constant.fanhuifina4;
    public static Integer fanhui4 = constant.fanhuifina3;
    public static Integer fanhui5 = constant.fanhuifina5;
    public static final Integer fanhuifina1 = constant.fanhuifina1;
    public static final Integer fanhuifina2 = constant.fanhuifina2;
    public static final Integer fanhuifina3 = constant.fanhuifina3;
    public static final Integer fanhuifina4 = constant.fanhuifina4;
    public static final Integer fanhuifina5 = constant.fanhuifina5;
    /**
     * what_sendcont is the message code passed with every ajaxpost in tiaozhuan. It has the same
     * value as what_chat.
     */
    private int what_chat = 3001, what_notmsg = 4000,what_sendcont = 3001;
    /**
     * Builds the screen from static state (fenshu, paiming and Xinhu.adminmap), so all of these
     * must be set before this activity starts.
     */
    @Override
    protected void initCreate() {
        setContentView(R.layout.test_res);
        Log.v("cbbbbb", "fenshu ");
        Log.v("aaaba", "简历啊");
        instance = this;
        // ccbg and res2obj bind the same view, and so do xyg and res3obj. A view keeps only one
        // click listener, so the listeners set later, which call tiaozhuan, replace the fade-in
        // listeners set just before them.
        ccbg = (Button) findViewById(R.id.res2);
        xyg = (Button) findViewById(R.id.res3);
        res3obj = (Button) findViewById(R.id.res3);
        res2obj = (Button) findViewById(R.id.res2);
        fenshuobj = (TextView) findViewById(R.id.fenshutest);
        mingciobj = (TextView) findViewById(R.id.mingci);
        idfaceobj = (ImageViewXinhu) findViewById(R.id.idface);
        // The face image path comes from the logged-in user's map under the key "face".
        idfaceobj.setPath(Xinhu.adminmap.get("face"));
        mingciobj.setText(paiming);
        backobj = (LinearLayout) findViewById(R.id.back);
        // Does the same as the Back key in onKeyDown, so a change to the score saving must be made
        // in both places.
        backobj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.v("aaababack", fenshuguanshu + "pppppp" + fenshu);
                // fenshuguanshu is turned into text, so null becomes "null" and matches no case. The
                // score is then not stored, but the return to chuangguan still happens.
                switch (fenshuguanshu + "") {
                    // A stored score is a decimal string, and an empty string means no score yet.
                    // For example, with guanShu1 "60" and fenshu "85", 60 < 85, so "85" is stored;
                    // with fenshu "50", "60" stays. guanShu1 must not be null, since isEmpty is
                    // called on it.
                    case "1":
                        if (!chuangguan.guanShu1.isEmpty()) {
                            if (Integer.valueOf(chuangguan.guanShu1) < Integer.valueOf(fenshu)) {
                                chuangguan.guanShu1 = Integer.valueOf(fenshu) + "";
                                Log.v("aaaba", chuangguan.guanShu2 + "ppppp");
                            }
                        } else {
                            chuangguan.guanShu1 = Integer.valueOf(fenshu) + "";
                            Log.v("aaaba", chuangguan.guanShu2 + "ppppp");
                        }
                        break;
                    case "2":
                        if (!chuangguan.guanShu2.isEmpty()) {
                            if (Integer.valueOf(chuangguan.guanShu2) < Integer.valueOf(fenshu))
                                chuangguan.guanShu2 = Integer.valueOf(fenshu) + "";
                        } else
                            chuangguan.guanShu2 = Integer.valueOf(fenshu) + "";
                        break;
                    case "3":
                        if (!chuangguan.guanShu3.isEmpty()) {
                            if (Integer.valueOf(chuangguan.guanShu3) < Integer.valueOf(fenshu))
                                chuangguan.guanShu3 = Integer.valueOf(fenshu) + "";
                            // This runs only when level 3 already had a stored score, not on the
                            // first one. alladd needs at least three characters, or substring
                            // throws StringIndexOutOfBoundsException.
                            PropertiesUtil pu = new PropertiesUtil(testfenshu.this);
                            //获取字符串
                            String alladd = pu.readText("alladd", "properties");
                            // The last three characters are read as single characters and compared
                            // as strings, which orders one-digit values the same way as numbers.
                            String di2wei = alladd.substring((alladd.length()) - 2, (alladd.length()) - 1);
                            String di1wei = alladd.substring((alladd.length()) - 3, (alladd.length()) - 2);
                            Log.v("aaa", "2wei:" + di2wei + "di1wei:" + di1wei);
                            String di3wei = alladd.substring((alladd.length()) - 1, (alladd.length()));
                            Log.v("aaa", "sdfds" + di2wei);
                            // Example: alladd "112" gives di1wei "1", di2wei "1", di3wei "2". "1"
                            // is not above "1", and "1" is not above "3". The last character
                            // equals "2", so "113" is written. With "212" the first test passes
                            // and nothing changes.
                            if (di1wei.compareTo("1") > 0) {
                                Log.v("aaa", "第一位上值满足大不改");
                            } else {
                                if (di2wei.compareTo("3") > 0) {
                                    Log.v("aaa", "第二位上值满足大不改");
                                } else {
                                    // Both tests together hold only when di3wei equals "2", so
                                    // only a last digit of 2 is raised, to 3.
                                    if (di3wei.compareTo("2") <= 0 && di3wei.compareTo("2") == 0) {
                                        Log.v("aaa", "第三位上的值要改" + di3wei);
                                        int new1 = (Integer.valueOf(di3wei))+1;
                                        // Only the three characters are written under key alladd
                                        // in the "properties" store.
                                        pu.add("alladd", di1wei + di2wei + new1, "properties");
                                        Log.v("aaabaceshiimage", "songdan第2关改后的值为：" + di1wei + di2wei + new1);
                                    }
                                }
                            }
                        } else {
                            chuangguan.guanShu3 = Integer.valueOf(fenshu) + "";
                        }
                        break;
                    case "4":
                        if (!chuangguan.guanShu4.isEmpty()) {
                            if (Integer.valueOf(chuangguan.guanShu4) < Integer.valueOf(fenshu))
                                chuangguan.guanShu4 = Integer.valueOf(fenshu) + "";
                        } else
                            chuangguan.guanShu4 = Integer.valueOf(fenshu) + "";
                        break;
                    case "5":
                        if (!chuangguan.guanShu5.isEmpty()) {
                            if (Integer.valueOf(chuangguan.guanShu5) < Integer.valueOf(fenshu))
                                chuangguan.guanShu5 = Integer.valueOf(fenshu) + "";
                        } else
                            chuangguan.guanShu5 = Integer.valueOf(fenshu) + "";
                        break;
                }
                // Runs for every fenshuguanshu value, including values that no case matches.
                startSimpleActivity(chuangguan.class);
                finish();
            }
        });
        xyg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the pressed button from transparent to opaque over 1000 ms.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(1000);
                view.startAnimation(alphaAnimation);
            }
        });
        ccbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(1000);
                view.startAnimation(alphaAnimation);
            }
        });
        res2obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry: opens the same level again.
                tiaozhuan(guanshu);
            }
        });

        res3obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: guanshu 4 goes on to tiaozhuan(5). guanshu 5 gives 6, which is not
                // below 6, so one_1 opens with a toast instead.
                if (guanshu + 1 < 6) {
                    Log.v("aaaba", "" + guanshu);
                    tiaozhuan(guanshu + 1);
                } else {
                    startSimpleActivity(one_1.class);
                    Toast.makeText(getApplicationContext(), "已经是最后一关了，请到下一关", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Reformats the score through Integer.valueOf, so "085" is shown as "85".
        fenshuobj.setText(Integer.valueOf(fenshu) + "");


        // Each system allows up to 100 particles, each living 800 ms. emit(500, 1000, 10) sends 10
        // particles per second from pixel point (500, 1000). The three systems differ only in
        // their drawable.
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_pink, 800);
        ps.setScaleRange(0.7f, 1.3f);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.setRotationSpeedRange(90, 180);
        ps.setFadeOut(200, new AccelerateInterpolator());
        ps.emit(500, 1000, 10);

        ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_white, 800);
        ps2.setScaleRange(0.7f, 1.3f);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps2.setRotationSpeedRange(90, 180);
        ps2.setFadeOut(200, new AccelerateInterpolator());
        ps2.emit(500, 1000, 10);

        ParticleSystem ps3 = new ParticleSystem(this, 100, R.drawable.start4, 800);
        ps3.setScaleRange(0.7f, 1.3f);
        ps3.setSpeedRange(0.1f, 0.25f);
        ps3.setRotationSpeedRange(90, 180);
        ps3.setFadeOut(200, new AccelerateInterpolator());
        ps3.emit(500, 1000, 10);
    }

    /**
     * Only values 1 to 5 do anything; other numbers fall through all the tests, and null throws on
     * the first comparison. The parameter hides the static field of the same name. Each branch
     * posts the test number, chuangguan.danYuanShu as the unit and the server time, then opens the
     * level screen. Level 3 opens IseDemo and level 4 opens ceshiRepeat.
     */
    public void tiaozhuan(Integer guanshu) {
        if (guanshu == 1) {
            String times = CDate.getserverdt();
            // ceshiNum is one less than chuangguan.fanhui, so a fanhui of 4 sends "3". Levels 3
            // and 4 send their values without subtracting.
            Xinhu.ajaxpost("reim","sendinfor", new String[]{"issu", "1", "ceshiNum", chuangguan.fanhui - 1 + "", "danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", times, "fileid", "0"},myhandler, what_sendcont);
            Log.v("aaabaceshiimage", "成功进入");
            startSimpleActivity(ceshiImage.class);
        }
        if (guanshu == 2) {
            String times = CDate.getserverdt();
            Xinhu.ajaxpost("reim","sendinfor", new String[]{"issu", "1", "ceshiNum", chuangguan.fanhui2 - 1 + "", "danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", times, "fileid", "0"},myhandler, what_sendcont);
            startSimpleActivity(ceshi2.class);
        }
        if (guanshu == 3) {
            String times = CDate.getserverdt();
            Xinhu.ajaxpost("reim","sendinfor", new String[]{"issu", "1", "ceshiNum", chuangguan.fanhui3 + "", "danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", times, "fileid", "0"},myhandler, what_sendcont);
            startSimpleActivity(IseDemo.class);
        }
        if (guanshu == 4) {
            String times = CDate.getserverdt();
            Xinhu.ajaxpost("reim","sendinfor", new String[]{"issu", "1", "ceshiNum", chuangguan.fanhui4 + "", "danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", times, "fileid", "0"},myhandler, what_sendcont);
            // Clears chuangguan.sys_into before ceshiRepeat opens.
            chuangguan.sys_into = false;
            startSimpleActivity(ceshiRepeat.class);
        }
        if(guanshu == 5){
            String times = CDate.getserverdt();
            // Only level 5 sends the extra guanshu field. It also sets ceshiTianKong.guanshu and
            // clears sys_into2 before opening that screen.
            Xinhu.ajaxpost("reim","sendinfor", new String[]{"issu", "1", "ceshiNum", chuangguan.fanhui5-1 + "", "danyuanNum", chuangguan.danYuanShu, "type", "group", "optdt", times, "fileid", "0","guanshu","5"},myhandler, what_sendcont);
            ceshiTianKong.guanshu = 5;
            chuangguan.sys_into2 = false;
            Log.v("aaaba","diwuguan");
            startSimpleActivity(ceshiTianKong.class);
        }
    }

    /**
     * Replaces the shown score. It relies on the static view set in initCreate, so it only works
     * once a screen has been created.
     */
    public void setFenshuobj(String fen) {
        Log.v("aaabafenshu", fen + "pppp1");
        fenshuobj.setText(fen);
    }

    /**
     * Only the Back key is acted on, but true is returned for every key, so all key events are
     * consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v("aaababack", fenshuguanshu + "pppppp" + fenshu);
            switch (fenshuguanshu + "") {
                case "1":
                    if (!chuangguan.guanShu1.isEmpty()) {
                        if (Integer.valueOf(chuangguan.guanShu1) < Integer.valueOf(fenshu)) {
                            chuangguan.guanShu1 = Integer.valueOf(fenshu) + "";
                            Log.v("aaaba", chuangguan.guanShu2 + "ppppp");
                        }
                    } else {
                        chuangguan.guanShu1 = Integer.valueOf(fenshu) + "";
                        Log.v("aaaba", chuangguan.guanShu2 + "ppppp");
                    }

                    break;
                case "2":
                    if (!chuangguan.guanShu2.isEmpty()) {
                        if (Integer.valueOf(chuangguan.guanShu2) < Integer.valueOf(fenshu)) {
                            chuangguan.guanShu2 = Integer.valueOf(fenshu) + "";
                        }
                    } else {
                        chuangguan.guanShu2 = Integer.valueOf(fenshu) + "";
                    }
                    break;
                case "3":
                    if (!chuangguan.guanShu3.isEmpty()) {
                        if (Integer.valueOf(chuangguan.guanShu3) < Integer.valueOf(fenshu)) {
                            chuangguan.guanShu3 = Integer.valueOf(fenshu) + "";
                        }
                        PropertiesUtil pu = new PropertiesUtil(this);
                        //获取字符串
                        String alladd = pu.readText("alladd", "properties");
                        String di2wei = alladd.substring((alladd.length()) - 2, (alladd.length()) - 1);
                        String di1wei = alladd.substring((alladd.length()) - 3, (alladd.length()) - 2);
                        Log.v("aaa", "2wei:" + di2wei + "di1wei:" + di1wei);
                        String di3wei = alladd.substring((alladd.length()) - 1, (alladd.length()));
                        Log.v("aaa", "sdfds" + di2wei);
                        if (di1wei.compareTo("1") > 0) {
                            Log.v("aaa", "第一位上值满足大不改");
                        } else {
                            if (di2wei.compareTo("3") > 0) {
                                Log.v("aaa", "第二位上值满足大不改");
                            } else {
                                if (di3wei.compareTo("2") <= 0 && di3wei.compareTo("2") == 0) {
                                    Log.v("aaa", "第三位上的值要改" + di3wei);
                                    int new1 = (Integer.valueOf(di3wei))+1;
                                    pu.add("alladd", di1wei + di2wei + new1, "properties");
                                    Log.v("aaabaceshiimage", "songdan第2关改后的值为：" + di1wei + di2wei + new1);
                                }
                            }
                        }
                    } else {
                        chuangguan.guanShu3 = Integer.valueOf(fenshu) + "";
                    }

                    break;
                case "4":
                    if (!chuangguan.guanShu4.isEmpty()) {
                        if (Integer.valueOf(chuangguan.guanShu4) < Integer.valueOf(fenshu)) {
                            chuangguan.guanShu4 = Integer.valueOf(fenshu) + "";
                        }
                    } else {
                        chuangguan.guanShu4 = Integer.valueOf(fenshu) + "";
                    }
                    break;
                case "5":
                    if (!chuangguan.guanShu5.isEmpty()) {
                        if (Integer.valueOf(chuangguan.guanShu5) < Integer.valueOf(fenshu)) {
                            chuangguan.guanShu5 = Integer.valueOf(fenshu) + "";
                        }
                    } else {
                        chuangguan.guanShu5 = Integer.valueOf(fenshu) + "";
                    }
                    break;
            }
            // As with the back row, the return to chuangguan happens after the switch whatever the
            // level.
            startSimpleActivity(chuangguan.class);
            finish();
        }
        return true;
    }

    /**
     * The question type picks the target class: 1 is ceshiImage, 2 is ceshi2, 3 is ceshiRepeat, 4
     * is IseDemo and 5 is ceshiTianKong. Each target is made with new and filled through its
     * setters; it is not started as an activity. If the question field is missing, nothing else
     * happens.
     */
    @Override
    protected void handleCallback(Message msg, String result) {
        Log.v("aaabaindex","index返回"+result);
        // result must hold a JSON object; if Gson yields null, toString below throws. The
        // question field is itself JSON text and is parsed a second time into sessage.
        contSend contsend = new Gson().fromJson(result,contSend.class);
        Log.v("aaaba",contsend.toString()+"看一下");
        if(contsend.getQuestion() != null){
            chuangguan.ss = new Gson().fromJson(contsend.getQuestion(),sessage.class);
            sa = chuangguan.ss;
            Log.v("aaaba","输出indexactivity"+result);
            Log.v("aaaba",chuangguan.ss.toString()+"sssssss");
            // The tests are separate ifs, but only one type can match.
            if(chuangguan.ss.getQuestionType() == 5){
                Log.v("aaabaquestion","进入question");
                ceshiTianKong c = new ceshiTianKong();
                // timu gets the constant-derived number for that question type.
                c.timu = fanhui5;
                c.setTtext();
            }
            if(chuangguan.ss.getQuestionType() == 1){
                ceshiImage c = new ceshiImage();
                Log.v("aaabafanhui",fanhui+"pppppp");
                c.timu = fanhui;
                c.setImage(1);
            }
            if(chuangguan.ss.getQuestionType() == 2){
                Log.v("aaabaquestion","进入question");
                ceshi2 c = new ceshi2();
                c.timu = fanhui2;
                c.setTtext();
            }
            if (chuangguan.ss.getQuestionType() == 4) {
                // Type 4 clears chuangguan.sys_into2 and type 3 clears chuangguan.sys_into.
                chuangguan.sys_into2 = false;
                IseDemo ic = new IseDemo();
                // Log.v throws on a null message, so questioncontent and questionimage must be
                // present for type 4.
                Log.v("aaabasss",sa.getQuestioncontent());
                ic.setCs(sa);
                ic.setString(sa.getQuestioncontent());
                ic.setWenbenText();
                Log.v("aaaba",sa.getQuestionimage());
                ic.setImage(sa.getQuestionimage());
            }
            if (chuangguan.ss.getQuestionType() == 3) {
                chuangguan.sys_into = false;
                ceshiRepeat cep = new ceshiRepeat();
                // ceshiRepeat receives only the question content, not the whole question object.
                cep.setText(sa.getQuestioncontent());
            }
        }
    }
}
