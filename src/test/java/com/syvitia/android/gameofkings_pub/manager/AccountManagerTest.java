/*
 * Drives AccountManager through binding, creating and switching accounts, using the SDK's account
 * classes to set up sessions and the native call log to read results. A screen that the manager
 * starts does not run by itself under Robolectric. openStarted() therefore builds the next started
 * activity from its intent and checks that it finished, which is when that screen's SDK callback
 * reports to the game. Names get System.nanoTime() so registrations never collide across tests.
 */
package com.syvitia.android.gameofkings_pub.manager;

import static com.syvitia.android.gameofkings_pub.manager.LoginManagerTest.currentId;
import static com.syvitia.android.gameofkings_pub.manager.LoginManagerTest.sessionInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syvitia.android.gameofkings_pub.GameTest;
import com.syvitia.sdk.account.IGGAccountLogin;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.sdk.account.IGGFakeGuest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountManagerTest extends GameTest {

	private final AccountManager accounts = AccountManager.getInstance();
	private final String name = "lord" + System.nanoTime();
	private final String google = name + "@gmail.com";

	/** Signs in a new, unbound guest account. */
	private String freshGuest() {
		// The listener ignores the result; the id is read afterwards from
		// IGGAccountSession.currentSession through currentId(). This call goes straight to the
		// SDK, so it adds no native call to the log.
		new IGGAccountLogin().loginAsGuest(new IGGFakeGuest("test", "" + System.nanoTime()),
				new IGGAccountLogin.LoginListener() {
					public void onLoginFinished(IGGAccountSession session) {
					}

					public void onLocalSessionExpired(boolean isExpired, IGGAccountSession session) {
					}
				});
		return currentId();
	}

	/** Opens the screen that the manager started, as the system does; it finishes. */
	private void openStarted() throws Exception {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Loads the class named in the intent's component and builds it with that same intent, so
		// the screen sees the extras the manager set, such as the account name.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// isFinishing() shows that the screen's SDK listener ran and called finish() during setup.
		assertTrue(Robolectric.buildActivity(screen, next).setup().get().isFinishing());
	}

	private void bindGoogle() throws Exception {
		accounts.toBindingGooglePlayAccount(google);
		openStarted();
	}

	@Test
	public void bindGoogleAccountOnce() throws Exception {
		// Expected codes in order: 1 with no session; true/0 for the first bind; 2 when the
		// now-bound session asks again, with no screen started; 4 when a second guest asks for the
		// same address and the SDK refuses in the screen; and 3 once the active network is gone.
		accounts.toBindingGooglePlayAccount(google);
		freshGuest();
		bindGoogle();
		accounts.toBindingGooglePlayAccount(google);
		freshGuest();
		bindGoogle();
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// setActiveNetworkInfo(null) makes the device report no connection, which the manager
		// answers with code 3.
		shadowOf(network).setActiveNetworkInfo(null);
		accounts.toBindingGooglePlayAccount(google);
		assertEquals("[BindAccountCallBack(false, 1), BindAccountCallBack(true, 0), BindAccountCallBack(false, 2), "
				+ "BindAccountCallBack(false, 4), BindAccountCallBack(false, 3)]", calls().toString());
	}

	@Test
	public void bindToExistingAccount() {
		LoginManager.getInstance().toRegIggAccount(name, "pw", google);
		// Splitting the registration callback on '(' or ',' puts the new IGG id at index 1; e.g.
		// "IggSdkCallBack(123, …)" gives "123".
		String existing = calls().get(0).split("[(,]")[1];
		String guest = freshGuest();
		// Neither bind attempt to the IGG account adds a native call, so the later Google bind
		// refusal is the second log entry. A wrong password leaves the guest signed in, and the
		// right one switches the session to the registered account.
		accounts.toBindingIGGAccount(name, "wrong");
		assertEquals(guest, currentId());
		accounts.toBindingIGGAccount(name, "pw");
		assertEquals(existing, currentId());
		accounts.toBindingGooglePlayAccount(google);
		assertEquals("BindAccountCallBack(false, 2)", calls().get(1));
	}

	@Test
	public void createAccountOnTheSession() {
		String guest = freshGuest();
		// The first creation marks the session bound. The second reuses the name, so the second
		// guest stays unbound. Signing in by name with the first password returns the first
		// guest's id, which shows the new account was attached to that guest's IGG id.
		accounts.toCreateNewIggAccountWithBinding(name, "pw", google);
		assertTrue(IGGAccountSession.currentSession.isHasBind());
		freshGuest();
		accounts.toCreateNewIggAccountWithBinding(name, "pw2", google);
		assertFalse(IGGAccountSession.currentSession.isHasBind());
		LoginManager.getInstance().toLoginIggAccount(name, "pw");
		assertEquals(guest, currentId());
	}

	@Test
	public void switchToTheAccountBoundToGoogle() throws Exception {
		String bound = freshGuest();
		bindGoogle();
		freshGuest();
		// index 0 holds the bind result and index 1 the switch report: the first guest is signed
		// back in with type GOOGLE_PLAY and bound true.
		accounts.toSwitchGoogleAccount(google);
		openStarted();
		assertEquals(bound, currentId());
		assertEquals(sessionInfo("GOOGLE_PLAY", true), calls().get(1));
		// An address bound to no account yields no session, so the screen reports an empty id with
		// the error message.
		accounts.toSwitchGoogleAccount("nobody" + google);
		openStarted();
		assertEquals("IggSdkCallBack(, 登录出错。)", calls().get(2));
	}

	@Test
	public void listTheDevicesGoogleAccounts() {
		assertEquals("", accounts.showAccounts());
		android.accounts.AccountManager device = android.accounts.AccountManager.get(activity.getApplicationContext());
		shadowOf(device).addAccount(new Account("a@gmail.com", "com.google"));
		shadowOf(device).addAccount(new Account("c@example.com", "com.example"));
		shadowOf(device).addAccount(new Account("b@gmail.com", "com.google"));
		assertEquals("a@gmail.com;b@gmail.com;", accounts.showAccounts());
	}
}
