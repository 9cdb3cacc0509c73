package com.syvitia.sdk.account;

import java.util.UUID;

/**
 * Stand-in for the maker's SDK (not served by any registry): this device's guest, whose
 * identifier stays the same for the whole run.
 */
public class IGGDeviceGuest extends IGGGuest {

	private static final String DEVICE_ID = "device-" + UUID.randomUUID();

	@Override
	public String getReadableIdentifier() {
		return DEVICE_ID;
	}
}
