package com.syvitia.sdk.account;

/**
 * Stand-in for the maker's SDK session (not served by any registry). Every sign-in of the
 * stand-in server sets currentSession.
 */
public class IGGAccountSession {

	public static IGGAccountSession currentSession;

	private final String iggId;
	private final String accesskey;
	private final IGGLoginType loginType;
	private final boolean hasBind;

	IGGAccountSession(String iggId, String accesskey, IGGLoginType loginType, boolean hasBind) {
		this.iggId = iggId;
		this.accesskey = accesskey;
		this.loginType = loginType;
		this.hasBind = hasBind;
	}

	public boolean isValid() {
		return iggId != null && accesskey != null;
	}

	public String getIGGId() {
		return iggId;
	}

	public String getAccesskey() {
		return accesskey;
	}

	public IGGLoginType getLoginType() {
		return loginType;
	}

	public boolean isHasBind() {
		return hasBind;
	}
}
