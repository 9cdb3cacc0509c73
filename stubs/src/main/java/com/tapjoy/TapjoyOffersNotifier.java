package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry).
 */
public interface TapjoyOffersNotifier {
	void getOffersResponse();

	void getOffersResponseFailed(String error);
}
