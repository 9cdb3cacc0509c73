package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry).
 */
public interface TapjoyVideoNotifier {
	void videoStart();

	void videoComplete();

	void videoError(int statusCode);
}
