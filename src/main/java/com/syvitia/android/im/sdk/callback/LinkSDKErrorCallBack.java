package com.syvitia.android.im.sdk.callback;

/**
 * when you call any SDK API and error is happen, the error code,
 * error message will be passed by SDK
 */
public interface LinkSDKErrorCallBack {
	/**
	 * LinkSDK passes this callback to GlobalConst.initData before checking any argument.
	 */
	public void onGetError( int errorCode,String errorMsg);
}
