package com.syvitia.sdk;

import java.io.File;

/**
 * Stand-in for the maker's battle record storage server (not served by any registry): keeps the
 * files on this machine, in the application's files folder, one folder per data centre and game id.
 */
public class IGGStorage {

	private final IGGSDKConstant.IGGIDC idc;

	public IGGStorage(IGGSDKConstant.IGGIDC idc) {
		this.idc = idc;
	}

	/** The folder that holds the given game's files, made when missing. */
	public File folder(String gameId) {
		File folder = new File(IGGSDK.sharedInstance().getApplication().getFilesDir(),
				"igg_storage/" + idc.name().toLowerCase() + "/" + gameId);
		folder.mkdirs();
		return folder;
	}
}
