/*
 * Runs IggOffer's promotion dialog against a local HTTP server that serves the banner image, found
 * through the igg.promotion.server system property. AsyncTasks run inline and the main looper is
 * idled, so after promote() the dialog is built and the banner is loaded. Each test signs in a
 * newly registered account because a dismissed showcase is remembered per account.
 */
package com.syvitia.android.gameofkings_pub.offer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syvitia.android.gameofkings_pub.GameTest;
import com.syvitia.android.gameofkings_pub.R;
import com.syvitia.android.gameofkings_pub.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class IggOfferTest extends GameTest {

	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		byte[] png = getClass().getResourceAsStream("/banner.png").readAllBytes();
		// Port 0 lets the system pick a free port, read back through getAddress() for the
		// property.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/promotion/spring-pack.png", x -> {
			// The declared length equals the PNG size so the client reads the whole image; close()
			// ends the exchange.
			x.sendResponseHeaders(200, png.length);
			x.getResponseBody().write(png);
			x.close();
		});
		server.start();
		System.setProperty("igg.promotion.server", "http://localhost:" + server.getAddress().getPort());
		// Runs each AsyncTask on the calling thread, so the banner download happens inside
		// iggPromotion().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		signIn();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** A new account, so no showcase was dismissed for it yet. */
	private static void signIn() {
		String name = "u" + System.nanoTime();
		LoginManager.getInstance().toRegIggAccount(name, "pw", "e@x");
		LoginManager.getInstance().toLoginIggAccount(name, "pw");
	}

	private Dialog promote() {
		new IggOffer(activity).iggPromotion();
		shadowOf(Looper.getMainLooper()).idle();
		// getLatestDialog returns the last dialog ever shown, so when no new dialog appears it
		// still returns the previous one.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void showsShowcaseAndViewOpensTarget() {
		Dialog d = promote();
		assertTrue(d.isShowing());
		assertEquals("Spring Pack", text(d, R.id.editText1));
		assertEquals("Gems, food and a week of speed-ups for your castle.", text(d, R.id.editText2));
		assertEquals("550 Gems + 7 days of speed-ups", text(d, R.id.editText3));
		ImageView banner = d.findViewById(R.id.imageView1);
		// An 8-pixel-wide bitmap shows that the served image was decoded into the view.
		assertEquals(8, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		d.findViewById(R.id.button1).performClick();
		assertFalse(d.isShowing());
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://www.example.com/promotions/spring-pack", i.getDataString());
	}

	@Test
	public void closedShowcaseComesBackAndDismissedOneDoesNot() {
		Dialog d = promote();
		// button3 only closes the dialog, so the next promote() shows it again. button2 dismisses
		// the showcase for this account, after which no new dialog is made.
		d.findViewById(R.id.button3).performClick();
		assertFalse(d.isShowing());
		d = promote();
		assertTrue("closed for now: shown again", d.isShowing());
		d.findViewById(R.id.button2).performClick();
		assertFalse(d.isShowing());
		assertSame("no showcase: no dialog", d, promote());
	}

	@Test
	public void malformedBannerAddressShowsNoImage() {
		// Without a protocol the banner address is not a valid URL. The dialog still shows, with a
		// BitmapDrawable that holds no bitmap.
		System.setProperty("igg.promotion.server", "no-protocol");
		Dialog d = promote();
		assertTrue(d.isShowing());
		ImageView banner = d.findViewById(R.id.imageView1);
		assertNull(((BitmapDrawable) banner.getDrawable()).getBitmap());
	}
}
