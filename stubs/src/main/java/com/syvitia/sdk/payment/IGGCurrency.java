package com.syvitia.sdk.payment;

/**
 * Stand-in for the maker's SDK currencies (not served by any registry).
 */
public class IGGCurrency {

	public enum Currency {
		USD, TWD
	}
}
