package com.syvitia.sdk.promotion.model;

import org.json.JSONObject;

/**
 * Stand-in for the maker's promotion SDK (not served by any registry): one promotion, read from
 * the data file; its banner lies on the promotion server.
 */
public class IGGShowcase {

	private final JSONObject json;
	private final String server;

	public IGGShowcase(JSONObject json, String server) {
		this.json = json;
		this.server = server;
	}

	public String getId() {
		return json.optString("id");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public String getContent() {
		return json.optString("content");
	}

	public IGGReward getReward() {
		return new IGGReward(json.optString("reward"));
	}

	public String getTargetURL() {
		return json.optString("targetURL");
	}

	public String getBannerImageURL() {
		return server + json.optString("banner");
	}
}
