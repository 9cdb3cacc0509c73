package com.syvitia.sdk.promotion.model;

/**
 * Stand-in for the maker's promotion SDK (not served by any registry): a showcase's reward.
 */
public class IGGReward {

	private final String rewardDisplay;

	IGGReward(String rewardDisplay) {
		this.rewardDisplay = rewardDisplay;
	}

	public String getRewardDisplay() {
		return rewardDisplay;
	}
}
