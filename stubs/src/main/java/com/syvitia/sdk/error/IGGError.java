package com.syvitia.sdk.error;

/**
 * Stand-in for the maker's SDK error (not served by any registry): code 0 is no error.
 */
public class IGGError {

	private final int code;
	private final String description;

	public IGGError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public boolean isNone() {
		return code == 0;
	}
}
