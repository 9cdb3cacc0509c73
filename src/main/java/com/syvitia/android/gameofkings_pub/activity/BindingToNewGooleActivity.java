/*
 * Runs one bind attempt per launch. It reads the account name from the starting intent and passes
 * it to the SDK's bind call, and the listener turns the outcome into a single native callback
 * before the screen closes.
 */
package com.syvitia.android.gameofkings_pub.activity;

import android.app.Activity;
import android.os.Bundle;

import com.syvitia.android.gameofkings_pub.invoke.InvokerHelper;
import com.syvitia.sdk.account.IGGAccountBind;

/**
 * Binds the current session to the Google account given in the "account" extra, reports the
 * result to the game (true/0, or false/4 when the SDK refuses) and finishes.
 */
public class BindingToNewGooleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String account = getIntent().getStringExtra("account");
		new IGGAccountBind().bindToGooglePlay(account, new IGGAccountBind.IGGBindListener() {

			@Override
			public void onBindFinished(boolean isSuccess, String errorCode, String errorDetail) {
				if (isSuccess) {
					InvokerHelper.BindAccountCallBack(true, 0);
				} else {
					// errorCode and errorDetail are not passed on, so every refusal reaches the
					// game as the same code 4.
					InvokerHelper.BindAccountCallBack(false, 4);
				}
				// finish() is called only from the listener, so the activity stays open until the
				// SDK answers.
				finish();
			}
		});
	}
}
