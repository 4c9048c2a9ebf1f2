/*
 * Resets a password in two steps. First the user asks for an SMS code for an 11-digit number, and
 * the entry is checked only locally before the new-password fields appear. Then the new password
 * is submitted with login/findpass. Requests tag their replies as what 1 (findpass) or 2 (code
 * request), and handleCallback routes them. A sent code starts a 60-second countdown that
 * re-enables the button, and a successful reset opens the login screen.
 */
package com.valvivia.learnchinese;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.Rock;
import com.lib.RockActivity;

public class changepwd extends RockActivity {
    private Button gyzmobj;
    private EditText userobj, yzmobj,newpasswd;
    /**
     * The code the user typed, captured by yzsuccess and sent with findpass; it is null until that
     * step passes.
     */
    private String yzmonly;
    /**
     * Set to 1 once a code has been sent. yzsuccess refuses to proceed before that.
     */
    private int clickflag = 0;
    private boolean rig = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        findViewById(R.id.btngyzm_pwd).setOnClickListener(OnViewClickListener);
        findViewById(R.id.btn_pwd).setOnClickListener(OnViewClickListener);
        findViewById(R.id.setpwd).setOnClickListener(OnViewClickListener);

        msgview = (TextView) findViewById(R.id.msg_pwd);
        gyzmobj = (Button) findViewById(R.id.btngyzm_pwd);
        userobj = (EditText) findViewById(R.id.mobile_pwd);
        yzmobj = (EditText) findViewById((R.id.mobileyzm_pwd));
        newpasswd = (EditText)findViewById(R.id.newpwd) ;


    }

    @Override
    protected void ViewClick(View view) {
        int id = view.getId();

        if (id == R.id.btngyzm_pwd) {
            getyzm();
        }
        if (id == R.id.btn_pwd) {
            yzsuccess();
        }
        // user and mobile are both read from the phone field. The code is sent as yzmonly,
        // captured during the verify step. handleCallback takes the reply.
        if (id == R.id.setpwd) {
            Log.v("aaabaa", "1");
            String user=userobj.getText().toString();
            String mobile=userobj.getText().toString();
            String newpwd=newpasswd.getText().toString();
            Xinhu.ajaxpost("login", "findpass", new String[]{"user", user, "pass", newpwd, "mobile",
                    mobile, "yanzm", yzmonly, "device", Xinhu.device}, myhandler, 1);
            Log.v("aaabaa", "5555“" + user+"--"+mobile);
        }
    }

    //获取验证码
    private void getyzm() {
        // Checks only that the number is present and exactly 11 characters. The button is disabled
        // until the reply, and a failure re-enables it.
        String mobile = ((EditText) findViewById(R.id.mobile_pwd)).getText().toString();
        if (Rock.isEmpt(mobile)) {
            msgtishi("手机号不能为空");
            return;
        }
        if (mobile.length() != 11) {
            msgtishi("手机号格式有误");
            return;
        }
        Log.v("aaaba", mobile);
        Xinhu.ajaxpost("yanzm", "glogin", new String[]{"mobile", mobile}, myhandler, 2);
        gyzmobj.setClickable(false);
        gyzmobj.setText("获取中");
    }

    @Override
    protected void handleCallback(Message msg, String msgstr) {
        Log.v("aaaba", "验证码回来");
        Log.v("aaaba", msg.toString() + "   " + msgstr + "pppp  " + msg.what + "   " + msg.arg1);
        Log.v("aaa", "在这");
        // what 1 with arg1 1 is a successful findpass; what 1 with any other arg1 shows the
        // server's reason.
        if (msg.what == 1 && msg.arg1 == 1) {//修改密码的成功后的回调函数

            rig = true;
            Toast.makeText(changepwd.this,"修改密码成功，5秒钟后自动跳转至登陆界面！", Toast.LENGTH_LONG).show();
            Log.v("aaabaa", "2");
            msgtishi("新密码为："+newpasswd.getText().toString()+"\n"+" 请牢记！", 4);
            // The jump to login is scheduled 5000 ms after the server confirms the change.
            RunnableTime(new Runnable() {
                @Override
                public void run() {
                    Intent login = new Intent(changepwd.this,LoginActivity.class);
                    startActivity(login);
                }
            }, 5000);
        } else if (msg.what == 1) {//修改失败，显示原因
            msgerror(msgstr);
        }
        // arg1 0 means the code request failed, so the button becomes usable again; otherwise
        // clickflag is set and the countdown starts.
        if (msg.what == 2) {//验证码回来
            if (msg.arg1 == 0) {//驗證碼失敗
                msgerror(msgstr);
                gyzmobj.setClickable(true);
                gyzmobj.setText("重新获取");
            } else {//验证码回来
                clickflag = 1;
                msgtishi("验证码已发送到手机上");
                gyzmobj.setBackground(getResources().getDrawable(R.drawable.btn_hui));
                dshitime(60);
            }
        }
    }

    //倒计时
    private void dshitime(final int time) {
        // Recursive countdown: each step shows the remaining seconds and schedules the next step
        // after 1000 ms. Starting from 60 this makes 60 ticks, about one minute, before the button
        // is restored at 0.
        if (time == 0) {
            gyzmobj.setClickable(true);
            gyzmobj.setText("重新获取");
            gyzmobj.setBackground(getResources().getDrawable(R.drawable.btn_zhu));
            return;
        }
        gyzmobj.setText("" + time);
        RunnableTime(new Runnable() {
            @Override
            public void run() {
                dshitime(time - 1);
            }
        }, 1000);
    }

    //验证码验证
    private void yzsuccess() {
        // Checks only that the number has 11 characters, that the code has 6, and that a code was
        // sent. It makes no server call, so the code is first sent to the server with findpass.
        String mobile = userobj.getText().toString();

        String yzm = yzmobj.getText().toString();

        if (mobile.length() != 11) {
            msgtishi("用户名格式不正确");
            return;
        }
        if (yzm.length() != 6) {
            msgtishi("验证码 格式不正确");
            return;
        }
        if (clickflag == 0) {
            msgtishi("尚未获取验证码");
            return;
        }
        yzmonly = yzm;
        rig = true;
        if (rig) {
            msgtishi("验证成功");
            // Hides the phone and code step and shows the new-password field and its submit
            // button.
            findViewById(R.id.mobile_pwd).setVisibility(View.GONE);
            findViewById(R.id.mobileyzm_pwd).setVisibility(View.GONE);
            findViewById(R.id.btngyzm_pwd).setVisibility(View.GONE);
            findViewById(R.id.btn_pwd).setVisibility(View.GONE);
            findViewById(R.id.show_pwd).setVisibility(View.VISIBLE);
            findViewById(R.id.newpwd).setVisibility(View.VISIBLE);
            findViewById(R.id.setpwd).setVisibility(View.VISIBLE);
        } else {
            msgtishi("验证码错误");
        }
    }
}
