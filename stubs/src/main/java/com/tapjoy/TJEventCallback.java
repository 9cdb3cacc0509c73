package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry).
 */
public interface TJEventCallback {
	void sendEventCompleted(TJEvent event, boolean contentAvailable);

	void sendEventFail(TJEvent event, TJError error);

	void contentIsReady(TJEvent event, int placement);

	void contentDidShow(TJEvent event);

	void contentDidDisappear(TJEvent event);

	void didRequestAction(TJEvent event, TJEventRequest request);
}
