/*
 * Hands every intent that reaches this activity, at creation and on redelivery, to the LinkSDK
 * singleton with itself as handler; the SDK's response closes the activity and shows its message
 * as a short toast.
 */
package com.syvitia.android.gameofkings_pub.linkapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitia.android.im.sdk.LinkSDK;
import com.syvitia.android.im.sdk.callback.ILinkAPIEventHandler;

public class LINKEntryActivity extends Activity implements
		ILinkAPIEventHandler {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinkSDK.getInstance().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the first intent.
		setIntent(intent);

		LinkSDK.getInstance().handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(final int errCode, final String errMsg) {
		finish();
		Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
		switch (errCode) {
		default:
			break;
		}
	}
}
