package com.syvitia.sdk;

/**
 * Stand-in for the maker's SDK constants (not served by any registry).
 */
public class IGGSDKConstant {

	/** The data centre that a storage is kept in. */
	public enum IGGIDC {
		SND
	}
}
