/*
 * Shares one StubServer across every test in a run, points the app at it through both the stored
 * "apiurl" option and Xinhu.APIURL, and then drives screens the way a user would. Each screen is
 * built from the intent that the previous screen started, so callers chain launch or open, then
 * click, then next. click and idle run the main looper so that work posted by a click is done
 * before the test checks anything. waitFor polls for server replies that reach the main looper
 * from background threads. Tests call server() before launch or login so that requests go to the
 * stub.
 */
package com.valvivia.learnchinese;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.lib.SqliteClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one server stand-in on a free loopback port for the whole run, the app pointed at
 * it through its "apiurl" option, and the steps a user takes between screens.
 */
public class AppRun {
	/**
	 * Static, so the server started by the first test is reused by every later test class in the
	 * same JVM.
	 */
	public static StubServer server;

	/** Starts the server once, stores its address as the app's "apiurl" option. */
	public static StubServer server() throws Exception {
		// Only the start is guarded; everything below runs on every call, because Robolectric
		// gives each test a fresh application and fresh storage.
		if (server == null) server = StubServer.start(0);
		// FileProvider keeps the roots it read first, and each test has its own storage folder
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// The option is written into this test's fresh database each time, so the app reads the
		// server address from its stored options.
		SqliteClass db = new SqliteClass(RuntimeEnvironment.getApplication());
		db.setOption("apiurl", server.baseurl() + "/api.php");
		db.close();
		// The static field is set as well, so URLs built through Xinhu (getapiurl, ajaxpost) reach
		// the same server.
		Xinhu.APIURL = server.baseurl() + "/api.php";
		return server;
	}

	/** Opens the screen that the manifest's launcher entry names. */
	public static Activity launch() throws Exception {
		// The intent comes from the package manager, so whichever activity the manifest marks as
		// launcher is opened, not a class named here.
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(i);
	}

	/** Logs in from the launcher screen and returns the home screen that opens. */
	public static IndexActivity login(String phone, String pass) throws Exception {
		// Declared final so the lambda below can capture it.
		final Activity a = launch();
		((EditText) a.findViewById(R.id.login_user)).setText(phone);
		((EditText) a.findViewById(R.id.login_pass)).setText(pass);
		click(a, R.id.login_btn);
		// The login screen finishes itself only after the server's reply has been handled, so this
		// waits for the reply before taking the next screen.
		waitFor(() -> a.isFinishing());
		return next(a);
	}

	/** Builds and starts the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent i) throws Exception {
		// Needs an explicit intent: getComponent() is null for an implicit one and the call
		// throws. The cast is unchecked, so a wrong T shows up later as a ClassCastException at
		// the caller.
		Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
		// setup() takes the activity through create, start and resume. idle() then runs whatever
		// those steps posted.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	/** The next screen the given one started. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity consumes the intent, so a second call with no new start returns
		// null and fails here.
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		return open(i);
	}

	public static void click(Activity a, int id) {
		// The looper is run after performClick so that handlers posted by the click's listener
		// have run before the caller checks the screen.
		a.findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		// Runs only tasks that are due now; delayed tasks need the clock advanced (see
		// LearningPathTest.clock).
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds (server replies arrive from background threads). */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Ten seconds of wall-clock time. The condition is checked before the first sleep, so a
		// condition that already holds returns at once without idling.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
			// The looper is run after each sleep so that replies posted from background threads
			// get handled and can make cond true.
			idle();
		}
	}
}
