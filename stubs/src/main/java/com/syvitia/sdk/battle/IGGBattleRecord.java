package com.syvitia.sdk.battle;

import java.io.File;

/**
 * Stand-in for the maker's SDK (not served by any registry): a battle record file.
 */
public class IGGBattleRecord {

	private final File file;

	public IGGBattleRecord(File file) {
		this.file = file;
	}

	File getFile() {
		return file;
	}

	public String getBaseName() {
		return file.getName();
	}
}
