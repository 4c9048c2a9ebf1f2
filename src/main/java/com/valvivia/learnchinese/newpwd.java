/*
 * Resets a password in two steps. First, getyzm checks the phone number and requests a code with
 * reply tag 2. When that request succeeds, clickflag is set and the button counts down for 60
 * seconds. Second, yzsuccess checks all input and posts the new password with tag 1.
 * handleCallback tells the two replies apart by msg.what and by the server's text, and after a
 * successful reset it opens LoginActivity after 5 seconds. onCreate must bind the fields before
 * any click, because both request paths use them.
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
import com.view.ProgressDialogXinhu;

public class newpwd extends RockActivity {
    private Button gyzmobj;
    private Button tjpwd;
    private EditText teleobj;
    private EditText yzmobj;
    private EditText pwdobj;
    /**
     * Password from the last submission, kept so the success message can show it.
     */
    private String pwdnew;
    private ProgressDialogXinhu dialog;
    /**
     * Set to 1 only when a code request succeeds; it is never set back, and yzsuccess refuses to
     * submit while it is 0.
     */
    private int clickflag = 0;
    private boolean rig = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpwd);
        dialog = new ProgressDialogXinhu(this);
        // Both buttons share one listener, and ViewClick tells them apart by view id.
        findViewById(R.id.btn_newpwd).setOnClickListener(OnViewClickListener);
        findViewById(R.id.btn_getyzm).setOnClickListener(OnViewClickListener);
        msgview=((TextView)findViewById(R.id.msg_c));
        gyzmobj=((Button)findViewById(R.id.btn_getyzm));
        tjpwd = ((Button)findViewById(R.id.btn_newpwd));
        teleobj=((EditText)findViewById(R.id.tele_c));
        yzmobj=((EditText) findViewById(R.id.yzm_c));
        pwdobj = ((EditText) findViewById(R.id.pwd_c));


    }
        @Override
        protected void ViewClick(View v){
            int cid=v.getId();
            if(cid==R.id.btn_getyzm){
                getyzm();
            }
            if(cid==R.id.btn_newpwd){
                yzsuccess();
            }
    }

    private void getyzm(){
        String mobile=((EditText)findViewById(R.id.tele_c)).getText().toString();
        if(Rock.isEmpt(mobile)){
            msgtishi("手机号不能为空");
            return;
        }
        // Only exactly 11 characters pass; a 10- or 12-digit entry is refused before any request.
        if(mobile.length()!=11){
            msgtishi("手机号格式有误");
            return;
        }
        Log.v("aaaba",mobile);
        // Tag 2 sends the reply to the msg.what == 2 branch. The button stays unclickable until
        // that reply, so only one request can be pending at a time.
        Xinhu.ajaxpost("yanzm","glogin",new String[]{"mobile",mobile},myhandler,2);
        gyzmobj.setClickable(false);
        gyzmobj.setText("获取中");

    }

    @Override
    protected void handleCallback(Message msg, String text){
        Log.v("aaaba","验证码回来");
        Log.v("aaaba", msg.toString()+"   "+text+"pppp  "+msg.what+"   "+msg.arg1);
        Log.v("aaa", "在这");
        if (msg.what == 1&& msg.arg1 == 1){
            rig =  true;

        }
        // Any refusal, whatever its text (a network failure too), ends the wait.
        if (msg.what == 1 && msg.arg1 == 0){
            dialog.cancel();
            tjpwd.setText("修改密码");
            msgtishi(text);
        }
        // These text checks are separate ifs, so a matching refusal also runs the arg1 == 0 branch
        // above. Each one clears the code field so the user types it again.
        if(text.equals("请先获取验证码")){
            dialog.cancel();
            yzmobj.setText("");
            msgtishi("请先获取验证码");
        }
        if(text.equals("验证码错误")){
            dialog.cancel();
            yzmobj.setText("");

            msgtishi("验证码错误");

        }
        if(text.equals("用户不存在请先注册")){
            dialog.cancel();
            yzmobj.setText("");

            msgtishi("用户不存在请先注册");

        }
        if(text.equals("密码修改成功")){
            dialog.cancel();

            Toast.makeText(this,"修改密码成功，5秒钟后自动跳转至登陆界面！",Toast.LENGTH_LONG).show();
            Log.v("aaabaa","2");

            msgtishi("新密码为："+pwdnew+"\n 请牢记！",4);
           // The 5000 ms delay matches the 5 seconds promised in the toast.
           RunnableTime(new Runnable() {
               @Override
               public void run() {
                   Intent intent = new Intent(newpwd.this,LoginActivity.class);
                   startActivity(intent);
               }
           },5000);
        }
        // Reply to the code request: failure lets the user ask again, and success unlocks
        // submission.
        if(msg.what==2){
            if(msg.arg1==0){
                msgerror(text);
                gyzmobj.setClickable(true);
                gyzmobj.setText("重新获取");
            }else{
                clickflag = 1;
                msgtishi("验证码已发送到手机上");
                //底色变化
                gyzmobj.setBackground(getResources().getDrawable(R.drawable.btn_hui));
                dshitime(60);
            }
        }
    }
    /**
     * Counts down by calling itself again after 1000 ms. Starting at 60, it shows 60, 59, … 1 and
     * then reaches 0, which restores the button, so the wait is about 60 seconds. The button is
     * still unclickable from getyzm while the count runs.
     */
    private void dshitime(final int time){
            if(time==0){
                gyzmobj.setClickable(true);
                gyzmobj.setText("重新获取");
                gyzmobj.setBackground(getResources().getDrawable(R.drawable.btn_zhu));
                return;
            }
            gyzmobj.setText(""+time);
            RunnableTime(new Runnable() {
                @Override
                public void run() {
                    dshitime(time-1);
                }
            },1000);
    }
    private void yzsuccess(){
        final String tele = teleobj.getText().toString();
        final String yzm = yzmobj.getText().toString();
        final String pwd = pwdobj.getText().toString();
        // The checks run in order (phone, code length, code requested, password) and stop at the
        // first failure, so only one message is shown.
        if (tele.length()!=11){
            msgtishi("用户名格式不正确");
            return;
        }
        if(yzm.length()!=6){
            msgtishi("验证码 格式不正确");
            return;
        }
        if(clickflag==0){
            msgtishi("尚未获取验证码");
            return;
        }
        if(pwd.length()<6){
            msgtishi("密码不能少于6位");
            return;
        }

        // The phone number is sent as both user and mobile. Tag 1 sends the reply to the msg.what
        // == 1 checks in handleCallback.
        Xinhu.ajaxpost("login", "findpass", new String[]{"user", tele, "pass",pwd,"mobile",tele,"yanzm"
                ,yzm,"device",Xinhu.device}, myhandler, 1);
        pwdnew = pwd;
        Log.v("aaabaa","5555“"+ tele +"--"+"***"+"--"+yzm+"--");
        // The dialog stays up until a reply branch in handleCallback cancels it.
        dialog.show();
        tjpwd.setText("验证中...");
    }
}
