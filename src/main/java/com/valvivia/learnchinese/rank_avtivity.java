/*
 * Shows two leaderboards, one by score and one by study time, built from the strings held in the
 * static cons object. initCreate wires the two tab buttons and the back button, shows the score
 * panel and builds the score list. changenav swaps the visible panel and the tab colours, and
 * builds the time list the first time its tab is opened. Each list string is cut into per-user
 * JSON objects, and each object is parsed with Gson and turned into a row by generateSingleLayout
 * or generateSingleLayout1. The shown flags and rank counters live on the instance, so each list
 * is built at most once per activity.
 */
package com.valvivia.learnchinese;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.Rock;
import com.lib.RockActivity;
import com.view.ImageViewXinhu;

public class rank_avtivity extends RockActivity {
    /**
     * Position in show and text of the tab now visible: 0 is the score tab, 1 the time tab.
     * changenav reads it to hide the old tab before switching.
     */
    private int index = 0;
    /**
     * Shared view id given to every avatar icon; each row's info block is placed RIGHT_OF this id.
     * ViewClick declares a local of the same name, so it never touches this one.
     */
    private static int id = 100;
    /**
     * Rank of the next score row to build, starting at 1. It picks that row's badge and also
     * decides how generateSingleLayout rebuilds the row's JSON, so it must advance exactly once
     * per row, in list order.
     */
    private int rankCounter = 1;
    /**
     * Same role as rankCounter, for the time list and generateSingleLayout1.
     */
    private int timeRankCounter = 1;
    /**
     * This is static, so it must be set before the activity is created (IndexActivity assigns it).
     * Both rank lists are read from it.
     */
    public static contSend cons ;
    private LinearLayout showobj0;
    private LinearLayout showobj1;
    /**
     * Panels indexed by tab number: 0 holds the score list, 1 the time list.
     */
    private LinearLayout[] show = new LinearLayout[2];
    /**
     * Tab labels indexed like show; they are filled in changenav, not in initCreate.
     */
    private TextView[] text = new TextView[2];
    /**
     * Each flag is set before its list is built, so a list is added at most once, even if a later
     * step throws.
     */
    private Boolean scoreRankShown = false;
    private Boolean timeRankShown = false;
    /**
     * Whole hours from the last time row built; it is only used for that row's label.
     */
    private int hours;

    /**
     * Writes the shared static field, so the value applies to every instance. The log call throws
     * if cons is null.
     */
    public void setContSend(contSend cons) {
        Log.v("aaabacs", cons.toString());
        this.cons = cons;
    }

    public contSend getCons() {
        Log.v("aaabacs", cons.toString());
        return cons;
    }

    @Override
    protected void initCreate() {
        setContentView(R.layout.rank_activity);
        // view点击事件
        findViewById(R.id.model1).setOnClickListener(OnViewClickListener);
        findViewById(R.id.model2).setOnClickListener(OnViewClickListener);
        findViewById(R.id.back).setOnClickListener(OnViewClickListener);
        showobj0 = (LinearLayout) findViewById(R.id.showview0);
        showobj1 = (LinearLayout) findViewById(R.id.showview1);
        show[0] = showobj0;
        show[1] = showobj1;
        // This local array shadows the text field, so the field stays empty until changenav fills
        // it.
        TextView text[] = new TextView[4];
        text[0] = (TextView) findViewById(R.id.textrank1);
        text[1] = (TextView) findViewById(R.id.textrank2);
        Log.v("aaaba",getIntent().getStringExtra("name")+"pppp");
        // index is still 0 at this point, so this shows the score panel and builds the score list.
        initindex();
        Log.v("aaa","sss");
    }

    // 初始化index
    private void initindex() {
        if (index == 0) {
            showobj0.setVisibility(View.VISIBLE);
        }
        showrank1();
    }

