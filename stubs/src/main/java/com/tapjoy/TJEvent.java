package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry): a named event. The
 * stand-in has no event content, so a sent event completes without content.
 */
public class TJEvent {

	private final String name;
	private final TJEventCallback callback;
	private boolean preload;

	public TJEvent(Context context, String name, TJEventCallback callback) {
		this.name = name;
		this.callback = callback;
	}

	public void enablePreload(boolean preload) {
		this.preload = preload;
	}

	/**
	 * Unlike the real SDK, this asks no server for content and ignores the preload flag.
	 */
	public void send() {
		callback.sendEventCompleted(this, false);
	}
}
