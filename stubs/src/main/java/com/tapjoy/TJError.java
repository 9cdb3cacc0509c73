package com.tapjoy;

/**
 * Stand-in for the Tapjoy offer wall SDK (not served by any registry): why an event failed.
 */
public class TJError {

	public final String message;

	public TJError(String message) {
		this.message = message;
	}
}
