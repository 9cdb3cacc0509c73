/*
 * Tests GooglePurchaseHelper on top of the SDK's IGGPayment. Each test signs in the device guest
 * and initialises payment with its IGG id, which loads the product catalogue and passes it to the
 * game as JSON. IGGPayment.setBillingPaid decides whether a purchase is paid. Revenue tracking is
 * read from the log entries collected by events().
 */
package com.syvitia.android.gameofkings_pub.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvitia.android.gameofkings_pub.GameTest;
import com.syvitia.android.gameofkings_pub.manager.LoginManager;
import com.syvitia.sdk.account.IGGAccountSession;
import com.syvitia.sdk.payment.IGGPayment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class GooglePurchaseHelperTest extends GameTest {

	private final GooglePurchaseHelper helper = GooglePurchaseHelper.getInstance();

	@Before
	public void signInAndInit() {
		// Reset first because the flag is static, and a paid test would otherwise make later
		// purchases succeed.
		IGGPayment.setBillingPaid(false);
		LoginManager.getInstance().toLoginForDevice();
		helper.initGooglePay(IGGAccountSession.currentSession.getIGGId());
	}

	private static List<ShadowLog.LogItem> events() {
		return ShadowLog.getLogsForTag("AppsFlyer");
	}

	private static double revenue(int i) throws Exception {
		String msg = events().get(i).msg;
		assertTrue(msg, msg.startsWith("af_purchase "));
		// Each message is "af_purchase " followed by JSON, and substring(12) skips those 12
		// characters.
		return new JSONObject(msg.substring(12)).getDouble("af_revenue");
	}

	@Test
	public void initPassesCatalogueToGame() throws Exception {
		// The catalogue is the last native call made by the initialisation in @Before.
		String line = calls().get(calls().size() - 1);
		assertTrue(line, line.startsWith("PassProductJsonData("));
		// substring(20, length - 1) strips "PassProductJsonData(", which is 20 characters, and the
		// closing parenthesis.
		JSONArray items = new JSONArray(line.substring(20, line.length() - 1));
		String[] prices = {"1.99", "4.99", "9.99", "19.99", "49.99", "99.99"};
		assertEquals(6, items.length());
		for (int i = 0; i < 6; i++) {
			// Ids run consecutively from 11163; e.g. the third, 11165, costs 9.99, the revenue
			// later tracked for that id.
			assertEquals(String.valueOf(11163 + i), items.getJSONObject(i).getString("pc_id"));
			assertEquals(prices[i], items.getJSONObject(i).getString("pcc_price_usd"));
		}
	}

	@Test
	public void unreadableCatalogueShowsLoadFailed() throws Exception {
		// The catalogue is items.json next to IGGPayment on the classpath. Renaming it makes the
		// load fail, and the finally renames it back even if init throws, so other tests still
		// find it.
		File file = new File(IGGPayment.class.getResource("items.json").toURI());
		File moved = new File(file.getPath() + ".off");
		assertTrue(file.renameTo(moved));
		calls().clear();
		try {
			helper.initGooglePay(IGGAccountSession.currentSession.getIGGId());
		} finally {
			assertTrue(moved.renameTo(file));
		}
		assertEquals("Goods load failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(calls().isEmpty());
	}

	@Test
	public void unpaidPurchaseFails() {
		helper.toPay("11165");
		assertEquals("Purchase Failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(events().isEmpty());
	}

	@Test
	public void paidPurchaseTracksRevenueFromTable() throws Exception {
		IGGPayment.setBillingPaid(true);
		helper.toPay("11165");
		// A known id tracks its table price, 9.99 for 11165. An unknown id still succeeds but
		// tracks revenue 0.
		helper.toPay("99999");
		assertEquals("Purchase Success!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, events().size());
		assertEquals(9.99, revenue(0), 1e-6);
		assertEquals(0, revenue(1), 0);
	}

	@Test
	public void noPaymentBeforePreparationSucceeded() throws Exception {
		// Clearing paymentReady and initialising with an empty id leaves payment unprepared. The
		// purchase is then refused with exactly one toast and no purchase flow.
		setStatic(GooglePurchaseHelper.class, "paymentReady", false);
		helper.initGooglePay("");
		helper.toPay("11165");
		assertEquals("Init Failed! Can't purchase!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
