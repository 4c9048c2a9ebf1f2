/*
 * Checks two framework rules the screens depend on. SqliteClass queries that match no rows give
 * null from getall and getone and 0 from rows. Request failures in RockHttp and Xinhu reach the
 * caller's Handler on the main looper as a Message carrying the request's what, arg1 0 and the
 * error text in obj.
 */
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

/**
 * Rules of the framework layer that the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/** ceshi.loadrecord and change_face's file rows take null as "no rows". */
	@Test
	public void sqliteNoRowsIsNull() {
		// Each test gets fresh app storage, so filerecord holds no rows here.
		SqliteClass db = new SqliteClass(RuntimeEnvironment.getApplication());
		assertNull(db.getall("select id from filerecord"));
		assertNull(db.getone("filerecord", "`id`=7", "`filename`"));
		assertEquals(0, db.rows("filerecord", "1=1"));
		db.close();
	}

	/** Failures reach the handler as the request's what, arg1 0 and the message (login covers success and the server's refusals). */
	@Test
	public void failuresReachHandler() throws Exception {
		final List<Message> got = new ArrayList<Message>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// The message is copied because the looper recycles the original after
				// handleMessage returns; storing m itself would leave emptied fields to assert on.
				got.add(Message.obtain(m));
			}
		};
		// No server is started in this test; the expected text shows the failure comes from the
		// missing file.
		RockHttp.upload(Xinhu.getapiurl("upload", "upfaceapp"), "/no/such/file.jpg", h, 7);
		String api = Xinhu.APIURL;
		// Loopback port 1, where the connection is expected to fail. The static value outlives the
		// test, so it is put back straight after the call.
		Xinhu.APIURL = "http://127.0.0.1:1/chinese/api.php";
		Xinhu.ajaxpost("login", "check", new String[]{}, h, 8);
		Xinhu.APIURL = api;
		// Both failures arrive asynchronously. The assertions below take the upload's failure as
		// the first message received.
		AppRun.waitFor(() -> got.size() == 2);
		// what, arg1 and obj are joined into one string so that a mismatch shows all three at
		// once.
		assertEquals("7 0 文件不存在", got.get(0).what + " " + got.get(0).arg1 + " " + got.get(0).obj);
		assertEquals("8 0 网络请求失败", got.get(1).what + " " + got.get(1).arg1 + " " + got.get(1).obj);
	}
}
