/*
 * A score screen: initCreate inflates the layout, stores its views in static fields and makes the
 * back button finish the activity. setGrade, setTopGrade and setFenshu write into those static
 * views, so they act on whichever instance last ran initCreate. Calling them before initCreate has
 * run meets null views.
 */
package com.valvivia.learnchinese;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.RockActivity;

public class history_score extends RockActivity {
    private Button backobj;
    private static TextView gradeobj;
    private static TextView topGradeobj;
    private static TextView fenshu1obj;
    private static TextView fenshu2obj;
    private static TextView fenshu3obj;
    private static TextView fenshu4obj;
    private static ImageView xinxin1obj;
    private static ImageView xinxin2obj;
    private static ImageView xinxin3obj;
    private static ImageView xinxin4obj;
    private static ImageView xinxin5obj;

    @Override
    protected void initCreate() {
        setContentView(R.layout.history_score);
        backobj = (Button) findViewById(R.id.back);
        gradeobj = (TextView) findViewById(R.id.grade);
        topGradeobj = (TextView) findViewById(R.id.topGrade);
        fenshu1obj = (TextView) findViewById(R.id.fenshu1);
        fenshu2obj = (TextView) findViewById(R.id.fenshu2);
        fenshu3obj = (TextView) findViewById(R.id.fenshu3);
        fenshu4obj = (TextView) findViewById(R.id.fenshu4);
        xinxin1obj = (ImageView) findViewById(R.id.xinxin1);
        xinxin2obj = (ImageView) findViewById(R.id.xinxin2);
        xinxin3obj = (ImageView) findViewById(R.id.xinxin3);
        xinxin4obj = (ImageView) findViewById(R.id.xinxin4);
        xinxin5obj = (ImageView) findViewById(R.id.xinxin5);

        backobj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Integer.valueOf throws on text that is not an integer. The grade picks one star to receive
     * star 1's drawable: below 40 star 2, 40 to 59 star 3, 60 to 79 star 4, 80 or more star 5. For
     * "65", star 4 changes. Only that one star changes, and stars set by earlier calls stay.
     */
    public void setGrade(String grade) {
        gradeobj.setText(grade);
        if (Integer.valueOf(grade) < 40) {
            xinxin2obj.setImageDrawable(xinxin1obj.getDrawable());
        } else if (Integer.valueOf(grade) < 60) {
            xinxin3obj.setImageDrawable(xinxin1obj.getDrawable());
        } else if (Integer.valueOf(grade) < 80) {
            xinxin4obj.setImageDrawable(xinxin1obj.getDrawable());
        } else {
            xinxin5obj.setImageDrawable(xinxin1obj.getDrawable());
        }
    }

    public void setTopGrade(String topGrade) {
        // The best grade is shown after a fixed label.
        topGradeobj.setText("最好成绩：" + topGrade);
    }

    /**
     * Writes the four strings to the four score views in argument order.
     */
    public void setFenshu(String fenshu1, String fenshu2, String fenshu3, String fenshu4) {
        fenshu1obj.setText(fenshu1);
        fenshu2obj.setText(fenshu2);
        fenshu3obj.setText(fenshu3);
        fenshu4obj.setText(fenshu4);
    }
}
