/*
 * Shows one group of ten episodes of a chosen volume and opens the picked episode in
 * BrowserActivity. Volume and group come from the static fields IndexActivity.s1 and s2. These
 * must be non-null before the screen is built, because initCreate calls equals on them at once to
 * fill ten labels and ten thumbnails. A tap on one of the ten buttons stores its position in
 * IndexActivity.s3 and joins s1, s2 and s3 into a key. That key is looked up in
 * IndexActivity.pvedio, and the result is put into BrowserActivity.mHomeUrl before BrowserActivity
 * is started.
 */
package com.valvivia.learnchinese;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.RockActivity;
import com.valvivia.learnchinese.test_webview_demo.BrowserActivity;

public class shiping extends RockActivity  {
    /**
     * The views of this screen's layout. tv[0] and tvs[0] both end up holding the tv1 view.
     */
    private ImageView[] tv = new ImageView[10];
    /**
     * One caption per episode slot; vedionum[i] is filled in the same loop step as tvs[i], so both
     * show the same episode.
     */
    private TextView[] vedionum = new TextView[10];
    private ImageView[] tvs =new ImageView[10];
    /**
     * Numerals for volumes 1 to 3, picked by IndexActivity.s1; there is no entry for any other
     * volume.
     */
    private static String[] num1={"一","二","三"};
    private  String cehao;
    /**
     * Starts as the positions 1 to 10. For groups 2 to 6 the loop in initCreate overwrites each
     * entry with its episode number. Because the array is per instance, each new screen starts
     * again from 1 to 10.
     */
    private String[] num2={"1","2","3","4","5","6","7","8","9","10"};
    /**
     * Scratch value for the episode number, used to pick the thumbnail at imgIds[tempnum - 1].
     */
    private  Integer tempnum;
   /**
    * Last key built in ViewClick; it is rebuilt on every button tap.
    */
   String key;


   /**
    * Sixty thumbnails in episode order, so episode n uses index n - 1. Group 6 reaches episode 60,
    * index 59, which is the last entry.
    */
   public static int[] imgIds = new int[] {
            R.drawable.d1_1j,R.drawable.d1_2j,R.drawable.d1_3j,R.drawable.d1_4j,
            R.drawable.d1_5j,R.drawable.d1_6j,R.drawable.d1_7j,R.drawable.d1_8j,
            R.drawable.d1_9j,R.drawable.d1_10j,R.drawable.d1_11j,R.drawable.d1_12j,
            R.drawable.d1_13j,R.drawable.d1_14j,R.drawable.d1_15j,R.drawable.d1_16j,
            R.drawable.d1_17j,R.drawable.d1_18j,R.drawable.d1_19j,R.drawable.d1_20j,
            R.drawable.d1_21j,R.drawable.d1_22j,R.drawable.d1_23j,R.drawable.d1_24j,
            R.drawable.d1_25j,R.drawable.d1_26j,R.drawable.d1_27j,R.drawable.d1_28j,
            R.drawable.d1_29j,R.drawable.d1_30j,R.drawable.d1_31j,R.drawable.d1_32j,
            R.drawable.d1_33j,R.drawable.d1_34j,R.drawable.d1_35j,R.drawable.d1_36j,
            R.drawable.d1_37j,R.drawable.d1_38j,R.drawable.d1_39j,R.drawable.d1_40j,
            R.drawable.d1_41j,R.drawable.d1_42j,R.drawable.d1_43j,R.drawable.d1_44j,
            R.drawable.d1_45j,R.drawable.d1_46j,R.drawable.d1_47j,R.drawable.d1_48j,
            R.drawable.d1_49j,R.drawable.d1_50j,R.drawable.d1_51j,R.drawable.d1_52j,
            R.drawable.d1_53j,R.drawable.d1_54j,R.drawable.d1_55j,R.drawable.d1_56j,
            R.drawable.d1_57j,R.drawable.d1_58j,R.drawable.d1_59j,R.drawable.d1_60j
    };







