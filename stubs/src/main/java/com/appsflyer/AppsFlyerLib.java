package com.appsflyer;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's event tracking (the registry serves only AARs without this static
 * trackEvent): each event is written to the log under the tag "AppsFlyer" instead of being sent.
 */
public class AppsFlyerLib {

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyer", eventName + " " + new JSONObject(eventValues));
	}
}
