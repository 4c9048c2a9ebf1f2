package com.valvivia.learnchinese;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.RockHttp;
import com.lib.SqliteClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the framework layer that the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/** ceshi.loadrecord and change_face's file rows take null as "no rows". */
	@Test
	public void sqliteNoRowsIsNull() {
		SqliteClass db = new SqliteClass(RuntimeEnvironment.getApplication());
		assertNull(db.getall("select id from filerecord"));
		assertNull(db.getone("filerecord", "`id`=7", "`filename`"));
		assertEquals(0, db.rows("filerecord", "1=1"));
		db.getWritableDatabase().execSQL("insert into filerecord (id, filename) values (7, 'a.jpg')");
		db.update("filerecord", "`downpath`='/x'", "`id`=7");
		assertEquals("/x", db.getone("filerecord", "`id`=7", "`filename`,`downpath`")[1]);
		assertEquals(1, db.getall("select id from filerecord").length);
		db.close();
	}

	/** The handler gets the request's what, arg1 1 with the data or 0 with the message. */
	@Test
	public void replyReachesHandler() throws Exception {
		AppRun.server();
		final List<Message> got = new ArrayList<Message>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.add(Message.obtain(m));
			}
		};
		Xinhu.ajaxpost("login", "check", new String[]{"user", "13800000001", "pass", "000000"}, h, 5);
		AppRun.waitFor(() -> got.size() == 1);
		Xinhu.ajaxpost("login", "check", new String[]{"user", "13800000001", "pass", "123456"}, h, 6);
		AppRun.waitFor(() -> got.size() == 2);
		RockHttp.upload(Xinhu.getapiurl("upload", "upfaceapp"), "/no/such/file.jpg", h, 7);
		String api = Xinhu.APIURL;
		Xinhu.APIURL = "http://127.0.0.1:1/chinese/api.php";
		Xinhu.ajaxpost("login", "check", new String[]{}, h, 8);
		Xinhu.APIURL = api;
		AppRun.waitFor(() -> got.size() == 4);
		assertEquals("5 0 密码错误", got.get(0).what + " " + got.get(0).arg1 + " " + got.get(0).obj);
		assertEquals(6, got.get(1).what);
		assertEquals(1, got.get(1).arg1);
		assertTrue((String) got.get(1).obj, ((String) got.get(1).obj).contains("\"name\":\"李华\""));
		assertEquals("7 0 文件不存在", got.get(2).what + " " + got.get(2).arg1 + " " + got.get(2).obj);
		assertEquals("8 0 网络请求失败", got.get(3).what + " " + got.get(3).arg1 + " " + got.get(3).obj);
	}
}
