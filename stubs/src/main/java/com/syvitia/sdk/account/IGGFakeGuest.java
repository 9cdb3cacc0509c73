package com.syvitia.sdk.account;

/**
 * Stand-in for the maker's SDK (not served by any registry): a guest whose identifier is made
 * from the two given parts.
 */
public class IGGFakeGuest extends IGGGuest {

	private final String identifier;

	public IGGFakeGuest(String domain, String name) {
		this.identifier = domain + "." + name;
	}

	@Override
	public String getReadableIdentifier() {
		return identifier;
	}
}
