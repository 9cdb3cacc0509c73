package com.syvitia.sdk.account;

/**
 * Stand-in for the maker's sign-in API (not served by any registry), on the in-memory
 * IGGAccountServer. Listeners are called on the caller's thread.
 */
public class IGGAccountLogin {

	public interface LoginListener {
		void onLoginFinished(IGGAccountSession session);

		void onLocalSessionExpired(boolean isExpired, IGGAccountSession session);
	}

	public interface IGGLoginListener {
		void onLoginFinished(IGGAccountSession session, String errorCode, String errorDetail);
	}

	public interface IGGRegisterListener {
		void onRegisterFinished(String iggID, String errorCode, String errorDetail);
	}

	/** Signs in again the account of this device's last session, or the device's guest. */
	public void login(LoginListener listener) {
		IGGAccountServer.Account account = IGGAccountServer.current();
		if (account == null) {
			loginAsGuest(new IGGDeviceGuest(), listener);
		} else {
			listener.onLoginFinished(IGGAccountServer.signIn(account,
					IGGAccountSession.currentSession.getLoginType()));
		}
	}

	public void loginAsGuest(IGGGuest guest, LoginListener listener) {
		final String identifier = guest.getReadableIdentifier();
		IGGAccountServer.Account account;
		synchronized (IGGAccountServer.class) {
			account = IGGAccountServer.find(a -> a.guests.contains(identifier));
			if (account == null) {
				account = IGGAccountServer.create();
				account.guests.add(identifier);
			}
		}
		listener.onLoginFinished(IGGAccountServer.signIn(account, IGGLoginType.GUEST));
	}

	public void registerIGGAccount(final String userName, String password, String email,
			IGGRegisterListener listener) {
		if (userName == null) {
			listener.onRegisterFinished("0", "B101", "user name is missing");
		} else if (password == null) {
			listener.onRegisterFinished("0", "B103", "password is missing");
		} else {
			IGGAccountServer.Account account;
			synchronized (IGGAccountServer.class) {
				if (IGGAccountServer.byName(userName) != null) {
					account = null;
				} else {
					account = IGGAccountServer.create();
					account.name = userName;
					account.password = password;
					account.email = email;
				}
			}
			if (account == null) {
				listener.onRegisterFinished("0", "B102", "user name is taken");
			} else {
				listener.onRegisterFinished(account.iggId, null, null);
			}
		}
	}

	public void loginWithIGGAccount(final String userName, final String password,
			IGGLoginListener listener) {
		IGGAccountServer.Account account = IGGAccountServer.byCredentials(userName, password);
		if (account == null) {
			listener.onLoginFinished(null, "B101", "user name and password do not match");
		} else {
			listener.onLoginFinished(IGGAccountServer.signIn(account, IGGLoginType.IGG_ACCOUNT), null, null);
		}
	}

	/** Signs in the account that the given Google account is bound to. */
	public void loginWithGooglePlay(final String googleAccount, IGGLoginListener listener) {
		IGGAccountServer.Account account = IGGAccountServer.byGoogle(googleAccount);
		if (account == null) {
			listener.onLoginFinished(null, "B101", "no account is bound to " + googleAccount);
		} else {
			listener.onLoginFinished(IGGAccountServer.signIn(account, IGGLoginType.GOOGLE_PLAY), null, null);
		}
	}
}
