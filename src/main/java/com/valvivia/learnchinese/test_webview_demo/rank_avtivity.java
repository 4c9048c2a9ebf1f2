/*
 * Shows two leaderboards on one screen, a score ranking and a study-time ranking, each in its own
 * panel switched by two tabs. The data comes from the static contSend holder, whose ranking
 * strings are bracketed lists of JSON objects. Each list is split by hand into one object per row,
 * parsed with Gson into scoreRank or timeRank, and built into a RelativeLayout row with a rank
 * badge, avatar, name, address and value. initCreate builds the score panel at once, while the
 * time panel is built on its first tab switch; a flag per panel keeps each list from being built
 * more than once. The row counters are fields, so row numbering and the first-row brace rule
 * depend on rows being added in order in that single build.
 */
package com.valvivia.learnchinese.test_webview_demo;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.Rock;
import com.lib.RockActivity;
import com.valvivia.learnchinese.R;
import com.valvivia.learnchinese.contSend;
import com.valvivia.learnchinese.scoreRank;
import com.valvivia.learnchinese.timeRank;
import com.view.ImageViewXinhu;

public class rank_avtivity extends RockActivity {

    /**
     * View id given to every row's avatar and used as the anchor for the name column; the same
     * value goes into each row.
     */
    private static int id = 100;

    /**
     * Writes the static field through this, so the value is shared by every instance of the
     * activity.
     */
    public void setContSend(contSend cons) {
        Log.v("aaabacs", cons.toString());
        this.cons = cons;
    }

    /**
     * Logs cons before returning it, so calling this while cons is null throws
     * NullPointerException instead of returning null.
     */
    public contSend getCons() {
        Log.v("aaabacs", cons.toString());
        return cons;
    }

    /**
     * Static holder that showrank1 and showrank2 read; it must be non-null and filled before
     * initCreate runs, or the score panel stays empty.
     */
    public static contSend cons;
    /**
     * Tab currently shown, 0 for score and 1 for time; changenav reads it as the tab being left
     * before overwriting it.
     */
    private int index = 0;

    @Override
    protected void initCreate() {
        setContentView(R.layout.rank_activity);
        // All three buttons share the inherited listener; ViewClick distinguishes them by these
        // ids.
        findViewById(R.id.model1).setOnClickListener(OnViewClickListener);
        findViewById(R.id.model2).setOnClickListener(OnViewClickListener);
        findViewById(R.id.back).setOnClickListener(OnViewClickListener);
        showobj0 = (LinearLayout) findViewById(R.id.showview0);
        showobj1 = (LinearLayout) findViewById(R.id.showview1);
        // show and text are indexed by tab number, which is how changenav finds the old and the
        // new panel.
        show[0] = showobj0;
        show[1] = showobj1;
        TextView[] tv = new TextView[4];
        tv[0] = (TextView) findViewById(R.id.textrank1);
        tv[1] = (TextView) findViewById(R.id.textrank2);
        String name = getIntent().getStringExtra("name");
        Log.v("aaaba", name + "pppp");
        // Must come after showobj0 is assigned, because initindex makes it visible and fills it.
        initindex();
        Log.v("aaa", "sss");

    }

    private void initindex() {
        // index starts at 0, so on create the score panel is shown; the time panel keeps its
        // layout visibility until changenav.
        if (index == 0) {
            showobj0.setVisibility(View.VISIBLE);
        }
        showrank1();
    }

    /**
     * Next position to draw in the score list, from 1; it picks the badge and the first-row brace
     * handling in generateSingleLayout.
     */
    private int rankCounter = 1;
    private int timeRankCounter = 1;
    /**
     * Set once the score list has been attempted, so later tab switches do not append a second
     * copy.
     */
    private Boolean scoreRankShown = false;

