/*
 * Sets up the shared IGG SDK instance before anything else, giving it a game id and the
 * application context rather than the activity. It then stores the activity itself in the static
 * ctxInstance fields read by the three managers and the purchase helper.
 */
package com.syvitia.android.gameofkings_pub;

import android.app.Activity;
import android.os.Bundle;

import com.syvitia.android.gameofkings_pub.manager.AccountManager;
import com.syvitia.android.gameofkings_pub.manager.LoginManager;
import com.syvitia.android.gameofkings_pub.manager.WarFileManager;
import com.syvitia.android.gameofkings_pub.pay.GooglePurchaseHelper;
import com.syvitia.sdk.IGGSDK;

/**
 * The game's activity. The engine's view is not part of this project; onCreate hands this
 * activity to the managers and sets up the SDK before the game calls them.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IGGSDK.sharedInstance().setGameId("YOUR_GAME_ID");
		IGGSDK.sharedInstance().setApplication(getApplicationContext());

		// These static fields hold the latest created activity, and every onCreate overwrites
		// them, so after a recreation the managers see the new instance.
		LoginManager.ctxInstance = this;
		AccountManager.ctxInstance = this;
		WarFileManager.ctxInstance = this;
		GooglePurchaseHelper.ctxInstance = this;
	}
}
