package com.syvitia.sdk.account;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.syvitia.sdk.IGGSDK;

/**
 * Stand-in for the maker's Google Play helper (not served by any registry): the device's Google
 * accounts.
 */
public class GooglePlay {

	public static String[] getLocalRegisteredEmails() {
		Account[] accounts = AccountManager.get(IGGSDK.sharedInstance().getApplication())
				.getAccountsByType("com.google");
		String[] emails = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++) {
			emails[i] = accounts[i].name;
		}
		return emails;
	}
}
