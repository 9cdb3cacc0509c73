package com.syvitia.sdk.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

/**
 * Stand-in for the maker's push service (not served by any registry): turns each received push,
 * its text in the extra "message", into a notification.
 */
public class IGGGCMIntentService extends IntentService {

	private static final String CHANNEL_ID = "igg_push";

	private static int nextNotificationId = 1;

	private final String senderId;

	public IGGGCMIntentService(String senderId) {
		super("IGGGCMIntentService");
		this.senderId = senderId;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String message = intent == null ? null : intent.getStringExtra("message");
		if (message == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(getPackageManager().getApplicationLabel(getApplicationInfo()))
				.setContentText(message)
				.setSubText(senderId)
				.setAutoCancel(true)
				.build();
		manager.notify(nextNotificationId++, notification);
	}
}
