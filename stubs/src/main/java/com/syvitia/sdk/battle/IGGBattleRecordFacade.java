package com.syvitia.sdk.battle;

import com.syvitia.sdk.IGGStorage;

/**
 * Stand-in for the maker's battle record API (not served by any registry): hands on to the
 * uploader and the downloader.
 */
public class IGGBattleRecordFacade {

	private final String gameId;
	private final IGGStorage storage;

	public IGGBattleRecordFacade(String gameId, IGGStorage storage) {
		this.gameId = gameId;
		this.storage = storage;
	}

	public void upload(IGGBattleRecord record, int retryTimes,
			IGGBattleRecordUploader.IGGBattleRecordUpladerListener listener) {
		new IGGBattleRecordUploader(gameId, storage).upload(record, retryTimes, listener);
	}

	public void download(String uniqueName, String targetDirectory,
			IGGBattleRecordDownloader.IGGBattleRecordDownloaderListener listener) {
		new IGGBattleRecordDownloader(gameId, storage).download(uniqueName, targetDirectory, listener);
	}
}
