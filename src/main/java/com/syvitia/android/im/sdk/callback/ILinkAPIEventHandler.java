/*
 * Receives the result code and message that handleIntent extracts.
 */
package com.syvitia.android.im.sdk.callback;

public interface ILinkAPIEventHandler {
	public void onResp(int errorCode, String errorMsg);
}
