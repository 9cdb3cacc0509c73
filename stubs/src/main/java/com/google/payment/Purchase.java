package com.google.payment;

/**
 * Stand-in for the store's purchase record (not served by any registry), handed to the billing
 * listeners.
 */
public class Purchase {

	private final String sku;
	private final String orderId;

	public Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}
}
