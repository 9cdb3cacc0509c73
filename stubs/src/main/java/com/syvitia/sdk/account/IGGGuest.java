package com.syvitia.sdk.account;

/**
 * Stand-in for the maker's SDK (not served by any registry): a guest identity that an account
 * can be signed in with.
 */
public abstract class IGGGuest {

	public abstract String getReadableIdentifier();
}
