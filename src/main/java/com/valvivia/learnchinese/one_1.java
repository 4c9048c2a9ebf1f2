/*
 * Shows ten unit buttons and opens the level screen for a unit the learner has unlocked. On
 * creation it reads the stored "alladd" text, takes two digit characters from near its end, and
 * marks unit images as unlocked through jiesuo. A click on a unit button rereads that text and
 * checks the same digits against the unit's position. If the unit passes, it writes the unit's
 * index into static SD fields of several other screen classes, records the unit in danyuanNum and
 * posts a request through sendMessage. handleCallback parses the reply, uses danyuanNum to pull
 * five level values for that unit, and starts chuangguan with them as extras.
 */
package com.valvivia.learnchinese;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lib.CDate;
import com.lib.RockActivity;
import com.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class one_1 extends RockActivity {
    /**
     * These are static so that the static jiesuo can reach them. They hold whatever the most
     * recent initCreate bound and are null before that, so jiesuo must only run after initCreate
     * has set them. jiesuo never changes learn_img1obj; only images 2 through 10 change.
     */
    public static ImageView learn_img1obj,learn_img2obj,learn_img3obj,learn_img4obj,learn_img5obj,learn_img6,learn_img7,learn_img8,learn_img9,learn_img10;
    private LinearLayout back;
    protected Context mContext = null;
    private RelativeLayout btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
    /**
     * Set by IndexActivity, and "0" until then. It is compared as text against a single digit, so
     * a unit digit "6" exceeds "5".
     */
    public static String SDD = "0";//解锁上限
    /**
     * The setup runs in a fixed order. The layout comes first, since every findViewById below
     * depends on it. The image bindings come before the unlock pass, because jiesuo writes through
     * the image fields.
     */
    @Override
    protected void initCreate() {
        Log.v("cbbbbb","one_1 ");
        //设置布局
        setContentView(R.layout.one_1);
        //按钮监听
        findViewById(R.id.my_btn2).setOnClickListener(OnViewClickListener);
        // All ten buttons share OnViewClickListener, and ViewClick tells them apart by view id.
        findViewById(R.id.my_btn1).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn3).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn4).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn5).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn6).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn7).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn8).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn9).setOnClickListener(OnViewClickListener);
        findViewById(R.id.my_btn10).setOnClickListener(OnViewClickListener);

        // These bindings go into static fields, so a later instance replaces the views an earlier
        // one stored.
        learn_img1obj = (ImageView) findViewById(R.id.learn_img1);
        learn_img2obj = (ImageView) findViewById(R.id.learn_img2);
        learn_img3obj = (ImageView) findViewById(R.id.learn_img3);
        learn_img4obj = (ImageView) findViewById(R.id.learn_img4);
        learn_img5obj = (ImageView) findViewById(R.id.learn_img5);
        learn_img6 = (ImageView) findViewById(R.id.learn_img6);
        learn_img7 = (ImageView) findViewById(R.id.learn_img7);
        learn_img8 = (ImageView) findViewById(R.id.learn_img8);
        learn_img9 = (ImageView) findViewById(R.id.learn_img9);
        learn_img10 = (ImageView) findViewById(R.id.learn_img10);

        back  = (LinearLayout) findViewById(R.id.back);
        // Leaving through the back area starts IndexActivity and finishes this screen, the same
        // path the hardware back key takes in onKeyDown.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSimpleActivity(IndexActivity.class);
                finish();
            }
        });

        //以下获取本地存储的解锁单元数，顺序学习
        Log.v("aaaba","从index中传过来的SDD值为："+SDD);

        //读取单元数
        final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
        // The stored text must be at least three characters long; shorter text makes the
        // substrings below throw StringIndexOutOfBoundsException.
        String danyuanshu = propertiesUtil.readText("alladd","properties");
        // Only the third-to-last and second-to-last characters are used, and the last one is
        // ignored: for "2537" (length 4), d1wei is substring(1,2) = "5" and d2wei is
        // substring(2,3) = "3".
        Log.v("aaaba","d"+danyuanshu);
        //单元数
        String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
        Log.v("aaaba","d1wei"+d1wei);
        //关数
        String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
        Log.v("aaaba","d2wei"+d2wei);
        //判断有没有超过系统限制的单元数
        if(d1wei.compareTo(SDD)>0){
            // When d1wei is greater than SDD as text, every image from 2 to 10 is unlocked,
            // whatever d2wei holds. With SDD at its default "0", any stored unit digit from "1" to
            // "9" takes this branch.
            jiesuo("9");
        }else{
            // Otherwise d2wei decides how many images change, and it must be numeric, since jiesuo
            // parses it with Integer.valueOf. For "2537" with SDD "5", "5" is not greater than
            // "5", so jiesuo("3") runs.
            jiesuo(d2wei);
        }
    }
    //返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startSimpleActivity(IndexActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Every button branch follows the same steps with its own numbers. Button N rereads the store
     * and passes when d2wei is at least N-1 or d1wei exceeds SDD. On a pass it sets every SD field
     * to N-1, sets chuangguan.danYuanShu and danyuanNum to N, and sends; otherwise only a toast
     * appears. The separate if statements act as exclusive cases only because a view has one id.
     */
    @Override
    protected void ViewClick(View v) {
        int id = v.getId();
        // Button 1 posts MessageEvent(1, 0) on the default EventBus before its unlock check, so
        // the event goes out even when the check fails.
        if (id == R.id.my_btn1) {
            //点击跳转到关卡界面
            EventBus.getDefault().post(new MessageEvent(1, 0));
            //读取单元数
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            // The store is read again on each click rather than reused from initCreate, so
            // progress saved after the screen opened is respected.
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            //单元数
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            //关数
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            // For any digit character d2wei, compareTo("0") >= 0 holds, so unit 1 opens whenever
            // the stored text has a digit in that place. The non-short-circuit | evaluates both
            // comparisons; neither has side effects, so the result equals that of ||.
            if((d2wei.compareTo("0")>=0)|(d1wei.compareTo(SDD)>0)){
                // Each SD value is the zero-based unit index, one less than danYuanShu and
                // danyuanNum, and all six classes get the same value before the request is sent.
                ceshiRepeat.SD = "0";
                ceshiTianKong.SD = "0";
                ceshi.SD = "0";
                ceshi2.SD = "0";
                ceshiImage.SD = "0";
                chuangguan.SD = "0";
                Log.v("aaabaceshiimage","songdantiaozhuan"+d2wei);
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "1";
                // danyuanNum must be set before sendMessage, which sends it. handleCallback reads it
                // again to pick the unit, so a click that changes it before the reply arrives
                // changes which unit's levels are read.
                danyuanNum = 1;
                sendMessage();
            }else{
                // A locked unit only shows this toast: no static field changes and no request is
                // sent.
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The thresholds line up with jiesuo. A stored digit k marks images 2 through k+1, and
        // buttons 1 through k+1 pass, since button N needs a digit of at least N-1.
        if (id == R.id.my_btn2) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil = new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd", "properties");
            String d2wei = danyuanshu.substring(danyuanshu.length() - 2, danyuanshu.length() - 1);
            String d1wei = danyuanshu.substring(danyuanshu.length() - 3, danyuanshu.length() - 2);
            Log.v("aaabaceshiimage", "songdan" + d2wei);
            // compareTo on single characters orders digit characters the same way as their numeric
            // values, so "3".compareTo("1") >= 0 lets a stored digit of 3 open button 2.
            if ((d2wei.compareTo("1") >= 0) | (d1wei.compareTo(SDD)>0)) {
                ceshiRepeat.SD = "1";
                ceshiTianKong.SD = "1";
                ceshi.SD = "1";
                ceshi2.SD = "1";
                ceshiImage.SD = "1";
                chuangguan.SD = "1";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "2";
                danyuanNum = 2;
                sendMessage();
            } else {
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The threshold here is "2": a stored d2wei of "1" shows the toast for this button, while
        // the same value passes buttons 1 and 2.
        if (id == R.id.my_btn3) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("2")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "2";
                ceshiTianKong.SD = "2";
                ceshi.SD = "2";
                ceshi2.SD = "2";
                ceshiImage.SD = "2";
                chuangguan.SD = "2";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "3";
                danyuanNum = 3;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.my_btn4) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("3")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "3";
                ceshiTianKong.SD = "3";
                ceshi.SD = "3";
                ceshi2.SD = "3";
                ceshiImage.SD = "3";
                chuangguan.SD = "3";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "4";
                danyuanNum = 4;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.my_btn5) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("4")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "4";
                ceshiTianKong.SD = "4";
                ceshi.SD = "4";
                ceshi2.SD = "4";
                ceshiImage.SD = "4";
                chuangguan.SD = "4";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "5";
                danyuanNum = 5;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.my_btn6) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("5")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "5";
                ceshiTianKong.SD = "5";
                ceshi.SD = "5";
                ceshi2.SD = "5";
                ceshiImage.SD = "5";
                chuangguan.SD = "5";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "6";
                danyuanNum = 6;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.my_btn7) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("6")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "6";
                ceshiTianKong.SD = "6";
                ceshi.SD = "6";
                ceshi2.SD = "6";
                ceshiImage.SD = "6";
                chuangguan.SD = "6";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "7";
                danyuanNum = 7;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.my_btn8) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("7")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "7";
                ceshiTianKong.SD = "7";
                ceshi.SD = "7";
                ceshi2.SD = "7";
                ceshiImage.SD = "7";
                chuangguan.SD = "7";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "8";
                danyuanNum = 8;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (id == R.id.my_btn9) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("8")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "8";
                ceshiTianKong.SD = "8";
                ceshi.SD = "8";
                ceshi2.SD = "8";
                ceshiImage.SD = "8";
                chuangguan.SD = "8";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "9";
                danyuanNum = 9;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The last button needs d2wei to be "9" or the SDD override. It is the only one whose
        // danYuanShu has two characters, "10", while its SD stays the single digit "9".
        if (id == R.id.my_btn10) {
            //点击跳转到关卡界面
            //读取本地存储数据
            final PropertiesUtil propertiesUtil =  new PropertiesUtil(one_1.this);
            String danyuanshu = propertiesUtil.readText("alladd","properties");
            String d2wei = danyuanshu.substring(danyuanshu.length()-2,danyuanshu.length()-1);
            String d1wei = danyuanshu.substring(danyuanshu.length()-3,danyuanshu.length()-2);
            Log.v("aaabaceshiimage","songdan"+d2wei);
            if((d2wei.compareTo("9")>=0)|(d1wei.compareTo(SDD)>0)){
                ceshiRepeat.SD = "9";
                ceshiTianKong.SD = "9";
                ceshi.SD = "9";
                ceshi2.SD = "9";
                ceshiImage.SD = "9";
                chuangguan.SD = "9";
                //找到单元数，发送到服务器
                chuangguan.danYuanShu = "10";
                danyuanNum = 10;
                sendMessage();
            }else{
                //未解锁单元
                Toast.makeText(getApplicationContext(),
                        "请解锁上一单元，按序学习",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    //获取用户信息上传到服务器
    public static int danyuanNum;
    /**
     * Sends unit danyuanNum with the server time as optdt. The array alternates keys and values,
     * and the reply is handled under what_sendcont.
     */
    public void sendMessage(){
        //获取当前服务器时间，作为发送时间
        String fasongTime = CDate.getserverdt();//当前服务器时间
        Log.v("caobbb","ppppp=="+danyuanNum);
        // Apart from danyuanNum and the server time, every parameter is a fixed literal, so
        // requests from different buttons differ only in unit and time.
        Xinhu.ajaxpost("reim", "sendinfor",
                new String[]{"issu", "-2","ceshiNum","1","danyuanNum",""+danyuanNum
                        ,"type", "group",
                        "optdt", fasongTime,
                        "fileid", "0","guanshu","1"},
                myhandler, what_sendcont);
    }
    //关卡界面前景
    public static void jiesuo(String danyuan){
        // For k from 1 to 9, jiesuo sets ic_unlock_m on images 2 through k+1, and each branch
        // repeats all the lower ones. A value of 0 or above 9 matches no branch and leaves every
        // image unchanged. Text that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        int danyuanshu = Integer.valueOf(danyuan);
        Log.v("aaabagenggai","更换");
        if(danyuanshu==1){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==2){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==3){
            // For jiesuo("3"), this branch sets images 2, 3 and 4 and leaves 5 through 10
            // unchanged.
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==4){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==5){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img6.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==6){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img6.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img7.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==7){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img6.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img7.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img8.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==8){
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img6.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img7.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img8.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img9.setBackgroundResource(R.drawable.ic_unlock_m);
        }else if(danyuanshu==9){
            // This is the highest case, reached from initCreate's SDD override branch, and it sets
            // all nine images from 2 to 10.
            learn_img2obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img3obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img4obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img5obj.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img6.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img7.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img8.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img9.setBackgroundResource(R.drawable.ic_unlock_m);
            learn_img10.setBackgroundResource(R.drawable.ic_unlock_m);
        }
    }

    //获取成功返回
    public static String guanShu1 = "",guanShu2 = "",guanShu3 = "",guanShu4 = "",guanShu5 = "";
    /**
     * It reads five level values for unit danyuanNum into the public static guanShu fields, so
     * other classes can read them, then opens chuangguan. The unit comes from the static field,
     * not from anything in the reply.
     */
    @Override
    protected void handleCallback(Message msg, String callback) {
        Gson gson=new Gson();
        Log.v("aaabaceshi","ceshippp1222"+callback);
        //第一步转型，取到uidunit字符串
        final contSend contsend = gson.fromJson(callback,contSend.class);
        Log.v("aaabaceshi","ceshippp2");
        //第二步转型，利用uidunit字符串，取到对应属性（variableNameUidUnit）
        final uidUnitScore uus = gson.fromJson(contsend.getUidunitscore(),uidUnitScore.class);
        Log.v("caobbb","uus"+uus);
        //存储
        switch (danyuanNum+""){
            case "1":
                guanShu1=uus.getBook1unit1level1();
                guanShu2=uus.getBook1unit1level2();
                guanShu3=uus.getBook1unit1level3();
                guanShu4=uus.getBook1unit1level4();
                guanShu5=uus.getBook1unit1level5();
                break;
            case "2":
                guanShu1=uus.getBook1unit2level1();
                guanShu2=uus.getBook1unit2level2();
                guanShu3=uus.getBook1unit2level3();
                guanShu4=uus.getBook1unit2level4();
                guanShu5=uus.getBook1unit2level5();
                break;
            case "3":
                guanShu1=uus.getBook1unit3level1();
                guanShu2=uus.getBook1unit3level2();
                guanShu3=uus.getBook1unit3level3();
                guanShu4=uus.getBook1unit3level4();
                guanShu5=uus.getBook1unit3level5();
                break;
            case "4":
                guanShu1=uus.getBook1unit4level1();
                guanShu2=uus.getBook1unit4level2();
                guanShu3=uus.getBook1unit4level3();
                guanShu4=uus.getBook1unit4level4();
                guanShu5=uus.getBook1unit4level5();
                break;
            case "5":
                guanShu1=uus.getBook1unit5level1();
                guanShu2=uus.getBook1unit5level2();
                guanShu3=uus.getBook1unit5level3();
                guanShu4=uus.getBook1unit5level4();
                guanShu5=uus.getBook1unit5level5();
                break;
            case "6":
                guanShu1=uus.getBook1unit6level1();
                guanShu2=uus.getBook1unit6level2();
                guanShu3=uus.getBook1unit6level3();
                guanShu4=uus.getBook1unit6level4();
                guanShu5=uus.getBook1unit6level5();
                break;
            case "7":
                guanShu1=uus.getBook1unit7level1();
                guanShu2=uus.getBook1unit7level2();
                guanShu3=uus.getBook1unit7level3();
                guanShu4=uus.getBook1unit7level4();
                guanShu5=uus.getBook1unit7level5();
                break;
            case "8":
                guanShu1=uus.getBook1unit8level1();
                guanShu2=uus.getBook1unit8level2();
                guanShu3=uus.getBook1unit8level3();
                guanShu4=uus.getBook1unit8level4();
                guanShu5=uus.getBook1unit8level5();
                break;
            case "9":
                guanShu1=uus.getBook1unit9level1();
                guanShu2=uus.getBook1unit9level2();
                guanShu3=uus.getBook1unit9level3();
                guanShu4=uus.getBook1unit9level4();
                guanShu5=uus.getBook1unit9level5();
                break;
            case "10":
                guanShu1=uus.getBook1unit10level1();
                guanShu2=uus.getBook1unit10level2();
                guanShu3=uus.getBook1unit10level3();
                guanShu4=uus.getBook1unit10level4();
                guanShu5=uus.getBook1unit10level5();
                break;
        }
        Log.v("caobbb","1=="+guanShu1+"======2="+guanShu2);
        //跳转界面
        Intent intent = new Intent(one_1.this,chuangguan.class);
        Bundle bundle=new Bundle();
        // Appending "" turns a null level value into the four-letter string "null" instead of
        // storing a null extra.
        bundle.putString("name1",guanShu1+"");
        bundle.putString("name2",guanShu2+"");
        bundle.putString("name3",guanShu3+"");
        bundle.putString("name4",guanShu4+"");
        bundle.putString("name5",guanShu5+"");
        intent.putExtras(bundle);
        // chuangguan receives name1 through name5 in its Intent, while the same values stay
        // readable in the static guanShu fields until the next reply overwrites them.
        startActivity(intent);
    }
}
