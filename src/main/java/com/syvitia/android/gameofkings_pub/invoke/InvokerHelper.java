/*
 * Declares the bridge from Java into the game: every method is static native, so calling one
 * before the game's native library has linked these symbols throws UnsatisfiedLinkError.
 */
package com.syvitia.android.gameofkings_pub.invoke;

/**
 * Calls into the game: each method is implemented by the game's native code.
 */
public class InvokerHelper {

	public static native void PassVolume(int volume);

	/**
	 * The voice tests expect length to equal the recorded byte count, e.g. 3 for the three-byte
	 * recording {1, 2, 3}.
	 */
	public static native void SendVoiceData(byte[] voice, int length, int seconds);

	public static native void PlayVoiceEndCallback();

	public static native void BindAccountCallBack(boolean isSuccess, int code);

	public static native void IggSdkCallBack(String iggId, String msg);

	public static native void IggSdkCallBackSessionInfo(String iggId, String accessKey,
			String loginType, String msg, boolean hasBind);

	public static native void PassProductJsonData(String productJsonData);
}
