package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry).
 */
public interface TapjoyConnectNotifier {
	void connectSuccess();

	void connectFail();
}
