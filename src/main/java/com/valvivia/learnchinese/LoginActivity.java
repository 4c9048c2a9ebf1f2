/*
 * Signs the user in and restores a saved session. At start, the session fields that earlier logins
 * stored as Sqlite options are copied into Xinhu's statics, so getapiurl carries them from the
 * first request on. A tap on the login button checks both fields and posts them with the device
 * id. The reply comes back to handleCallback under what_login. A good reply is stored both as
 * options and in Xinhu, and then the home screen replaces this one.
 */
package com.valvivia.learnchinese;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.Jiami;
import com.lib.Json;
import com.lib.Rock;
import com.lib.RockActivity;
import com.lib.RockFile;

import java.util.Map;

/**
 * Launcher. Checks phone and password on the server (login/check), keeps the returned admin record
 * in the options and in Xinhu, then opens IndexActivity.
 */
public class LoginActivity extends RockActivity {
    /**
     * Name of the logged-in user, shown by LearnActivity.
     */
    public static String user;
    private EditText userobj, passobj;
    /**
     * Tags the login reply so that handleCallback can ignore any other message it receives.
     */
    private int what_login = 1;

    @Override
    protected void initCreate() {
        setContentView(R.layout.login);
        Xinhu.adminname = Sqlite.getOption("adminname");
        Xinhu.adminid = Sqlite.getOption("adminid");
        Xinhu.admintoken = Sqlite.getOption("admintoken");
        Xinhu.adminmap = Json.getJsonObject(Sqlite.getOption("adminjson"));
        // When no apiurl option was saved, the built-in address stays.
        Xinhu.APIURL = Sqlite.getOption("apiurl", Xinhu.APIURL);
        // The device id is the md5 of appnum; getapiurl adds it to every request, and the login
        // post sends it as well.
        Xinhu.device = Jiami.md5(appnum);
        // The app's folder rockxinhuapk, where registerActivity's PropertiesUtil writes "alladd".
        RockFile.getDir("");
        msgview = (TextView) findViewById(R.id.msg);
        userobj = (EditText) findViewById(R.id.login_user);
        passobj = (EditText) findViewById(R.id.login_pass);
        findViewById(R.id.login_btn).setOnClickListener(OnViewClickListener);
        findViewById(R.id.login_reg).setOnClickListener(OnViewClickListener);
        findViewById(R.id.login_forget).setOnClickListener(OnViewClickListener);
    }

    @Override
    protected void ViewClick(View v) {
        int id = v.getId();
        if (id == R.id.login_reg) {
            startSimpleActivity(registerActivity.class);
        }
        if (id == R.id.login_forget) {
            startSimpleActivity(newpwd.class);
        }
        if (id == R.id.login_btn) {
            String phone = userobj.getText().toString();
            String pass = passobj.getText().toString();
            // The phone is checked before the password, so with both fields empty only the phone
            // message shows.
            if (Rock.isEmpt(phone)) {
                msgerror("手机号不能为空");
                return;
            }
            if (Rock.isEmpt(pass)) {
                msgerror("密码不能为空");
                return;
            }
            msgtishi("登录中...");
            Xinhu.ajaxpost("login", "check", new String[]{"user", phone, "pass", pass, "device", Xinhu.device},
                    myhandler, what_login);
        }
    }

    /**
     * On success the reply is the admin record {id,name,token,face,...}; on failure the server's
     * message is shown.
     */
    @Override
    protected void handleCallback(Message msg, String text) {
        if (msg.what != what_login) return;
        if (msg.arg1 == 0) {
            msgerror(text);
            return;
        }
        Map<String, String> admin = Json.getJsonObject(text);
        Sqlite.setOption("adminid", admin.get("id"));
        Sqlite.setOption("adminname", admin.get("name"));
        Sqlite.setOption("admintoken", admin.get("token"));
        Sqlite.setOption("adminface", admin.get("face"));
        // adminjson keeps the whole reply, so the next start rebuilds adminmap from it with every
        // key, not just the four stored on their own.
        Sqlite.setOption("adminjson", text);
        Xinhu.adminid = admin.get("id");
        Xinhu.adminname = admin.get("name");
        Xinhu.admintoken = admin.get("token");
        Xinhu.adminmap = admin;
        user = admin.get("name");
        // Clearing the captured picture keeps a previous user's photo off the new user's home
        // screen.
        IndexActivity.facepath = null;
        startSimpleActivity(IndexActivity.class);
        // finish drops the login screen, so Back from the home screen does not return to it.
        finish();
    }
}
