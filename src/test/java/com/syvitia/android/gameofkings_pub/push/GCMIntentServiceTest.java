/*
 * Delivers a push intent with a "message" extra to GCMIntentService and checks that a notification
 * carrying that text is posted.
 */
package com.syvitia.android.gameofkings_pub.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.syvitia.android.gameofkings_pub.GameTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class GCMIntentServiceTest extends GameTest {

	@Test
	public void pushPostsItsMessage() throws Exception {
		Intent push = new Intent(activity, GCMIntentService.class).putExtra("message", "hi");
		// resolveService finds the service only if it is declared in the manifest, so a real
		// intent would reach it.
		assertNotNull(activity.getPackageManager().resolveService(push, 0));
		IntentService s = Robolectric.buildService(GCMIntentService.class, push).create()
				.startCommand(0, 1).get();
		// IntentService handles intents on the worker looper held in its private mServiceLooper
		// field; idling that looper runs the work before the notification is read.
		Field f = IntentService.class.getDeclaredField("mServiceLooper");
		f.setAccessible(true);
		shadowOf((Looper) f.get(s)).idle();
		Notification n = shadowOf(activity.getSystemService(NotificationManager.class))
				.getAllNotifications().get(0);
		assertEquals("hi", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
