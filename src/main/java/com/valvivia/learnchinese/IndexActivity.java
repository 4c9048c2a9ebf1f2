/*
 * Home screen built in initCreate. It shows the user's name and avatar, fills the video address
 * map, resets the book progress limits and makes sure "alladd" exists. It also sends every button
 * to ViewClick, which mostly opens other screens. The rank button posts a request instead;
 * handleCallback receives the reply, stores it as rank_avtivity.cons in both packages and then
 * opens the ranking screen.
 */
package com.valvivia.learnchinese;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.CDate;
import com.lib.RockActivity;
import com.lib.RockFile;
import com.view.ImageViewXinhu;

import java.util.HashMap;
import java.util.Map;

/**
 * Home hub: the user's name and avatar and the buttons to every part of the app.
 */
public class IndexActivity extends RockActivity {
    /**
     * Video choice: s1 the volume ("1" to "3", set here), s2 the group (Learn_vedioset), s3 the
     * button within the group (shiping).
     */
    public static String s1 = "", s2 = "", s3 = "";
    /**
     * Video page address for each key s1_s2_s3, e.g. "1_2_10".
     */
    public static Map<String, String> pvedio = new HashMap<>();
    /**
     * The avatar of the last created hub and the path set by setImage, which change_face calls on an
     * instance that was never started. LoginActivity clears the path, so the photo stays the learner's.
     */
    private static ImageViewXinhu faceobj;
    static String facepath;
    /**
     * what_rank separates the rank reply from any other message reaching myhandler.
     */
    private int what_rank = 1;

    @Override
    protected void initCreate() {
        setContentView(R.layout.index);
        msgview = (TextView) findViewById(R.id.msg);
        ((TextView) findViewById(R.id.name)).setText(Xinhu.adminname);
        faceobj = (ImageViewXinhu) findViewById(R.id.idface);
        // A path set through setImage takes precedence over the face from the login map.
        faceobj.setPath(facepath == null ? Xinhu.adminmap.get("face") : facepath);
        // Builds 3 × 6 × 10 = 180 entries. pvedio is static, so building it again overwrites the
        // same keys instead of adding more.
        for (int i = 1; i <= 3; i++)
            for (int j = 1; j <= 6; j++)
                for (int k = 1; k <= 10; k++) {
                    String key = i + "_" + j + "_" + k;
                    // For example, the key "1_2_10" maps to the base address +
                    // "/video/1_2_10.html".
                    pvedio.put(key, Xinhu.getbaseurl() + "/video/" + key + ".html");
                }
        // The first digit of "alladd" counts finished books: above SDD every unit and level of book 1
        // is open, at or below it they open in order.
        one_1.SDD = "0";
        // These limits are reset to "0" every time the hub is created, whatever value a screen
        // left behind.
        chuangguan.SDD = "0";
        ceshiImage.SDD = "0";
        ceshi2.SDD = "0";
        ceshi.SDD = "0";
        ceshiTianKong.SDD = "0";
        // PropertiesUtil writes into the folder rockxinhuapk, which getDir creates when absent.
        RockFile.getDir("");
        PropertiesUtil pu = new PropertiesUtil(this);
        // When the stored text is "null", progress starts at "000", the three digits the level
        // screens read from the end of alladd.
        if (pu.readText("alladd", "properties").equals("null")) {
            pu.add("alladd", "000", "properties");
        }
        int[] ids = {R.id.btn_book1, R.id.btn_vedio1, R.id.btn_vedio2, R.id.btn_vedio3, R.id.btn_learn,
                R.id.btn_rank, R.id.btn_history, R.id.btn_jifen, R.id.btn_face, R.id.btn_pwd,
                R.id.btn_myuser, R.id.btn_we, R.id.btn_mingjia, R.id.btn_paiming};
        // All buttons share OnViewClickListener, so ViewClick tells them apart by view id.
        for (int id : ids) {
            findViewById(id).setOnClickListener(OnViewClickListener);
        }
    }

    public void setImage(String path) {
        facepath = path;
        if (faceobj != null) {
            faceobj.setPath(path);
        }
    }

    @Override
    protected void ViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_book1) startSimpleActivity(one_1.class);
        if (id == R.id.btn_vedio1 || id == R.id.btn_vedio2 || id == R.id.btn_vedio3) {
            // btn_vedio2 sets s1 to "2"; with s2 and s3 chosen later, this forms a pvedio key such
            // as "2_4_7".
            s1 = id == R.id.btn_vedio1 ? "1" : id == R.id.btn_vedio2 ? "2" : "3";
            startSimpleActivity(Learn_vedioset.class);
        }
        if (id == R.id.btn_learn) {
            // ceshi's practice set is unit 1's (it posts danyuanNum "1"), so its level limit is 0.
            ceshi.SD = "0";
            startSimpleActivity(LearnActivity.class);
        }
        if (id == R.id.btn_rank) {
            // The post uses issu "-2", unit 1, question 1 and guanshu "1", and the reply is
            // recognised by what_rank.
            Xinhu.ajaxpost("reim", "sendinfor", new String[]{"issu", "-2", "ceshiNum", "1", "danyuanNum", "1",
                    "type", "group", "optdt", CDate.getserverdt(), "fileid", "0", "guanshu", "1"}, myhandler, what_rank);
        }
        if (id == R.id.btn_history) startSimpleActivity(history_score.class);
        if (id == R.id.btn_jifen) startSimpleActivity(jifen.class);
        if (id == R.id.btn_face) startSimpleActivity(change_face.class);
        if (id == R.id.btn_pwd) startSimpleActivity(changepwd.class);
        if (id == R.id.btn_myuser) startSimpleActivity(myuser.class);
        if (id == R.id.btn_we) startSimpleActivity(we.class);
        if (id == R.id.btn_mingjia) startSimpleActivity(mingjia.class);
        if (id == R.id.btn_paiming) startSimpleActivity(PaimingActivity.class);
    }

    /**
     * The rank reply carries scorerank, uidscorerank, timerank and uidtimescore, which both
     * ranking screens read from their static cons.
     */
    @Override
    protected void handleCallback(Message msg, String text) {
        if (msg.what != what_rank) return;
        // arg1 0 means text holds the failure message instead of data.
        if (msg.arg1 == 0) {
            msgerror(text);
            return;
        }
        // The reply is parsed once, and the same object is shared with the static cons in the
        // test_webview_demo package.
        rank_avtivity.cons = new Gson().fromJson(text, contSend.class);
        com.valvivia.learnchinese.test_webview_demo.rank_avtivity.cons = rank_avtivity.cons;
        startSimpleActivity(rank_avtivity.class);
    }
}
