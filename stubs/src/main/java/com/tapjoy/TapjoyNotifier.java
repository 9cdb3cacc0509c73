package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry).
 */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int currencyAmount);

	void getUpdatePointsFailed(String error);
}
