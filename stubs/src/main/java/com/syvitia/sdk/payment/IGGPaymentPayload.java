package com.syvitia.sdk.payment;

/**
 * Stand-in for the maker's SDK (not served by any registry): who a purchase is for.
 */
public class IGGPaymentPayload {

	private String serverId;
	private String iggId;
	private String characterId;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setIggId(String iggId) {
		this.iggId = iggId;
	}

	public void setCharacterId(String characterId) {
		this.characterId = characterId;
	}
}