    /**
     * Builds the screen and wires all clicks through OnViewClickListener, then captions and
     * decorates the ten slots for the current volume and group.
     */
    @Override
    protected void initCreate() {
        setContentView(R.layout.shiping);
        findViewById(R.id.back).setOnClickListener(OnViewClickListener);

        findViewById(R.id.shipingother1).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother2).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother3).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother4).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother5).setOnClickListener(OnViewClickListener);

        findViewById(R.id.shipingother6).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother7).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother8).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother9).setOnClickListener(OnViewClickListener);
        findViewById(R.id.shipingother10).setOnClickListener(OnViewClickListener);
        tv[0] = (ImageView) findViewById(R.id.tv1);
        vedionum [0]= (TextView)findViewById(R.id.vedio_num1);
        vedionum [1]= (TextView)findViewById(R.id.vedio_num2);
        vedionum [2]= (TextView)findViewById(R.id.vedio_num3);
        vedionum [3]= (TextView)findViewById(R.id.vedio_num4);
        vedionum [4]= (TextView)findViewById(R.id.vedio_num5);

        vedionum [5]= (TextView)findViewById(R.id.vedio_num6);
        vedionum [6]= (TextView)findViewById(R.id.vedio_num7);
        vedionum [7]= (TextView)findViewById(R.id.vedio_num8);
        vedionum [8]= (TextView)findViewById(R.id.vedio_num9);
        vedionum [9]= (TextView)findViewById(R.id.vedio_num10);

        tvs [0]=(ImageView)findViewById(R.id.tv1);
        tvs[1] = (ImageView) findViewById(R.id.tv2);
        tvs[2] = (ImageView) findViewById(R.id.tv3);
        tvs[3] = (ImageView) findViewById(R.id.tv4);
        tvs[4] = (ImageView) findViewById(R.id.tv5);
        tvs[5] = (ImageView) findViewById(R.id.tv6);
        tvs[6] = (ImageView) findViewById(R.id.tv7);
        tvs[7] = (ImageView) findViewById(R.id.tv8);
        tvs[8] = (ImageView) findViewById(R.id.tv9);
        tvs[9] = (ImageView) findViewById(R.id.tv10);
        // Picks the volume numeral shown in each label. If s1 is not "1", "2" or "3", cehao stays
        // null and the label reads "null".
        if(IndexActivity.s1.equals("1")){
            cehao=num1[0];
        }
        else if(IndexActivity.s1.equals("2")){
            cehao=num1[1];
        }
        else if(IndexActivity.s1.equals("3")){
            cehao=num1[2];
        }
        // Group s2 shifts the episodes by (s2 - 1) * 10. For any value other than "1" to "6", no
        // caption or thumbnail is set and the layout keeps its defaults.
        if(IndexActivity.s2.equals("1")){
            // Group 1 has no offset, so num2 stays at 1 to 10 and slot i shows episode i + 1 with
            // imgIds[i].
            for(int i=0;i<=9;i++){
                vedionum[i].setText("《教 你 学 汉 语》"+"\n"+"  第 "+cehao+" 册 "+"第 "+num2[i]+" 集");
                tempnum=Integer. parseInt(num2 [i]);
                tvs [i]. setBackground(getResources().getDrawable(imgIds[tempnum-1]));
            }
        }
        else if(IndexActivity.s2.equals("2")){
            for(int i=0;i<=9;i++){
                // Adds the group offset and writes the result back into num2, so the caption and
                // the image index both use the same episode number.
                tempnum=Integer. parseInt(num2 [i])+10;
                num2[i]=Integer.toString(tempnum);
                vedionum[i].setText("《教 你 学 汉 语》"+"\n"+"  第 "+cehao+" 册 "+"第 "+num2[i]+" 集");
                // Reads the episode number back from num2. For example, with s1 "2" and s2 "3",
                // slot 0 becomes episode 21, the caption reads 第 二 册 第 21 集, and the background is
                // imgIds[20].
                tempnum=Integer. parseInt(num2 [i]);
                tvs [i]. setBackground(getResources().getDrawable(imgIds[tempnum-1]));
            }
        }
        else if(IndexActivity.s2.equals("3")){
            for(int i=0;i<=9;i++){
                tempnum=Integer. parseInt(num2 [i])+20;
                num2[i]=Integer.toString(tempnum);
                vedionum[i].setText("《教 你 学 汉 语》"+"\n"+"  第 "+cehao+" 册 "+"第 "+num2[i]+" 集");
                tempnum=Integer. parseInt(num2 [i]);
                tvs [i]. setBackground(getResources().getDrawable(imgIds[tempnum-1]));
            }
        }
        else if(IndexActivity.s2.equals("4")){
            for(int i=0;i<=9;i++){
                tempnum=Integer. parseInt(num2 [i])+30;
                num2[i]=Integer.toString(tempnum);
                vedionum[i].setText("《教 你 学 汉 语》"+"\n"+"  第 "+cehao+" 册 "+"第 "+num2[i]+" 集");
                tempnum=Integer. parseInt(num2 [i]);
                tvs [i]. setBackground(getResources().getDrawable(imgIds[tempnum-1]));
            }
        }
        else if(IndexActivity.s2.equals("5")){
            for(int i=0;i<=9;i++){
                tempnum=Integer. parseInt(num2 [i])+40;
                num2[i]=Integer.toString(tempnum);
                vedionum[i].setText("《教 你 学 汉 语》"+"\n"+"  第 "+cehao+" 册 "+"第 "+num2[i]+" 集");
                tempnum=Integer. parseInt(num2 [i]);
                tvs [i]. setBackground(getResources().getDrawable(imgIds[tempnum-1]));
            }
        }
        else if(IndexActivity.s2.equals("6")){
            for(int i=0;i<=9;i++){
                // Group 6 covers episodes 51 to 60, the highest range that imgIds can serve.
                tempnum=Integer. parseInt(num2 [i])+50;
                num2[i]=Integer.toString(tempnum);
                vedionum[i].setText("《教 你 学 汉 语》"+"\n"+"  第 "+cehao+" 册 "+"第 "+num2[i]+" 集");
                tempnum=Integer. parseInt(num2 [i]);
                tvs [i]. setBackground(getResources().getDrawable(imgIds[tempnum-1]));
            }
        }


    }


    /**
     * Handles taps by checking the clicked id against a run of one-case switches. Each switch
     * matches at most one id, so a single tap runs at most one branch.
     */
    @Override
    protected void ViewClick(View v) {
        // Closes this screen on back. The later switches are still evaluated, but none of them
        // matches the back id.
        switch (v.getId()){
            case R.id.back:
                finish();



        }
        switch (v.getId()){
            case R.id.shipingother1:

                Log.v("nihao","woshishui");

                // The value stored is the button's position in the group, not the episode number.
                // In group 3, button 1 stores "1" while its caption shows episode 21.
                IndexActivity.s3="1";
                // The lookup key is volume_group_position. For example, volume 2, group 3, button
                // 1 gives "2_3_1". The keys in pvedio must use this exact format.
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                // The address reaches BrowserActivity through its static field mHomeUrl, not as an
                // argument of the start call, so it is assigned first.
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);
                Log.v("bbb","shipingnn");
        }
        switch (v.getId()){
            case R.id.shipingother2:


                // Same steps as button 1 with position "2". Only the s3 value differs across the
                // ten branches.
                IndexActivity.s3="2";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);


        }
        switch (v.getId()){
            case R.id.shipingother3:


                IndexActivity.s3="3";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);




        }
        switch (v.getId()){
            case R.id.shipingother4:


                IndexActivity.s3="4";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);



        }
        switch (v.getId()){
            case R.id.shipingother5:


                IndexActivity.s3="5";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);




        }
        switch (v.getId()){
            case R.id.shipingother6:


                IndexActivity.s3="6";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);




        }
        switch (v.getId()){
            case R.id.shipingother7:


                IndexActivity.s3="7";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);




        }
        switch (v.getId()){
            case R.id.shipingother8:


                IndexActivity.s3="8";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);




        }
        switch (v.getId()){
            case R.id.shipingother9:


                IndexActivity.s3="9";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);




        }
        switch (v.getId()){
            case R.id.shipingother10:


                // Position "10" has two digits, so the key ends in "_10", for example "1_6_10".
                IndexActivity.s3="10";
                key=IndexActivity.s1+"_"+IndexActivity.s2+"_"+IndexActivity.s3;
                BrowserActivity.mHomeUrl=IndexActivity.pvedio.get(key);
                startSimpleActivity(BrowserActivity.class);






        }




    }


}
