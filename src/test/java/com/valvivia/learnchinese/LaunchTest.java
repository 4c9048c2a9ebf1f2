package com.valvivia.learnchinese;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherEntryOpensLoginScreen() throws Exception {
		AppRun.server();
		Activity a = AppRun.launch();
		assertEquals(LoginActivity.class, a.getClass());
		assertNotNull(a.findViewById(R.id.login_btn));
	}

	@Test
	public void loginOpensHomeScreen() throws Exception {
		AppRun.server();
		IndexActivity home = AppRun.login("13800000001", "123456");
		assertEquals("李华", ((android.widget.TextView) home.findViewById(R.id.name)).getText().toString());
	}
}
