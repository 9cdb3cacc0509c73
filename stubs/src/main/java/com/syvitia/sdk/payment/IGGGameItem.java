package com.syvitia.sdk.payment;

import org.json.JSONObject;

/**
 * Stand-in for the maker's SDK (not served by any registry): one item of the payment catalogue.
 */
public class IGGGameItem {

	private final JSONObject json;
	private final IGGItemPurchase purchase;

	IGGGameItem(JSONObject json) {
		this.json = json;
		this.purchase = new IGGItemPurchase(json.optDouble("usdPrice"));
	}

	public Integer getId() {
		return json.optInt("id");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public int getPoint() {
		return json.optInt("point");
	}

	public int getType() {
		return json.optInt("type");
	}

	public int getFlag() {
		return json.optInt("flag");
	}

	public double getCreditRate() {
		return json.optDouble("creditRate");
	}

	public int getFreePoint() {
		return json.optInt("freePoint");
	}

	public IGGItemPurchase getPurchase() {
		return purchase;
	}
}