    /**
     * 显示积分排名
     */
    private void showrank1() {
        if (scoreRankShown == true) {
            return;
        }
        // The flag is set before parsing, so a parse failure is logged by the catch below and is
        // not retried on a later tab switch.
        scoreRankShown = true;
        try {
            Log.v("aaaba",cons.toString()+"pppp");
            //所有用户
            String rankrecv = cons.getScorerank();
            // Drops the first and last characters, then splits at each closing brace. For example,
            // [{"name":"A"},{"name":"B"}] becomes {"name":"A"},{"name":"B"}, which splits into
            // {"name":"A" and ,{"name":"B". split drops the empty piece after the last brace.
            String rankrecv1 = rankrecv.substring(1,rankrecv.length()-1);
            Log.v("aaabatimerank", rankrecv1.toString() + "poppo");
            String allUserrank[] = rankrecv1.split("\\}");
            Log.v("aaabatimerank", allUserrank[0] + "poppo" + (allUserrank.length > 1 ? allUserrank[1] : ""));
            View view = Rock.getView(this, R.layout.rank1);
            LinearLayout list_Lin = (LinearLayout) view.findViewById(R.id.list_Lin);
            // Every row is full width and 210 pixels tall.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    210);
            RelativeLayout e = new RelativeLayout(this);
            // The first character of each piece is removed: the opening brace on the first piece,
            // the comma on the rest. In the example this gives "name":"A" and {"name":"B", which
            // generateSingleLayout closes back into whole objects.
            for (int i = 0; i < allUserrank.length; i++) {
                if (i == 0) {
                    allUserrank[0] = allUserrank[0].substring(1, allUserrank[0].length());
                    Log.v("aaabatimerank", allUserrank[0] + "poppo");
                } else {
                    allUserrank[i] = allUserrank[i].substring(1, allUserrank[i].length());
                }
                list_Lin.addView(generateSingleLayout(id, allUserrank[i]), layoutParams);
            }
            //用户积分排名
            String rank = cons.getUidscorerank();
            //用户和排名
            String[] uidScoreRank = rank.split(":");
            //排名
            uidScoreRank[1] = uidScoreRank[1].substring(1, uidScoreRank[1].length() - 2);
            // text2 gets the user's own rank: the text after the first colon, minus one leading
            // and two trailing characters. For example, {"rank":"5"} splits into {"rank" and "5"},
            // and the trim leaves 5. A string with no colon throws and is logged by the catch.
            TextView text2 = (TextView) view.findViewById(R.id.text2);
            text2.setText(uidScoreRank[1]);
            // The view is attached only if every step above succeeded; otherwise the score panel
            // stays empty.
            showobj0.addView(view);
        } catch (Throwable e) {
            Log.v("aaaba",e.toString()+"张三图片");
        }
    }

    /**
     * 显示用户时间排名
     */
    private void showrank2() {
        if (timeRankShown == true) {
            return;
        }
        // As in showrank1, the flag is set before any work, so the time list is never retried.
        timeRankShown = true;
        Log.v("aaaba",cons.toString()+"pppp");
        // Reading the list and the outer trim run outside the try. A null cons, or a list string
        // shorter than two characters, throws to changenav instead of being logged here.
        String rankrecv = cons.getTimerank();
        // 所有用户
        String rankrecv1 = rankrecv.substring(1,rankrecv.length()-1);
        Log.v("aaabatimerank", rankrecv1.toString() + "poppo");
        try {
            String allUserrank[] = rankrecv1.split("\\}");
            Log.v("aaabatimerank", allUserrank[0] + "poppo");
            View view = Rock.getView(this, R.layout.rank2);
            LinearLayout list_Lin = (LinearLayout) view.findViewById(R.id.list_Lin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 210);
            RelativeLayout e = new RelativeLayout(this);
            // Same piece trimming as the score list; generateSingleLayout1 restores the braces.
            for (int i = 0; i < allUserrank.length; i++) {
                if (i == 0) {
                    allUserrank[0] = allUserrank[0].substring(1, allUserrank[0].length());
                    Log.v("aaabatimerank", allUserrank[0] + "poppo");
                } else {
                    allUserrank[i] = allUserrank[i].substring(1, allUserrank[i].length());
                }
                list_Lin.addView(generateSingleLayout1(id, allUserrank[i]), lp);
            }
            // 我的时间
            String rank = cons.getUidtimescore();
            String[] uidtimescore = rank.split(":");
            // 我的排名
            uidtimescore[1] = uidtimescore[1].substring(1, uidtimescore[1].length() - 2);
            // The user's own time rank is cut out the same way as the score rank: the text after
            // the first colon, minus one leading and two trailing characters.
            TextView rank1 = (TextView) view.findViewById(R.id.text12);
            Log.v("aaaba",rank+"张三图片");
            rank1.setText(uidtimescore[1]);
            showobj1.addView(view);
        } catch (Throwable e) {
            Log.v("aaaba",e.toString()+"张三图片");
        }
    }

