package com.syvitia.sdk.promotion.listener;

import com.syvitia.sdk.promotion.IGGPromotionService;

/**
 * Stand-in for the maker's promotion SDK (not served by any registry).
 */
public interface IGGInitializationListener {
	void onInitializeFinished(IGGPromotionService promotionService);
}
