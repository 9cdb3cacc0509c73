package com.syvitia.sdk.promotion;

import android.content.Context;

import com.syvitia.sdk.promotion.listener.IGGInitializationListener;
import com.syvitia.sdk.promotion.listener.IGGShowcaseLoadingListener;
import com.syvitia.sdk.promotion.model.IGGShowcase;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's promotion service (not served by any registry). Showcases come from
 * the data file showcases.json beside this class; their banners from the server that the system
 * property "igg.promotion.server" names (default http://localhost:8080). A showcase dismissed
 * forever is not loaded again for that game and IGG id.
 */
public class IGGPromotionService {

	public static final String ERROR_NO_SHOWCASE = "P100";
	public static final String ERROR_DATA = "P101";

	private static final Set<String> dismissed = new HashSet<String>();

	private final String gameId;
	private final String iggId;

	public IGGPromotionService(String gameId, String iggId) {
		this.gameId = gameId;
		this.iggId = iggId;
	}

	public void initialize(Context context, IGGInitializationListener listener) {
		listener.onInitializeFinished(this);
	}

	/** Loads the first showcase that was not dismissed forever. */
	public void loadShowcase(IGGShowcaseLoadingListener listener) {
		String server = System.getProperty("igg.promotion.server", "http://localhost:8080");
		JSONArray showcases;
		try (InputStream in = IGGPromotionService.class.getResourceAsStream("showcases.json")) {
			showcases = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			listener.onShowcaseLoaded(null, ERROR_DATA, e.toString());
			return;
		}
		for (int i = 0; i < showcases.length(); i++) {
			IGGShowcase showcase = new IGGShowcase(showcases.optJSONObject(i), server);
			synchronized (dismissed) {
				if (dismissed.contains(key(showcase))) {
					continue;
				}
			}
			listener.onShowcaseLoaded(showcase, null, null);
			return;
		}
		listener.onShowcaseLoaded(null, ERROR_NO_SHOWCASE, "no showcase to show");
	}

	/** Records that the showcase is not to be shown again, then runs onDone when given. */
	public void onDismissForever(IGGShowcase showcase, Runnable onDone) {
		synchronized (dismissed) {
			dismissed.add(key(showcase));
		}
		if (onDone != null) {
			onDone.run();
		}
	}

	private String key(IGGShowcase showcase) {
		return gameId + "/" + iggId + "/" + showcase.getId();
	}
}
