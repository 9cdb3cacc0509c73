package com.syvitia.sdk.battle;

import com.syvitia.sdk.IGGStorage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the maker's battle record downloader (not served by any registry): copies a
 * stored file into the target folder under its unique name.
 */
public class IGGBattleRecordDownloader {

	public static final int ERROR_IO = 1;
	public static final int ERROR_NOT_FOUND = 404;

	public interface IGGBattleRecordDownloaderListener {
		void onDownloadFinished(IGGBattleRecord recordFile);

		void onDownloadFailed(String uniqueName, int errorCode, String errorMessage);
	}

	private final String gameId;
	private final IGGStorage storage;

	public IGGBattleRecordDownloader(String gameId, IGGStorage storage) {
		this.gameId = gameId;
		this.storage = storage;
	}

	public void download(String uniqueName, String targetDirectory,
			IGGBattleRecordDownloaderListener listener) {
		File stored = new File(storage.folder(gameId), uniqueName);
		if (!stored.isFile()) {
			listener.onDownloadFailed(uniqueName, ERROR_NOT_FOUND, "not stored");
			return;
		}
		File target = new File(targetDirectory, uniqueName);
		try {
			target.getParentFile().mkdirs();
			Files.copy(stored.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			listener.onDownloadFailed(uniqueName, ERROR_IO, e.toString());
			return;
		}
		listener.onDownloadFinished(new IGGBattleRecord(target));
	}
}
