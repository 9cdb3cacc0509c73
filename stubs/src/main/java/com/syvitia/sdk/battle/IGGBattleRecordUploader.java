package com.syvitia.sdk.battle;

import com.syvitia.sdk.IGGStorage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the maker's battle record uploader (not served by any registry): stores the file
 * in the game's storage folder as "br_" + its name, retrying up to the given count.
 */
public class IGGBattleRecordUploader {

	public static final int ERROR_IO = 1;

	public interface IGGBattleRecordUpladerListener {
		void onUploadFinished(IGGBattleRecord recordFile, int retryCount);

		void onUplaoadFailed(IGGBattleRecord recordFile, int errorCode, String errorMessage);
	}

	private final String gameId;
	private final IGGStorage storage;

	public IGGBattleRecordUploader(String gameId, IGGStorage storage) {
		this.gameId = gameId;
		this.storage = storage;
	}

	/** Attempt 1 is the first try; retryTimes more follow while the copy fails. */
	public void upload(IGGBattleRecord record, int retryTimes, IGGBattleRecordUpladerListener listener) {
		File stored = new File(storage.folder(gameId), "br_" + record.getBaseName());
		IOException failure = null;
		for (int attempt = 1; attempt <= retryTimes + 1; attempt++) {
			try {
				Files.copy(record.getFile().toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
				listener.onUploadFinished(record, attempt);
				return;
			} catch (IOException e) {
				failure = e;
			}
		}
		listener.onUplaoadFailed(record, ERROR_IO, failure.toString());
	}
}
