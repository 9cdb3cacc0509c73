package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry).
 */
public interface TapjoyViewNotifier {
	void viewWillOpen(int viewType);

	void viewDidOpen(int viewType);

	void viewWillClose(int viewType);

	void viewDidClose(int viewType);
}
