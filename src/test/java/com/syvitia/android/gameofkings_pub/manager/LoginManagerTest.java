/*
 * Checks LoginManager's sign-in paths by reading the SDK's current session and comparing the
 * native callbacks with lines built from it. currentId() and sessionInfo() are package-visible
 * statics because AccountManagerTest uses them too. sessionInfo must be called while the session
 * it describes is current.
 */
package com.syvitia.android.gameofkings_pub.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syvitia.android.gameofkings_pub.GameTest;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.sdk.account.IGGFakeGuest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LoginManagerTest extends GameTest {

	private final LoginManager login = LoginManager.getInstance();

	static String currentId() {
		return IGGAccountSession.currentSession.getIGGId();
	}

	static String sessionInfo(String type, boolean bound) {
		IGGAccountSession s = IGGAccountSession.currentSession;
		return "IggSdkCallBackSessionInfo(" + s.getIGGId() + ", " + s.getAccesskey() + ", " + type
				+ ", 登录成功。, " + bound + ")";
	}

	@Test
	public void autoLoginSignsInTheDeviceGuestThenTheLastSession() {
		// The first auto login has no stored session and signs in the device guest. After a
		// fake-guest sign-in, auto login restores that last session instead of making another.
		// Only the fake-guest callback carries an id, its readable identifier.
		login.toAutoLogin();
		String guest = currentId();
		login.toLoginForFakeGuest();
		String fake = currentId();
		login.toAutoLogin();
		assertEquals(fake, currentId());
		assertNotEquals(guest, fake);
		// Built with the arguments the manager is expected to use, so its readable identifier
		// matches the printed callback.
		String fakeGuest = new IGGFakeGuest("com.ed", "jelly").getReadableIdentifier();
		assertEquals("[IggSdkCallBack(, 登录成功。), IggSdkCallBack(" + fakeGuest + ", 登录成功。), IggSdkCallBack(, 登录成功。)]",
				calls().toString());
		// The second entry under this log tag must be a SIGN_UP event whose JSON names the fake
		// guest's IGG id as userid.
		assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(1).msg.matches("SIGN_UP \\{.*\"userid\":\"" + fake + "\".*"));
	}

	@Test
	public void deviceGuestKeepsItsIggId() {
		login.toLoginForDevice();
		String first = sessionInfo("GUEST", false);
		String id = currentId();
		// Signing in the device guest twice keeps the same IGG id and reports the same unbound
		// GUEST line both times.
		login.toLoginForDevice();
		assertEquals(id, currentId());
		assertEquals("[" + first + ", " + sessionInfo("GUEST", false) + "]", calls().toString());
	}

	@Test
	public void registerGivesANewIggIdOnce() {
		String name = "knight" + System.nanoTime();
		login.toRegIggAccount(name, "pw", "k@example.com");
		login.toRegIggAccount(name, "pw2", "k@example.com");
		// A second registration of a taken name is refused with an empty id. An empty email is
		// rejected with a null id instead of an empty one.
		login.toRegIggAccount(name, "pw", "");
		assertTrue(calls().get(0).matches("IggSdkCallBack\\(\\d+, 注册成功。\\)"));
		assertEquals("[IggSdkCallBack(, 用户名已被占用。), IggSdkCallBack(null, 注册信息不能为空！)]",
				calls().subList(1, 3).toString());
	}

	@Test
	public void signInWithNameAndPassword() {
		String name = "queen" + System.nanoTime();
		login.toRegIggAccount(name, "pw", "q@example.com");
		String id = calls().get(0).split("[(,]")[1];
		login.toLoginIggAccount(name, "pw");
		assertEquals(id, currentId());
		// Name-and-password sign-in reports IGG_ACCOUNT, bound true. A wrong password then gives
		// an empty id, and an empty name gives a null id.
		assertEquals(sessionInfo("IGG_ACCOUNT", true), calls().get(1));
		login.toLoginIggAccount(name, "wrong");
		login.toLoginIggAccount("", "pw");
		assertEquals("[IggSdkCallBack(, 帐号密码不匹配。), IggSdkCallBack(null, 登录信息不能为空！)]",
				calls().subList(2, 4).toString());
	}
}
