/*
 * Checks the wiring done in AppActivity.onCreate. GameTest's @Before has already launched the
 * activity, so this test only compares the static manager fields with that instance by identity
 * and reads back what the SDK singleton stored.
 */
package com.syvitia.android.gameofkings_pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syvitia.android.gameofkings_pub.manager.AccountManager;
import com.syvitia.android.gameofkings_pub.manager.LoginManager;
import com.syvitia.android.gameofkings_pub.manager.WarFileManager;
import com.syvitia.android.gameofkings_pub.pay.GooglePurchaseHelper;
import com.syvitia.sdk.IGGSDK;

import org.junit.Test;

public class AppActivityTest extends GameTest {

	@Test
	public void startHandsTheActivityToTheManagers() {
		assertSame(activity, LoginManager.ctxInstance);
		assertSame(activity, AccountManager.ctxInstance);
		assertSame(activity, WarFileManager.ctxInstance);
		assertSame(activity, GooglePurchaseHelper.ctxInstance);
		assertEquals("YOUR_GAME_ID", IGGSDK.sharedInstance().getGameId());
		// assertSame here confirms the SDK holds the application context object itself, not the
		// activity.
		assertSame(activity.getApplicationContext(), IGGSDK.sharedInstance().getApplication());
	}
}
