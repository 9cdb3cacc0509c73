package com.syvitia.android.gameofkings_pub.invoke;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's native side (the engine is not part of this project): gives
 * InvokerHelper's native methods a body that records each call as one line and prints it.
 */
@Implements(InvokerHelper.class)
public class ShadowInvokerHelper {

	/** Every call that reached the game, oldest first, e.g. "IggSdkCallBack(1, 登录成功。)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String method, Object... args) {
		String line = method + "(";
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			line += (i > 0 ? ", " : "") + (arg instanceof byte[] ? Arrays.toString((byte[]) arg) : arg);
		}
		line += ")";
		calls.add(line);
		System.out.println("game <- " + line);
	}

	@Implementation
	protected static void PassVolume(int volume) {
		record("PassVolume", volume);
	}

	@Implementation
	protected static void SendVoiceData(byte[] voice, int length, int seconds) {
		record("SendVoiceData", voice, length, seconds);
	}

	@Implementation
	protected static void PlayVoiceEndCallback() {
		record("PlayVoiceEndCallback");
	}

	@Implementation
	protected static void BindAccountCallBack(boolean isSuccess, int code) {
		record("BindAccountCallBack", isSuccess, code);
	}

	@Implementation
	protected static void IggSdkCallBack(String iggId, String msg) {
		record("IggSdkCallBack", iggId, msg);
	}

	@Implementation
	protected static void IggSdkCallBackSessionInfo(String iggId, String accessKey,
			String loginType, String msg, boolean hasBind) {
		record("IggSdkCallBackSessionInfo", iggId, accessKey, loginType, msg, hasBind);
	}

	@Implementation
	protected static void PassProductJsonData(String productJsonData) {
		record("PassProductJsonData", productJsonData);
	}
}
