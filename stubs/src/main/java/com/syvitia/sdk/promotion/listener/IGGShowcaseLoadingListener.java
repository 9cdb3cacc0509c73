package com.syvitia.sdk.promotion.listener;

import com.syvitia.sdk.promotion.model.IGGShowcase;

/**
 * Stand-in for the maker's promotion SDK (not served by any registry): showcase is null when
 * there is none to show.
 */
public interface IGGShowcaseLoadingListener {
	void onShowcaseLoaded(IGGShowcase showcase, String errorCode, String errorDescription);
}
