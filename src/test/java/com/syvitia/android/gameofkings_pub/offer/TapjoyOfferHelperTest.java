/*
 * Launches TapjoyOfferHelper after a device sign-in and captures System.out while it is set up. It
 * checks that the screen closes its dialog, finishes itself and prints the point balance.
 */
package com.syvitia.android.gameofkings_pub.offer;

import static org.junit.Assert.*;

import com.syvitia.android.gameofkings_pub.GameTest;
import com.syvitia.android.gameofkings_pub.manager.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TapjoyOfferHelperTest extends GameTest {

	@Test
	public void opensOfferWallAndFinishes() {
		LoginManager.getInstance().toLoginForDevice();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each print into the buffer. The finally restores the real System.out
		// even if setup throws, so later tests still print normally.
		System.setOut(new PrintStream(printed, true));
		TapjoyOfferHelper helper;
		try {
			helper = Robolectric.buildActivity(TapjoyOfferHelper.class).setup().get();
		} finally {
			System.setOut(out);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(helper.isFinishing());
		assertTrue(printed.toString().contains("Tap Points: 0"));
	}
}
