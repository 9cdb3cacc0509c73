package com.syvitia.sdk.account;

/**
 * Stand-in for the maker's SDK (not served by any registry): how a session was signed in.
 */
public enum IGGLoginType {
	GUEST, IGG_ACCOUNT, GOOGLE_PLAY
}
