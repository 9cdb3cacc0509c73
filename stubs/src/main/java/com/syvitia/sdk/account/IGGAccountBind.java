package com.syvitia.sdk.account;

/**
 * Stand-in for the maker's account binding API (not served by any registry): binds the current
 * session's account on the in-memory IGGAccountServer. Error codes: B101 name and password do
 * not match, B102 name taken, B201 no session, B202 already bound.
 */
public class IGGAccountBind {

	public interface IGGBindListener {
		void onBindFinished(boolean isSuccess, String errorCode, String errorDetail);
	}

	/** Moves the current session's guests to the account with that name and password. */
	public void bindToExistingAccount(final String userName, final String password,
			IGGBindListener listener) {
		IGGAccountServer.Account target = IGGAccountServer.byCredentials(userName, password);
		synchronized (IGGAccountServer.class) {
			IGGAccountServer.Account account = IGGAccountServer.current();
			if (!bindable(account, listener)) {
				return;
			}
			if (target == null) {
				listener.onBindFinished(false, "B101", "user name and password do not match");
				return;
			}
			target.guests.addAll(account.guests);
			account.guests.clear();
			IGGAccountServer.signIn(target, IGGAccountSession.currentSession.getLoginType());
		}
		listener.onBindFinished(true, null, null);
	}

	/** Gives the current session's account a name, password and email. */
	public void bindToNewAccount(final String userName, String password, String email,
			IGGBindListener listener) {
		synchronized (IGGAccountServer.class) {
			IGGAccountServer.Account account = IGGAccountServer.current();
			if (!bindable(account, listener)) {
				return;
			}
			if (IGGAccountServer.byName(userName) != null) {
				listener.onBindFinished(false, "B102", "user name is taken");
				return;
			}
			account.name = userName;
			account.password = password;
			account.email = email;
			IGGAccountServer.signIn(account, IGGAccountSession.currentSession.getLoginType());
		}
		listener.onBindFinished(true, null, null);
	}

	/** Binds the current session's account to a Google account that no other account has. */
	public void bindToGooglePlay(final String googleAccount, IGGBindListener listener) {
		synchronized (IGGAccountServer.class) {
			IGGAccountServer.Account account = IGGAccountServer.current();
			if (!bindable(account, listener)) {
				return;
			}
			if (IGGAccountServer.byGoogle(googleAccount) != null) {
				listener.onBindFinished(false, "B202", googleAccount + " is bound to another account");
				return;
			}
			account.googleAccount = googleAccount;
			IGGAccountServer.signIn(account, IGGAccountSession.currentSession.getLoginType());
		}
		listener.onBindFinished(true, null, null);
	}

	private static boolean bindable(IGGAccountServer.Account account, IGGBindListener listener) {
		if (account == null) {
			listener.onBindFinished(false, "B201", "no session");
			return false;
		}
		if (account.isBound()) {
			listener.onBindFinished(false, "B202", "the session is already bound");
			return false;
		}
		return true;
	}
}