    @Override
    protected void ViewClick(View v) {
        int id = v.getId();
        // Each tab button passes its panel index to changenav; back closes the activity.
        if (id == R.id.model1) {
            changenav(0);
        }
        if (id == R.id.model2) {
            changenav(1);
        }
        if (id == R.id.back) {
            finish();
        }
    }

    private void changenav(int i) {
        try {
            // The label field array is filled on each switch, since initCreate fills only a local
            // array.
            text[0] = (TextView) findViewById(R.id.textrank1);
            text[1] = (TextView) findViewById(R.id.textrank2);
            // Hides and greys the tab recorded in index, then shows tab i in white. If i equals
            // index, the same panel is hidden and shown again.
            show[index].setVisibility(View.GONE);
            text[index].setTextColor(Color.parseColor("#cccaca"));
            show[i].setVisibility(View.VISIBLE);
            text[i].setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Throwable e) {
            Log.v("aaaba",e.toString()+"ppppp");
        }
        // Builds the chosen list on its first visit; later visits return at the shown flag.
        if (i == 0) {
            showrank1();
        }
        if (i == 1) {
            showrank2();
        }
        // index is updated last, so the next call hides this tab.
        index = i;
    }

    private RelativeLayout generateSingleLayout(int probId, String score) {
        Log.v("aaa", "终于过来了" + score);
        String text1;
        // The first piece lost its opening brace in showrank1, so it gets both braces back; later
        // pieces still start with one and only need the closing brace. The check uses rankCounter,
        // not the loop index, so it holds only while the counter matches the row's position.
        if (rankCounter == 1) {
            text1 = "{" + score + "}";
        } else {
            text1 = score + "}";
        }
        Gson gson = new Gson();
        // Gson maps the rebuilt object onto scoreRank. Malformed JSON throws out of this method
        // and is caught in showrank1, which ends the list at that row.
        scoreRank user = gson.fromJson(text1, scoreRank.class);
        Log.v("aaa", "分出的值" + user + "张三");
        RelativeLayout container = new RelativeLayout(this);
        // 左边的布局
        LinearLayout infoCont = new LinearLayout(this);
        infoCont.setOrientation(LinearLayout.VERTICAL);
        infoCont.setPadding(5, 5, 5, 5);
        infoCont.setMinimumWidth(140);
        // 标题
        TextView title = new TextView(this);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                70);
        Log.v("aaa", "终于过来了1");
        title.setText(user.getName());
        title.setTextColor(Color.parseColor("#50000000"));
        title.setTextSize(15);
        title.setLayoutParams(l1);
        infoCont.addView(title);
        // 中部的信息
        RelativeLayout.LayoutParams infoContLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoContLp.setMargins(10, 5, 10, 5);
        // Places the name and address block to the right of the icon, which carries probId.
        infoContLp.addRule(RelativeLayout.RIGHT_OF, probId);
        infoContLp.addRule(RelativeLayout.CENTER_VERTICAL, probId);
        container.addView(infoCont, infoContLp);
        // 排名装饰布局
        try {
            TextView ranking = new TextView(this);
            RelativeLayout.LayoutParams rankp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rankp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rankp.addRule(RelativeLayout.CENTER_VERTICAL);
            ranking.setLayoutParams(rankp);
            // The fixed id 99 lets the icon sit RIGHT_OF the badge. Each row is its own
            // RelativeLayout, so the repeated ids resolve within one row.
            ranking.setId(99);
            ranking.setPadding(5, 5, 5, 5);
            // Ranks 1 to 3 get the badge images mc1 to mc3. From rank 4 up, the badge is the rank
            // number as text, so the seventh row shows 7.
            if (rankCounter == 1) {
                ranking.setBackground(getResources().getDrawable(R.drawable.mc1));
            }
            if (rankCounter == 2) {
                ranking.setBackground(getResources().getDrawable(R.drawable.mc2));
            }
            if (rankCounter == 3) {
                ranking.setBackground(getResources().getDrawable(R.drawable.mc3));
            }
            if (rankCounter > 3) {
                String rank = String.valueOf(rankCounter);
                ranking.setPadding(30, 0, 20, 0);
                ranking.setText(rank);
            }
            // Advanced once per row; this also switches the next row's JSON rebuilding to the
            // closing-brace-only form.
            rankCounter++;
            container.addView(ranking);
        } catch (Throwable e) {
            Log.v("aaaba",e.toString()+"张三图片");
        }
        // 添加图标
        ImageViewXinhu userIcon = new ImageViewXinhu(this);
        RelativeLayout.LayoutParams userIconLp = new RelativeLayout.LayoutParams(170, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        userIconLp.addRule(RelativeLayout.RIGHT_OF, 99);
        userIconLp.setMargins(10, 10, 10, 10);
        userIcon.setLayoutParams(userIconLp);
        userIcon.setClickable(true);
        userIcon.setPadding(9, 9, 9, 9);
        // Every icon gets the same static id. The info block is placed with RIGHT_OF this id
        // inside its own row.
        userIcon.setId(probId);
        try {
            String path = user.getFace();
            Log.v("aaaa","sd"+path);
            // If setting the path throws, the icon falls back to the noface image.
            userIcon.setPath(path);
        } catch (Throwable e) {
            userIcon.setImageResource(R.drawable.noface);
            Log.v("aaaba",e.toString()+"张三图片");
        }
        container.addView(userIcon);
        // 附加信息
        try {
            TextView address = new TextView(this);
            RelativeLayout.LayoutParams addressLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            addressLp.addRule(RelativeLayout.CENTER_VERTICAL);
            addressLp.addRule(RelativeLayout.RIGHT_OF);
            address.setText(user.getAddress());
            address.setTextColor(Color.parseColor("#50000000"));
            address.setTextSize(12);
            address.setLayoutParams(addressLp);
            infoCont.addView(address);
        } catch (Throwable e) {
            Log.v("aaabadiqu",e.toString()+"ppppp");
        }
        try {
            TextView chengji = new TextView(this);
            RelativeLayout.LayoutParams chengjiLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            chengjiLp.addRule(RelativeLayout.CENTER_VERTICAL);
            chengjiLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The score label is pinned to the right edge with 90 pixels of right padding; if
            // anything here throws, the row has no score.
            chengji.setText(user.getTotal_score()+"分");
            Log.v("aaaaaa",user.getTotal_score().toString());
            chengji.setTextColor(Color.parseColor("#f5b641"));
            chengji.setTextSize(20);
            chengji.setPadding(0,0,90,0);
            chengji.setLayoutParams(chengjiLp);
            container.addView(chengji);
        } catch (Throwable e) {
            Log.v("aaabachengji",e.toString()+"ppppp");
        }

        return container;
    }
    private RelativeLayout generateSingleLayout1(int probId, String score) {
        Log.v("aaa", "终于过来了" + score);
        String text1;
        // Same brace rebuilding as generateSingleLayout, driven by timeRankCounter.
        if (timeRankCounter == 1) {
            text1 = "{" + score + "}";
        } else {
            text1 = score + "}";
        }
        Gson gson = new Gson();
        timeRank user = gson.fromJson(text1, timeRank.class);
        Log.v("aaa", "分出的值" + user + "张三");
        RelativeLayout container = new RelativeLayout(this);
        // 左边的布局
        LinearLayout infoCont = new LinearLayout(this);
        infoCont.setOrientation(LinearLayout.VERTICAL);
        infoCont.setPadding(5, 5, 5, 5);
        infoCont.setMinimumWidth(140);
        // 标题
        TextView title = new TextView(this);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                70);
        Log.v("aaa", "终于过来了1");
        title.setText(user.getName());
        Log.v("aaa", "终于过来了2"+text1.split("\\.")[0]);
        title.setTextColor(Color.parseColor("#50000000"));
        title.setTextSize(15);
        title.setLayoutParams(l1);
        infoCont.addView(title);
        // 中部的标题
        RelativeLayout.LayoutParams infoContLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        infoContLp.setMargins(10, 5, 10, 5);
        infoContLp.addRule(RelativeLayout.RIGHT_OF, probId);
        infoContLp.addRule(RelativeLayout.CENTER_VERTICAL, probId);
        container.addView(infoCont, infoContLp);
        // 排名装饰布局
        try {
            TextView ranking = new TextView(this);
            RelativeLayout.LayoutParams rankp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rankp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rankp.addRule(RelativeLayout.CENTER_VERTICAL);
            ranking.setLayoutParams(rankp);
            ranking.setId(99);
            ranking.setPadding(5, 5, 5, 5);
            if (timeRankCounter == 1) {
                ranking.setBackground(getResources().getDrawable(R.drawable.mc1));
            }
            if (timeRankCounter == 2) {
                ranking.setBackground(getResources().getDrawable(R.drawable.mc2));
            }
            if (timeRankCounter == 3) {
                ranking.setBackground(getResources().getDrawable(R.drawable.mc3));
            }
            // The time badge number uses 20 pixels of left padding, against 30 in the score list.
            if (timeRankCounter > 3) {
                String rank = String.valueOf(timeRankCounter);
                ranking.setPadding(20, 0, 20, 0);
                ranking.setText(rank);
            }
            timeRankCounter++;
            container.addView(ranking);
        } catch (Throwable e) {
            Log.v("aaaba",e.toString()+"张三图片");
        }
        // 添加图标
        ImageViewXinhu userIcon = new ImageViewXinhu(this);
        RelativeLayout.LayoutParams userIconLp = new RelativeLayout.LayoutParams(170, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Unlike the score row, this icon gets no margins.
        userIconLp.addRule(RelativeLayout.RIGHT_OF, 99);
        userIcon.setLayoutParams(userIconLp);
        userIcon.setClickable(true);
        userIcon.setPadding(9, 9, 9, 9);
        userIcon.setId(probId);
        try {
            String path = user.getFace();
            Log.v("aaaa","sd");
            userIcon.setPath(path);
        } catch (Throwable e) {
            userIcon.setImageResource(R.drawable.noface);
            Log.v("aaaba",e.toString()+"张三图片");
        }
        container.addView(userIcon);
        // 附加信息
        try {
            TextView address = new TextView(this);
            RelativeLayout.LayoutParams addressLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            addressLp.addRule(RelativeLayout.CENTER_VERTICAL);
            addressLp.addRule(RelativeLayout.RIGHT_OF);
            address.setText(user.getAddress());
            address.setTextColor(Color.parseColor("#50000000"));
            address.setTextSize(12);
            address.setLayoutParams(addressLp);
            infoCont.addView(address);
        } catch (Throwable e) {
            Log.v("aaaba",e.toString()+"ppppp");
        }
        try {
            TextView chengji = new TextView(this);
            RelativeLayout.LayoutParams chengjiLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            chengjiLp.addRule(RelativeLayout.CENTER_VERTICAL);
            chengjiLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Integer division by 60*60*100 = 360000 truncates, so a study time of 900000 gives 2
            // hours. If Integer.valueOf throws, the catch leaves the row without a time label.
            hours = Integer.valueOf(user.getStudytime()).intValue()/(60*60*100);
            chengji.setText(String.valueOf(hours ) +"小时");
            Log.v("aaaaaa",user.getStudytime().toString());
            chengji.setTextColor(Color.parseColor("#f5b641"));
            chengji.setTextSize(20);
            chengji.setPadding(0,0,90,0);
            chengji.setLayoutParams(chengjiLp);
            container.addView(chengji);
        } catch (Throwable e) {
            Log.v("aaabachengji",e.toString()+"ppppp");
        }

        return container;
    }
}
