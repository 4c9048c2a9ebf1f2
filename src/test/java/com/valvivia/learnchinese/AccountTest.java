/*
 * Robolectric tests that drive the account screens the way a user would: typing into fields,
 * clicking buttons and following the activities each click starts, with AppRun.server() called
 * before each test. Replies arrive off the main thread, so results are awaited with AppRun.waitFor
 * rather than asserted at once. type moves focus before setting text, which triggers the screens'
 * focus-loss checks. account registers a fresh phone through the same ajaxpost calls the screens
 * use. accepts asks the login check directly, so a test can confirm the server's state without a
 * screen.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.RockFile;
import com.lib.SqliteClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: log in, register, forgot password, change password and change avatar, each from
 * the screen that opens it. Tests that change an account use one of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// resetFace runs before and after each test, so a test neither inherits nor leaves a face
		// in IndexActivity's statics.
		resetFace();
	}

	/** The home screen keeps the last avatar view and captured picture in statics. */
	@After
	public void resetFace() throws Exception {
		for (String f : new String[]{"faceobj", "facepath"}) {
			Field fd = IndexActivity.class.getDeclaredField(f);
			// setAccessible lets the reset reach the fields whatever their visibility.
			fd.setAccessible(true);
			// A null receiver works because the fields are static.
			fd.set(null, null);
		}
	}

	@Test
	public void loginRefusalsShowTheirMessage() throws Exception {
		Activity a = AppRun.launch();
		// With both fields empty, the phone message shows first.
		AppRun.click(a, R.id.login_btn);
		assertEquals("手机号不能为空", text(a, R.id.msg));
		type(a, R.id.login_user, "13800000001");
		AppRun.click(a, R.id.login_btn);
		assertEquals("密码不能为空", text(a, R.id.msg));
		// This is a password the server refuses for an existing account.
		type(a, R.id.login_pass, "999999");
		AppRun.click(a, R.id.login_btn);
		AppRun.waitFor(() -> text(a, R.id.msg).equals("密码错误"));
		// Nothing was started, so a refused login stays on this screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void registerFromLoginScreen() throws Exception {
		Activity login = AppRun.launch();
		AppRun.click(login, R.id.login_reg);
		registerActivity r = AppRun.next(login);
		// No other test uses this phone, so the account starts fresh.
		final String phone = "13700000001";
		type(r, R.id.text1, phone);
		AppRun.click(r, R.id.yanzmbtn);
		AppRun.waitFor(() -> text(r, R.id.tishi).equals("验证码已发送"));
		type(r, R.id.text2, AppRun.server.lastCode(phone));
		type(r, R.id.text3, "张三");
		// Age 30 falls inside the 18 to 45 range that registerChecks probes.
		type(r, R.id.text4, idcard(30));
		AppRun.click(r, R.id.address_Layout);
		String picked = ""; // the city and district picked in the picker's second and third lists
		// Each round clicks item 1 of the newest list and idles so the next list opens; the first
		// list's choice is not part of the shown text.
		for (int i = 0; i < 3; i++) {
			ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			if (i > 0) picked += list.getItems()[1];
			list.clickOnItem(1);
			AppRun.idle();
		}
		assertEquals(picked, text(r, R.id.address_Layout));
		type(r, R.id.text6, "abc123");
		AppRun.click(r, R.id.registerButon);
		AppRun.waitFor(() -> text(r, R.id.tishi).equals("注册成功，返回登入"));
		// A new account starts with the progress value "000" in alladd.
		assertEquals("000", new PropertiesUtil(r).readText("alladd", "properties"));
		IndexActivity home = AppRun.login(phone, "abc123");
		assertEquals("张三", text(home, R.id.name));
		// The server keeps the picked text as the user's address.
		assertEquals(picked, Xinhu.adminmap.get("address"));
	}

	@Test
	public void registerChecks() throws Exception {
		registerActivity r = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), registerActivity.class));
		AppRun.click(r, R.id.registerButon);
		// With nothing filled in, the register button refuses before any field check.
		assertEquals("数据不完整，请继续填写有关信息", text(r, R.id.tishi));
		type(r, R.id.text1, "1380000");
		AppRun.click(r, R.id.yanzmbtn);
		// A seven-digit phone is rejected by the code button itself.
		assertEquals("手机号格式不对", text(r, R.id.tishi));
		// each field is checked when it loses focus: field, text, message, text kept
		Object[][] cases = {{R.id.text1, "", "手机号不能为空", ""}, {R.id.text2, "12345", "验证码不能为空或者不为6位数", ""},
				{R.id.text3, "", "姓名不能为空", ""}, {R.id.text6, "", "密碼不能为空", ""},
				{R.id.text4, "11010119900101123", "身份证格式不对", ""}, {R.id.text4, idcard(18), "年龄不符合", ""},
				{R.id.text4, idcard(45), "年龄不符合", ""}, {R.id.text4, idcard(19), "18-45岁", idcard(19)},
				{R.id.text4, idcard(44), "18-45岁", idcard(44)}};
		for (Object[] c : cases) {
			type(r, (Integer) c[0], (String) c[1]);
			// Typing into another field takes focus from c[0] and runs its check; the text1 cases
			// use text2 as that other field.
			type(r, c[0].equals(R.id.text1) ? R.id.text2 : R.id.text1, "");
			assertEquals(c[1] + "", c[2], text(r, R.id.tishi));
			// Rejected text is cleared, while the accepted ages 19 and 44 stay with the range hint
			// shown, so 18 and 45 are the refused edges.
			assertEquals(c[1] + "", c[3], text(r, (Integer) c[0]));
		}
		// the name button appends a middle dot to a name
		type(r, R.id.text3, "");
		AppRun.click(r, R.id.shuru);
		assertEquals("名字不符合规范", text(r, R.id.tishi));
		// The name is typed without the dot.
		type(r, R.id.text3, "约翰");
		AppRun.click(r, R.id.shuru);
		assertEquals("约翰·", text(r, R.id.text3));
		// register checks every field again: one field wrong (the last still focused) and nothing is sent
		int[] field = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text6};
		String[] good = {"13700000009", "123456", "约翰", idcard(30), "abc123"};
		// Each pair holds an index into field and a bad value: a ten-digit phone, an empty name,
		// age 18, an ID with a letter and an empty password.
		Object[][] wrong = {{0, "1370000000"}, {2, ""}, {3, idcard(18)}, {3, "110101199a01011234"}, {4, ""}};
		for (Object[] w : wrong) {
			// All fields are refilled with good values each round, so only the one bad value
			// differs.
			for (int i = 0; i < 5; i++) type(r, field[i], good[i]);
			type(r, field[(Integer) w[0]], (String) w[1]);
			AppRun.click(r, R.id.registerButon);
			assertEquals(w[1] + "", "数据不完整，请继续填写有关信息", text(r, R.id.tishi));
		}
	}

	@Test
	public void newPasswordFromLoginScreen() throws Exception {
		final String phone = "13700000002";
		// Creates a fresh account with password 123456.
		account(phone);
		Activity login = AppRun.launch();
		AppRun.click(login, R.id.login_forget);
		newpwd n = AppRun.next(login);
		type(n, R.id.tele_c, phone);
		AppRun.click(n, R.id.btn_getyzm);
		AppRun.waitFor(() -> text(n, R.id.msg_c).equals("验证码已发送到手机上"));
		type(n, R.id.yzm_c, AppRun.server.lastCode(phone));
		type(n, R.id.pwd_c, "654321");
		AppRun.click(n, R.id.btn_newpwd);
		// startsWith is used because the message continues after the password.
		AppRun.waitFor(() -> text(n, R.id.msg_c).startsWith("新密码为：654321"));
		// Four seconds after success no screen has opened; one more second opens the login screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(n).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity again = AppRun.next(n);
		assertEquals(LoginActivity.class, again.getClass());
		// substring(7) of the eleven-digit phone is its last four digits, so "13700000002" gives
		// the name 用户0002.
		assertEquals("用户" + phone.substring(7), text(AppRun.login(phone, "654321"), R.id.name));
	}

	@Test
	public void newPasswordRefusals() throws Exception {
		final String phone = "13700000003";
		account(phone);
		newpwd n = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), newpwd.class));
		type(n, R.id.tele_c, phone);
		type(n, R.id.yzm_c, "123456");
		type(n, R.id.pwd_c, "654321");
		AppRun.click(n, R.id.btn_newpwd);
		// Asking for a change before any code was requested is refused on the screen.
		assertEquals("尚未获取验证码", text(n, R.id.msg_c));
		AppRun.click(n, R.id.btn_getyzm);
		AppRun.waitFor(() -> text(n, R.id.msg_c).equals("验证码已发送到手机上"));
		String code = AppRun.server.lastCode(phone);
		// Adding one to the first digit modulo 10 keeps the length but surely differs from the
		// real code, e.g. "482913" becomes "582913" and a leading 9 becomes 0.
		type(n, R.id.yzm_c, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
		AppRun.click(n, R.id.btn_newpwd);
		AppRun.waitFor(() -> text(n, R.id.msg_c).equals("验证码错误"));
		// A wrong code clears the code field.
		assertEquals("", text(n, R.id.yzm_c));
		// Five seconds after a refusal, no other screen has opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(n).peekNextStartedActivity());
		// a refusal of any other text (here the server cannot be reached) ends the wait too
		java.net.ServerSocket gone = new java.net.ServerSocket(0);
		gone.close();
		Xinhu.APIURL = "http://127.0.0.1:" + gone.getLocalPort() + "/chinese/api.php";
		type(n, R.id.yzm_c, code);
		AppRun.click(n, R.id.btn_newpwd);
		AppRun.waitFor(() -> text(n, R.id.msg_c).equals("网络请求失败"));
		// The waiting dialog is closed, and the button gets its text back.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("修改密码", text(n, R.id.btn_newpwd));
	}

	@Test
	public void changePasswordFromHomeScreen() throws Exception {
		final String phone = "13700000004";
		account(phone);
		IndexActivity home = AppRun.login(phone, "123456");
		// a change the server refuses (a wrong code) shows why, and stays on the screen
		AppRun.click(home, R.id.btn_pwd);
		changepwd w = AppRun.next(home);
		type(w, R.id.mobile_pwd, phone);
		AppRun.click(w, R.id.btngyzm_pwd);
		AppRun.waitFor(() -> text(w, R.id.msg_pwd).equals("验证码已发送到手机上"));
		String code = AppRun.server.lastCode(phone);
		type(w, R.id.mobileyzm_pwd, (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
		// On changepwd this button id verifies the code before a new password can be set.
		AppRun.click(w, R.id.btn_pwd);
		type(w, R.id.newpwd, "777777");
		AppRun.click(w, R.id.setpwd);
		AppRun.waitFor(() -> text(w, R.id.msg_pwd).equals("验证码错误"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(w).peekNextStartedActivity());
		// The refused change left the old password working on the server.
		assertTrue(accepts(phone, "123456"));
		AppRun.click(home, R.id.btn_pwd);
		changepwd c = AppRun.next(home);
		type(c, R.id.mobile_pwd, phone);
		AppRun.click(c, R.id.btngyzm_pwd);
		AppRun.waitFor(() -> text(c, R.id.msg_pwd).equals("验证码已发送到手机上"));
		type(c, R.id.mobileyzm_pwd, AppRun.server.lastCode(phone));
		AppRun.click(c, R.id.btn_pwd);
		// This is asserted without waiting: the code check answers on the main thread.
		assertEquals("验证成功", text(c, R.id.msg_pwd));
		// Verification reveals the new-password field.
		assertEquals(View.VISIBLE, c.findViewById(R.id.newpwd).getVisibility());
		type(c, R.id.newpwd, "777777");
		AppRun.click(c, R.id.setpwd);
		AppRun.waitFor(() -> text(c, R.id.msg_pwd).startsWith("新密码为：777777")); // once the server confirms
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(c).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity again = AppRun.next(c);
		assertEquals(LoginActivity.class, again.getClass());
		assertEquals("用户" + phone.substring(7), text(AppRun.login(phone, "777777"), R.id.name));
	}

	@Test
	public void changeFaceFromHomeScreen() throws Exception {
		final String phone = "13700000005";
		account(phone);
		IndexActivity home = AppRun.login(phone, "123456");
		ImageView face = home.findViewById(R.id.idface);
		// The server's own face is 64 pixels wide, which tells it apart from the 1600-wide photo.
		AppRun.waitFor(() -> width(face) == 64); // the server's face
		// Granted so that change_face can read the picture file.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		AppRun.click(home, R.id.btn_face);
		change_face cf = AppRun.next(home);
		String photo = takePicture(cf);
		// The home screen shows the new photo at full size.
		AppRun.waitFor(() -> width(face) == 1600);
		assertTrue(cf.isFinishing());
		// the squashed copy is uploaded, kept as the file record (the photo its copy here) and as the user's face
		SqliteClass db = new SqliteClass(cf);
		// The record is written after the upload, so it is awaited.
		AppRun.waitFor(() -> db.getone("filerecord", "1=1", "filepath") != null);
		String kept = db.getone("filerecord", "1=1", "filepath")[0];
		assertEquals(photo, db.getone("filerecord", "1=1", "downpath")[0]);
		db.close();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Xinhu.downfile(kept), o);
		// Only the bounds are read: the uploaded copy is 800x600, half of the 1600x1200 photo each
		// way.
		assertEquals("800x600", o.outWidth + "x" + o.outHeight);
		// the photo stays on the home screen made again in this session, and is not the next learner's
		AppRun.click(home, R.id.btn_book1);
		one_1 units = AppRun.next(home);
		AppRun.click(units, R.id.back);
		ImageView again = AppRun.next(units).findViewById(R.id.idface);
		AppRun.waitFor(() -> width(again) == 1600);
		// Another learner logging in sees the server's 64-wide face, not this photo.
		ImageView other = AppRun.login("13800000001", "123456").findViewById(R.id.idface);
		AppRun.waitFor(() -> width(other) == 64);
		AppRun.login(phone, "123456");
		// After logging back in, the server gives the uploaded file's path as the face.
		assertEquals(kept, Xinhu.adminmap.get("face"));
	}

	@Test
	public void changeFaceOfTheDemoScreen() throws Exception {
		IndexActivity home = AppRun.login("13800000002", "123456");
		ImageView face = home.findViewById(R.id.idface);
		// The other change_face, in test_webview_demo, is opened directly.
		com.valvivia.learnchinese.test_webview_demo.change_face cf = AppRun.open(new Intent(home,
				com.valvivia.learnchinese.test_webview_demo.change_face.class));
		String path = takePicture(cf);
		AppRun.waitFor(() -> width(face) == 1600);
		assertTrue(cf.isFinishing());
		// That screen writes the photo's path to srcImage.txt in the app folder.
		assertEquals(path, new String(java.nio.file.Files.readAllBytes(new File(RockFile.getDir(""), "srcImage.txt").toPath()), "UTF-8"));
	}

	@Test
	public void changeFaceHoldsThePickedFile() throws Exception {
		IndexActivity home = AppRun.login("13800000002", "123456");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		AppRun.click(home, R.id.btn_face);
		change_face cf = AppRun.next(home);
		File f = new File(RockFile.getDir("temp"), "note.txt");
		java.nio.file.Files.write(f.toPath(), "你好".getBytes(StandardCharsets.UTF_8));
		// Feeds change_face a pick result with request code 4, as if a file chooser had returned
		// this text file.
		cf.ActivityResult(4, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		cameraApp(cf);
		AppRun.click(cf, R.id.change_face); // the camera waits while the file awaits sending
		// No capture intent was started, so the camera stayed closed.
		assertNull(ScreensTest.camera(cf));
	}

	static void cameraApp(Activity a) {
		// Registering a resolve entry for the capture action means a lookup of an image-capture
		// intent finds an app.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "camera.Capture";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
	}

	/** Taps the face, lets a camera app write a 1600x1200 picture where asked and returns its path. */
	private static String takePicture(Activity a) throws Exception {
		cameraApp(a);
		AppRun.click(a, R.id.change_face);
		// This is the capture request started for a result.
		Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		// EXTRA_OUTPUT is where the camera is asked to write.
		Uri out = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A new BufferedImage is all black; only its size matters here.
		BufferedImage img = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
		// the file the uri names: a file uri, or the provider's "external" root (external storage)
		File file = "file".equals(out.getScheme()) ? new File(out.getPath())
				: new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
		// For a provider uri, the path after "/external/" is taken under external storage, e.g.
		// "/external/x.jpg" gives x.jpg there.
		ImageIO.write(img, "jpg", file);
		// The picture is already at EXTRA_OUTPUT, so the result carries no data.
		shadowOf(a).receiveResult(take, Activity.RESULT_OK, null);
		AppRun.idle();
		return file.getPath();
	}

	/** An account of its own for a test that changes one: password 123456, name 用户 + last four digits. */
	static void account(String phone) throws Exception {
		// A one-element array lets the handler pass the reply back to this method.
		final Message[] reply = new Message[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Message.obtain copies the message, because the looper recycles the original once
				// handleMessage returns.
				reply[0] = Message.obtain(m);
			}
		};
		// The code request comes first; the register call below sends the code it produced.
		Xinhu.ajaxpost("yanzm", "glogin", new String[]{"mobile", phone}, h, 1);
		AppRun.waitFor(() -> reply[0] != null);
		// Cleared so that the next wait is for the register reply.
		reply[0] = null;
		Xinhu.ajaxpost("login", "register", new String[]{"user", phone, "mobile", phone, "yanzm",
				AppRun.server.lastCode(phone), "name", "用户" + phone.substring(7), "userid", idcard(30),
				"addr", "北京市东城区", "pass", "123456"}, h, 1);
		AppRun.waitFor(() -> reply[0] != null);
		// Registration counts as done only if the reply text is exactly 注册成功.
		assertEquals("注册成功", reply[0].obj);
	}

	/** Whether the server takes this password now (asked directly, not through a screen). */
	static boolean accepts(String phone, String pass) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(Xinhu.getapiurl("login", "check")).openConnection();
			c.setDoOutput(true);
			// This direct post carries no device field.
			c.getOutputStream().write(("user=" + phone + "&pass=" + pass).getBytes(StandardCharsets.UTF_8));
			// Any reply without "success":true, and any failure, counts as refused.
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true");
		} catch (Exception e) {
			return false;
		}
	}

	/** An 18-character ID number of someone born age years before this year. */
	static String idcard(int age) {
		// Six digits, the four-digit birth year and eight more make 18 characters; the birthday
		// falls at the start of the year, so the age holds for the whole year.
		return "110101" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "01011234";
	}

	static void type(Activity a, int id, String text) {
		EditText e = a.findViewById(id);
		// Focusing first takes focus from the previous field, which runs its check; idle then runs
		// the queued main-thread work.
		e.requestFocus();
		e.setText(text);
		AppRun.idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int width(ImageView v) {
		Drawable d = v.getDrawable();
		// Returns 0 while the view holds no bitmap.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
	}
}
