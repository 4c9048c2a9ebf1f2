/*
 * Builds a screen by setting the mingjia layout in initCreate and then looking up six
 * RelativeLayout containers into the Rlayout array. The layout must be set first, because each
 * findViewById call searches the views that setContentView created.
 */
package com.valvivia.learnchinese;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.RockActivity;
import com.view.ImageViewXinhu;

public class mingjia extends RockActivity{
    private ImageView[] idface;
    private String str ;
    private Button dakaobj;
    private TextView kcxz;
    private TextView mylearn;
    private TextView name1;
    private TextView duanwei;
    private ImageView[] image = new ImageView[5];
    private ImageViewXinhu imgu = null;
    /**
     * Six slots, filled in order: index 0 holds other1 and index 5 holds other6.
     */
    private RelativeLayout[] Rlayout = new RelativeLayout[6];

    @Override
    protected void initCreate() {
        setContentView(R.layout.mingjia);
        Rlayout[0] = (RelativeLayout) findViewById(R.id.other1);
        Rlayout[1] = (RelativeLayout) findViewById(R.id.other2);
        Rlayout[2] = (RelativeLayout) findViewById(R.id.other3);
        Rlayout[3] = (RelativeLayout) findViewById(R.id.other4);
        Rlayout[4] = (RelativeLayout) findViewById(R.id.other5);
        Rlayout[5] = (RelativeLayout) findViewById(R.id.other6);
    }
}
