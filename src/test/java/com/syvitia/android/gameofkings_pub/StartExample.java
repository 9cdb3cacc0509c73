/*
 * Runs the startup path once, with no assertions. Building AppActivity fills the managers' context
 * fields, so the device sign-in that follows can run, and each native callback it causes is
 * printed.
 */
package com.syvitia.android.gameofkings_pub;

import com.syvitia.android.gameofkings_pub.manager.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches AppActivity as the device does, then does the game's part once,
 * a device-guest sign-in. The engine stand-in prints each call that reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		// setup() drives create, start and resume. The sign-in must come after it because onCreate
		// is where LoginManager's context field is set.
		Robolectric.buildActivity(AppActivity.class).setup();
		LoginManager.getInstance().toLoginForDevice();
	}
}
