package com.syvitia.android.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.android.im.sdk.callback.ILinkAPIEventHandler;
import com.syvitia.android.im.sdk.callback.LinkSDKErrorCallBack;
import com.syvitia.android.im.sdk.global.GlobalConst;
import com.syvitia.android.im.sdk.manager.ErrorCodeMng;
import com.syvitia.android.im.sdk.utils.JsonUtils;
import com.syvitia.android.im.sdk.utils.LinkSDKUtils;

import java.util.HashMap;

/**
 * Singleton. getInstance is synchronized, so only one instance is ever created.
 */
public class LinkSDK {
	private static LinkSDK mLinkSDK = null;

	public static synchronized LinkSDK getInstance() {
		if (mLinkSDK == null) {
			mLinkSDK = new LinkSDK();
		}
		return mLinkSDK;
	}

	private LinkSDK() {
	}

	/**
	 * to open liveChat service
	 * 
	 * @param c
	 * @param errorCallBack
	 * @param appChatId
	 */

	public void openLiveChatService(Context c,
			LinkSDKErrorCallBack errorCallBack, String appChatId) {
		// initData runs first, even when arguments are null, so it always runs before any error is
		// reported.
		GlobalConst.initData(c, errorCallBack);
		// Checks run in order and the first failure sets the code. 0 means the chat service was
		// started, and any other code goes to ErrorCodeMng.
		int errorcode = 0;
		if (c == null) {
			errorcode = 3;
		} else if (TextUtils.isEmpty(appChatId)) {
			errorcode = 7;

		} else if (errorCallBack == null) {
			errorcode = 5;

		} else if (!JsonUtils.checkParams(appChatId)) {

			errorcode = 6;

		} else if (!LinkSDKUtils.isInStallLink()) {
			// When Link is not installed, a download page built from appChatId is shown, and error
			// 2 is still reported.
			errorcode = 2;
			Log.e("LinkSDK", "not install :showWebViewByURL this error will be dealed with by SDK");
            LinkSDKUtils.showWebViewByURL(JsonUtils.getDowloadUrl(appChatId));
		} else if (LinkSDKUtils.getVersion() < 10085) {
			errorcode = 1;

		} else {
			LinkSDKUtils.startOnLineService(appChatId);
		}
		if (errorcode != 0) {
			ErrorCodeMng.getInstance().callErrorFound(errorcode);
		}
	}

    /**
     * to call back callBack
     * 
     * @param mIntent
     * @param mEventHandler
     */
    public void handleIntent(Intent mIntent, ILinkAPIEventHandler mEventHandler) {
        // A null intent or handler does nothing. A missing share_resp_code extra is reported as
        // -1.
        if (mIntent != null && mEventHandler != null) {
            int errorCode = mIntent.getIntExtra("share_resp_code", -1);
            mEventHandler.onResp(errorCode,
                    ErrorCodeMng.getInstance().getErrorMsg(errorCode));
        }

    }

    /**
     * 
     * Share data to Link SDK business interface
     * 
     * @param c
     *            call new Activity using a context
     * @param errorCallBack
     *            callBack
     * @param data Package information
     */

    public void openShareBySNSService(Context c,
            LinkSDKErrorCallBack errorCallBack, HashMap<String, String> data) {
        openShareService(c, errorCallBack, data, "sns");

    }

    /**
     * 
     * @param c
     *            call new Activity using a context
     * @param errorCallBack
     *            callBack
     * @param data Package information
     */
    public void openShareByChatService(Context c,
            LinkSDKErrorCallBack errorCallBack, HashMap<String, String> data) {
        openShareService(c, errorCallBack, data, "chat");
    }

    /**
     * Shared path for both share types. The checks run in order, and the first failure decides the
     * reported code.
     */
    private void openShareService(Context c,
            LinkSDKErrorCallBack errorCallBack, HashMap<String, String> data,
            String shareType) {
        GlobalConst.initData(c, errorCallBack);
        int errorcode = 0;
        if (c == null) {
            errorcode = 3;

        } else if (data == null || TextUtils.isEmpty(data.get("text"))
                && TextUtils.isEmpty(data.get("images"))
                && TextUtils.isEmpty(data.get("video"))
                && TextUtils.isEmpty(data.get("url"))) {
            // Reached when data is null or when text, images, video and url are all empty, because
            // && binds tighter than ||.
            errorcode = 9;

        } else if ((errorcode = LinkSDKUtils.getCheckParams(data)) != 0) {
            // errorcode already holds the parameter check result
        } else if (LinkSDKUtils.txtExceedNumber(data.get("text"))) {
            errorcode = 18;
        } else if (LinkSDKUtils.imgExceedNumber(data.get("images"))) {
            errorcode = 10;
        } else if (LinkSDKUtils.fileExceedSize(data.get("video"))) {
            errorcode = 15;
        } else if (shareType == "sns"
                && !TextUtils.isEmpty(data.get("video"))) {
            // == compares references. It matches because the SNS caller passes the literal "sns".
            // SNS shares reject any video.
            errorcode = 19;
        } else if (errorCallBack == null) {
            // Here the callback is checked only after the data checks, unlike openLiveChatService.
            errorcode = 5;
        } else if (!LinkSDKUtils.isInStallLink()) {
            errorcode = 2;
            Log.e("LinkSDK", "not install :showWebViewByURL this error will be dealed with by SDK");
            LinkSDKUtils.showWebViewByURL("http://linkmessenger.com");
        } else if (LinkSDKUtils.getVersion() < 10087) {
            errorcode = 1;
        } else {
            // Adds app_package and app_name to the caller's map. If the package lookup throws,
            // neither key is added, but sharing still starts.
            try {
                data.put("app_package",
                        c.getPackageManager().getPackageInfo(
                                c.getPackageName(), 0).packageName);
                data.put("app_name", LinkSDKUtils.getApplicationName(c));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            LinkSDKUtils.startShareService(JsonUtils.creatJson(data), shareType);
        }
        if (errorcode != 0) {
            ErrorCodeMng.getInstance().callErrorFound(errorcode);
        }
    }

}
