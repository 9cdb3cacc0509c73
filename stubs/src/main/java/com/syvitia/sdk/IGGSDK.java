package com.syvitia.sdk;

import android.content.Context;

/**
 * Stand-in for the maker's SDK entry point (not served by any registry): holds the game id and
 * the application context that the other stand-ins read.
 */
public class IGGSDK {

	private static final IGGSDK instance = new IGGSDK();

	private String gameId;
	private Context application;

	public static IGGSDK sharedInstance() {
		return instance;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public Context getApplication() {
		return application;
	}

	public void setApplication(Context application) {
		this.application = application;
	}
}