    private void showrank1() {
        // The flag is set before parsing, so a build that fails is not retried and the panel stays
        // empty.
        if (scoreRankShown) {
            return;
        } else {
            scoreRankShown = true;
        }

        try {
            Log.v("aaaba", cons.toString() + "pppp");
            String rankrecv = cons.getScorerank();
            // Drops the outer brackets: [{"name":"A"},{"name":"B"}] becomes
            // {"name":"A"},{"name":"B"}, which the split below turns into {"name":"A" and
            // ,{"name":"B" (the empty tail is dropped by split).
            String rankrecv1 = rankrecv.substring(1, rankrecv.length() - 1);
            Log.v("aaabatimerank", rankrecv1.toString() + "poppo");
            // 按 } 拆分排行数组中的每个对象
            String[] allUserrank = rankrecv1.split("\\}");
            Log.v("aaabatimerank", allUserrank[0] + "poppo");

            View v1 = Rock.getView(this, R.layout.rank1);
            LinearLayout layout = (LinearLayout) v1.findViewById(R.id.list_Lin);
            // Each row fills the width and is 210 px tall.
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 210);
            RelativeLayout s2 = new RelativeLayout(this);
            // Rows must be flat objects with no } inside a value, since every } ends a piece.
            for (int i = 0; i < allUserrank.length; i++) {
                if (i == 0) {
                    // The first piece loses its leading {, e.g. "name":"A". generateSingleLayout
                    // wraps it back in braces while rankCounter is 1.
                    allUserrank[0] = allUserrank[0].substring(1, allUserrank[0].length());
                    Log.v("aaabatimerank", allUserrank[0] + "poppo");
                } else {
                    // Later pieces start with the comma left after the previous }, e.g.
                    // ,{"name":"B"; removing it leaves {"name":"B", which generateSingleLayout
                    // closes with one }.
                    allUserrank[i] = allUserrank[i].substring(1, allUserrank[i].length());
                }
                // Every row reuses the same avatar id; RelativeLayout resolves RIGHT_OF only among
                // each row's own children, so the rows do not interfere.
                layout.addView(generateSingleLayout(id, allUserrank[i]), rp);

            }
            // Takes the text between the first colon and the next: {"k":"7"} splits into {"k" and
            // "7"}, and trimming one leading and two trailing characters leaves 7.
            String[] uidScoreRank = cons.getUidscorerank().split(":");
            uidScoreRank[1] = uidScoreRank[1].substring(1, uidScoreRank[1].length() - 2);
            TextView texta = (TextView) v1.findViewById(R.id.text2);
            texta.setText(uidScoreRank[1]);
            // The panel is attached only after every row and the own-rank text parsed; any throw
            // before this leaves showobj0 empty.
            showobj0.addView(v1);
        } catch (Throwable e) {
            Log.v("aaaba", e.toString() + "陈琳图片");
        }
    }

    private Boolean timeRankShown = false;

    private void showrank2() {
        if (timeRankShown) {
            return;
        } else {
            timeRankShown = true;
        }

        Log.v("aaaba", cons.toString() + "pppp");
        String rankrecv = cons.getTimerank();
        // Outside the try, so rankrecv null cons or an empty string here is not caught by the catch
        // below.
        String rankrecv1 = rankrecv.substring(1, rankrecv.length() - 1);
        Log.v("aaabatimerank", rankrecv1.toString() + "poppo");

        try {
            String[] allUserrank = rankrecv1.split("\\}");
            Log.v("aaabatimerank", "" + allUserrank[0] + "poppo");

            View v1 = Rock.getView(this, R.layout.rank2);
            LinearLayout layout = (LinearLayout) v1.findViewById(R.id.list_Lin);
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 210);
            RelativeLayout s2 = new RelativeLayout(this);
            for (int i = 0; i < allUserrank.length; i++) {
                if (i == 0) {
                    allUserrank[0] = allUserrank[0].substring(1, allUserrank[0].length());
                    Log.v("aaabatimerank", allUserrank[0] + "poppo");
                } else {
                    allUserrank[i] = allUserrank[i].substring(1, allUserrank[i].length());
                }
                // generateSingleLayout1 keeps its own timeRankCounter, so the time list numbers
                // from 1 independently of the score list.
                layout.addView(generateSingleLayout1(id, allUserrank[i]), rp);
            }
            String rank = cons.getUidtimescore();
            String[] uidtimescore = rank.split(":");
            // Same extraction as in showrank1: one leading and two trailing characters are cut
            // from the piece after the first colon.
            uidtimescore[1] = uidtimescore[1].substring(1, uidtimescore[1].length() - 2);
            TextView texta = (TextView) v1.findViewById(R.id.text12);
            Log.v("aaaba", rank + "陈琳图片");
            texta.setText(uidtimescore[1]);
            showobj1.addView(v1);
        } catch (Throwable j) {
            Log.v("aaaba", j.toString() + "陈琳图片");
        }
    }

    @Override
    protected void ViewClick(View v) {
        // This local id hides the static row id field inside this method.
        int id = v.getId();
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

    private LinearLayout[] show = new LinearLayout[2];
    private TextView[] text = new TextView[2];
    private LinearLayout showobj0;
    private LinearLayout showobj1;


    /**
     * Switches panels and text colours, builds the chosen list on its first visit, then records
     * the new tab.
     */
    private void changenav(int index) {
        try {
            text[0] = (TextView) findViewById(R.id.textrank1);
            text[1] = (TextView) findViewById(R.id.textrank2);
            // this.index still names the old tab here; tapping the tab already shown hides and
            // then reshows the same panel, so it stays visible.
            show[this.index].setVisibility(View.GONE);
            // The tab being left is greyed and the chosen tab turns white.
            text[this.index].setTextColor(Color.parseColor("#cccaca"));
            show[index].setVisibility(View.VISIBLE);
            text[index].setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Throwable e) {
            Log.v("aaaba", e.toString() + "ppppp");
        }
        // Runs even if the switch above threw; the flags make repeat visits only toggle
        // visibility.
        if (index == 0) {
            showrank1();
        }
        if (index == 1) {
            showrank2();
        }
        this.index = index;
    }


    /**
     * Builds one score row from a JSON fragment and advances rankCounter; it must be called in
     * rank order.
     */
    private RelativeLayout generateSingleLayout(int id, String row) {
        Log.v("aaa", "终于过来了" + row);
        String json;
        // Only the first row lost its opening brace in showrank1, so it gets both braces back;
        // later rows already start with { and need only the closing }.
        if (rankCounter == 1) {
            json = "{" + row + "}";
        } else {
            json = row + "}";
        }

        // A malformed fragment throws here, outside any catch in this method, so it ends
        // showrank1's loop and that panel is never attached.
        scoreRank user = new Gson().fromJson(json, scoreRank.class);
        Log.v("aaa", "分出的值" + user + "陈琳");
        RelativeLayout s2 = new RelativeLayout(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(5, 5, 5, 5);
        layout.setMinimumWidth(140);
        TextView t1 = new TextView(this);
        LinearLayout.LayoutParams t1p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 70);
        Log.v("aaa", "终于过来了1");
        t1.setText(user.getName());
        t1.setTextColor(Color.parseColor("#50000000"));
        t1.setTextSize(20);
        t1.setLayoutParams(t1p);
        layout.addView(t1);
        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dp.setMargins(10, 5, 10, 5);
        // Places the name column right of the avatar; CENTER_VERTICAL is a yes/no rule, and any
        // nonzero subject such as id turns it on.
        dp.addRule(RelativeLayout.RIGHT_OF, id);
        dp.addRule(RelativeLayout.CENTER_VERTICAL, id);
        s2.addView(layout, dp);

        try {
            TextView gr = new TextView(this);
            RelativeLayout.LayoutParams grp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            grp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            grp.addRule(RelativeLayout.CENTER_VERTICAL);
            gr.setLayoutParams(grp);
            // Fixed id 99 is what the avatar's RIGHT_OF rule points at, placing it just right of
            // the badge.
            gr.setId(99);
            gr.setPadding(5, 5, 5, 5);
            // Positions 1 to 3 get medal drawables and no text; from 4 on the number itself is
            // shown, e.g. rankCounter 5 shows 5.
            if (rankCounter == 1) {
                gr.setBackground(getResources().getDrawable(R.drawable.mc1));
            }
            if (rankCounter == 2) {
                gr.setBackground(getResources().getDrawable(R.drawable.mc2));
            }
            if (rankCounter == 3) {
                gr.setBackground(getResources().getDrawable(R.drawable.mc3));
            }
            if (rankCounter > 3) {
                String load = String.valueOf(rankCounter);
                gr.setPadding(30, 0, 20, 0);
                gr.setText(load);
            }
            // Advances only after the badge is set up, so the next call draws the next position.
            rankCounter++;
            s2.addView(gr);
        } catch (Throwable e) {
            Log.v("aaaba", e.toString() + "陈琳图片");
        }
        ImageViewXinhu userIcon = new ImageViewXinhu(this);
        RelativeLayout.LayoutParams li = new RelativeLayout.LayoutParams(170, RelativeLayout.LayoutParams.WRAP_CONTENT);
        li.addRule(RelativeLayout.CENTER_VERTICAL);
        li.addRule(RelativeLayout.RIGHT_OF, 99);
        li.setMargins(10, 10, 10, 10);
        userIcon.setLayoutParams(li);
        userIcon.setClickable(true);
        userIcon.setPadding(9, 9, 9, 9);
        userIcon.setId(id);
        // If setPath throws, the avatar falls back to the noface drawable and the row is still
        // built.
        try {
            String path = user.getFace();
            Log.v("aaaa", "sd" + path);
            userIcon.setPath(path);
        } catch (Throwable sa) {
            userIcon.setImageResource(R.drawable.noface);
            Log.v("aaaba", sa.toString() + "陈琳图片");
        }

        s2.addView(userIcon);
        try {
            TextView address = new TextView(this);
            RelativeLayout.LayoutParams addressLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addressLp.addRule(RelativeLayout.CENTER_VERTICAL);
            addressLp.addRule(RelativeLayout.RIGHT_OF);
            address.setText(user.getAddress());
            address.setTextColor(Color.parseColor("#50000000"));
            address.setTextSize(20);
            address.setLayoutParams(addressLp);
            layout.addView(address);
        } catch (Throwable r) {
            Log.v("aaabadiqu", r.toString() + "ppppp");
        }


        try {
            TextView score = new TextView(this);
            RelativeLayout.LayoutParams bps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bps.addRule(RelativeLayout.CENTER_VERTICAL);
            bps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Appending "" turns the score into text, so a null score shows as the word null.
            score.setText(user.getTotal_score() + "");
            Log.v("aaaaaa", user.getTotal_score().toString());
            score.setTextColor(Color.parseColor("#50000000"));
            score.setTextSize(20);
            // Right padding of 90 keeps the score away from the row's right edge.
            score.setPadding(0, 0, 90, 0);
            score.setLayoutParams(bps);
            s2.addView(score);
        } catch (Throwable r) {
            Log.v("aaabachengji", r.toString() + "ppppp");
        }

        // The caller adds this row to the list at full width and 210 px height.
        return s2;
    }

    /**
     * Time-ranking row. Same layout as generateSingleLayout, but it uses timeRankCounter and shows
     * getStudytime in place of the score.
     */
    private RelativeLayout generateSingleLayout1(int id, String row) {
        Log.v("aaa", "终于过来了" + row);
        String json;
        // Only the first row, while timeRankCounter is 1, gets its opening brace restored here. It matches
        // the trimming in showrank2.
        if (timeRankCounter == 1) {
            json = "{" + row + "}";
        } else {
            json = row + "}";
        }
        // Same brace handling as the score rows, but keyed on timeRankCounter and parsed into
        // timeRank.
        timeRank user = new Gson().fromJson(json, timeRank.class);
        Log.v("aaa", "分出的值" + user + "陈琳");
        RelativeLayout s2 = new RelativeLayout(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(5, 5, 5, 5);
        layout.setMinimumWidth(140);
        TextView t1 = new TextView(this);
        LinearLayout.LayoutParams t1p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 70);
        Log.v("aaa", "终于过来了1");
        t1.setText(user.getName());
        Log.v("aaa", "终于过来了2" + json.split("\\.")[0]);
        t1.setTextColor(Color.parseColor("#50000000"));
        t1.setTextSize(20);
        t1.setLayoutParams(t1p);
        layout.addView(t1);


        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dp.setMargins(10, 5, 10, 5);
        dp.addRule(RelativeLayout.RIGHT_OF, id);
        dp.addRule(RelativeLayout.CENTER_VERTICAL, id);
        s2.addView(layout, dp);

        try {
            TextView gr = new TextView(this);
            RelativeLayout.LayoutParams grp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            grp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            grp.addRule(RelativeLayout.CENTER_VERTICAL);
            gr.setLayoutParams(grp);
            gr.setId(99);
            gr.setPadding(5, 5, 5, 5);
            // Medals for positions 1 to 3 as in the score list; from 4 on the number is shown with
            // slightly narrower left padding than score rows.
            if (timeRankCounter == 1) {
                gr.setBackground(getResources().getDrawable(R.drawable.mc1));
            }
            if (timeRankCounter == 2) {
                gr.setBackground(getResources().getDrawable(R.drawable.mc2));
            }
            if (timeRankCounter == 3) {
                gr.setBackground(getResources().getDrawable(R.drawable.mc3));
            }
            if (timeRankCounter > 3) {
                String load = String.valueOf(timeRankCounter);
                gr.setPadding(20, 0, 20, 0);
                gr.setText(load);
            }
            // Advances the time counter only, leaving the score list's numbering untouched.
            timeRankCounter++;
            s2.addView(gr);
        } catch (Throwable e) {
            Log.v("aaaba", e.toString() + "陈琳图片");
        }
        ImageViewXinhu userIcon = new ImageViewXinhu(this);
        RelativeLayout.LayoutParams li = new RelativeLayout.LayoutParams(170, RelativeLayout.LayoutParams.WRAP_CONTENT);
        li.addRule(RelativeLayout.CENTER_VERTICAL);
        li.addRule(RelativeLayout.RIGHT_OF, 99);
        userIcon.setLayoutParams(li);
        userIcon.setClickable(true);
        userIcon.setPadding(9, 9, 9, 9);
        // Same shared avatar id as the score rows, and the name column anchors to it.
        userIcon.setId(id);
        try {
            String path = user.getFace();
            Log.v("aaaa", "sd");
            userIcon.setPath(path);
        } catch (Throwable sa) {
            userIcon.setImageResource(R.drawable.noface);
            Log.v("aaaba", sa.toString() + "陈琳图片");
        }
        s2.addView(userIcon);
        try {
            TextView address = new TextView(this);
            RelativeLayout.LayoutParams addressLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addressLp.addRule(RelativeLayout.CENTER_VERTICAL);
            addressLp.addRule(RelativeLayout.RIGHT_OF);
            address.setText(user.getAddress());
            address.setTextColor(Color.parseColor("#50000000"));
            address.setTextSize(20);
            address.setLayoutParams(addressLp);
            layout.addView(address);
        } catch (Throwable r) {
            Log.v("aaaba", r.toString() + "ppppp");
        }


        try {
            TextView score = new TextView(this);
            RelativeLayout.LayoutParams bps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bps.addRule(RelativeLayout.CENTER_VERTICAL);
            bps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Study time is shown as given by timeRank, in place of the score.
            score.setText(user.getStudytime());
            Log.v("aaaaaa", user.getStudytime().toString());
            score.setTextColor(Color.parseColor("#50000000"));
            score.setTextSize(20);
            score.setPadding(0, 0, 90, 0);
            score.setLayoutParams(bps);
            s2.addView(score);
        } catch (Throwable r) {
            Log.v("aaabachengji", r.toString() + "ppppp");
        }

        // Returned row is added by showrank2 at full width and 210 px height.
        return s2;
    }
}
