package com.tapjoy;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry). Connecting succeeds for a
 * non-empty app id and secret key; the user's balance starts at 0 points. There is no offer wall
 * to show: it answers its notifier, opens and closes at once, and the view notifier hears both.
 */
public class TapjoyConnect {

	public static final String CURRENCY_NAME = "Tap Points";
	public static final int OFFER_WALL = 0;

	private static TapjoyConnect instance;

	private final String userId;
	private int points = 0;
	/**
	 * Unlike the real SDK, which calls these when points are earned or a video plays, this stub
	 * stores the earned-points and video notifiers but never calls them.
	 */
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	private TapjoyViewNotifier viewNotifier;
	private TapjoyVideoNotifier videoNotifier;

	private TapjoyConnect(String userId) {
		this.userId = userId;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey)) {
			notifier.connectFail();
			return;
		}
		instance = new TapjoyConnect(String.valueOf(flags.get("user_id")));
		notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		this.earnedPointsNotifier = notifier;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		this.viewNotifier = notifier;
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
		this.videoNotifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public void showOffers(TapjoyOffersNotifier notifier) {
		notifier.getOffersResponse();
		if (viewNotifier != null) {
			viewNotifier.viewWillOpen(OFFER_WALL);
			viewNotifier.viewDidOpen(OFFER_WALL);
			viewNotifier.viewWillClose(OFFER_WALL);
			viewNotifier.viewDidClose(OFFER_WALL);
		}
	}
}
