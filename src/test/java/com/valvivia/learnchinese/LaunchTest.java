/*
 * Starts the stub server, logs in the seeded account from the launcher screen, and checks that the
 * home screen shows the account's name and that its avatar eventually gets drawn.
 */
package com.valvivia.learnchinese;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** From the launcher screen, log in and land on the home screen with the name and avatar. */
	@Test
	public void loginOpensHomeScreen() throws Exception {
		AppRun.server();
		IndexActivity home = AppRun.login("13800000001", "123456");
		assertEquals("李华", ((TextView) home.findViewById(R.id.name)).getText().toString());
		ImageView face = home.findViewById(R.id.idface);
		// The avatar loads after the screen opens, so this waits until AccountTest.width reports a
		// width above zero.
		AppRun.waitFor(() -> AccountTest.width(face) > 0);
	}
}
