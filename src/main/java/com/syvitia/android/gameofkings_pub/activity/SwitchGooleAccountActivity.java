/*
 * Performs a Google Play sign-in through the SDK with the account name from the intent. It reports
 * to the game through one of two native callbacks, depending on whether a session came back, and
 * closes itself once the listener has run.
 */
package com.syvitia.android.gameofkings_pub.activity;

import android.app.Activity;
import android.os.Bundle;

import com.syvitia.android.gameofkings_pub.invoke.InvokerHelper;
import com.syvitia.sdk.account.IGGAccountLogin;
import com.syvitia.sdk.account.IGGAccountSession;

/**
 * Signs in the IGG account bound to the Google account given in the "account" extra, reports the
 * session to the game as an IGG account sign-in does, and finishes.
 */
public class SwitchGooleAccountActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String account = getIntent().getStringExtra("account");
		new IGGAccountLogin().loginWithGooglePlay(account, new IGGAccountLogin.IGGLoginListener() {

			@Override
			public void onLoginFinished(IGGAccountSession session, String errorCode,
					String errorDetail) {
				// A null session is the only failure signal used: errorCode and errorDetail are
				// ignored, and the game receives an empty IGG id with the error message.
				if (session == null) {
					InvokerHelper.IggSdkCallBack("", "登录出错。");
				} else {
					// The login type is sent by its toString() name, which AccountManagerTest
					// expects to be GOOGLE_PLAY, along with the session's bound flag.
					InvokerHelper.IggSdkCallBackSessionInfo(session.getIGGId(), session.getAccesskey(),
							session.getLoginType().toString(), "登录成功。", session.isHasBind());
				}
				finish();
			}
		});
	}
}
