package com.syvitia.sdk.account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the maker's sign-in server (not served by any registry): accounts kept in memory,
 * IGG ids given in order.
 */
class IGGAccountServer {

	static class Account {
		final String iggId;
		String name;
		String password;
		String email;
		String googleAccount;
		final Set<String> guests = new HashSet<String>();

		Account(String iggId) {
			this.iggId = iggId;
		}

		boolean isBound() {
			return name != null || googleAccount != null;
		}
	}

	private static final List<Account> accounts = new ArrayList<Account>();
	private static long lastIggId = 10000000L;

	static synchronized Account find(Predicate<Account> test) {
		for (Account account : accounts) {
			if (test.test(account)) {
				return account;
			}
		}
		return null;
	}

	static Account byName(final String name) {
		return find(a -> a.name != null && a.name.equals(name));
	}

	static Account byGoogle(final String googleAccount) {
		return find(a -> a.googleAccount != null && a.googleAccount.equals(googleAccount));
	}

	/** The account with that name when the password matches it, else null. */
	static Account byCredentials(String name, String password) {
		Account account = byName(name);
		return account != null && account.password.equals(password) ? account : null;
	}

	static synchronized Account create() {
		Account account = new Account(String.valueOf(++lastIggId));
		accounts.add(account);
		return account;
	}

	/** Opens a new session on the account and makes it the current one. */
	static IGGAccountSession signIn(Account account, IGGLoginType loginType) {
		IGGAccountSession.currentSession = new IGGAccountSession(account.iggId,
				UUID.randomUUID().toString(), loginType, account.isBound());
		return IGGAccountSession.currentSession;
	}

	/** The account of the current session, or null when there is none. */
	static Account current() {
		final IGGAccountSession session = IGGAccountSession.currentSession;
		return session == null ? null : find(a -> a.iggId.equals(session.getIGGId()));
	}
}
