/*
 * Singleton entry point for opening a live chat, or for sharing content, through the installed
 * Link messenger app. Each open method first stores the context and error callback in GlobalConst,
 * then runs its checks in a fixed order and stops at the first failure. It reports that one
 * nonzero code through ErrorCodeMng.callErrorFound, and only when every check passes does it hand
 * the request to LinkSDKUtils. handleIntent is the return path: it turns the result code carried
 * by an incoming Intent into an onResp call.
 */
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

public class LinkSDK {
	private static LinkSDK mLinkSDK = null;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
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
		// Runs before any check, so GlobalConst receives the context and callback even when they
		// are null.
		GlobalConst.initData(c, errorCallBack);
		// Zero means no error. The else-if chain sets at most one code, so a null context together
		// with a null callback reports only the context error.
		int errorcode = 0;
		if (c == null) {
			errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_CONTEXT;
		} else if (TextUtils.isEmpty(appChatId)) {
			errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_JSON;

		} else if (errorCallBack == null) {
			errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_CALL_BACK;

		} else if (!JsonUtils.checkParams(appChatId)) {

			errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_LINKID;

		} else if (!LinkSDKUtils.isInStallLink()) {
			// A missing app is reported as an error and also opens a web page at the download URL
			// taken from appChatId.
			errorcode = ErrorCodeMng.ERROR_CODE_LINK_NOT_INSTALL;
			Log.e("LinkSDK", "not install :showWebViewByURL this error will be dealed with by SDK");
            LinkSDKUtils.showWebViewByURL(JsonUtils.getDowloadUrl(appChatId));
		} else if (LinkSDKUtils.getVersion() < GlobalConst.GAME_MIN_VERSION) {
			errorcode = ErrorCodeMng.ERROR_CODE_LINK_VERSION_LOWER;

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
        if (mIntent != null && mEventHandler != null) {
            // An Intent without the result extra yields -1; a null intent or handler makes the
            // method do nothing.
            int errorCode = mIntent.getIntExtra(ErrorCodeMng.SHARE_RESP_CODE, -1);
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
        openShareService(c, errorCallBack, data, GlobalConst.MSG_TYPE_SNS);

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
        openShareService(c, errorCallBack, data, GlobalConst.MSG_TYPE_CHAT);
    }

    /**
     * Shared by both share methods; shareType only changes the SNS video rule and is forwarded to
     * startShareService. Unlike the live chat path, the null callback check comes after all data
     * checks.
     */
    private void openShareService(Context c,
            LinkSDKErrorCallBack errorCallBack, HashMap<String, String> data,
            String shareType) {
        GlobalConst.initData(c, errorCallBack);
        int errorcode = 0;
        if (c == null) {
            errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_CONTEXT;

        } else if (data == null || TextUtils.isEmpty(data.get(GlobalConst.TEXT))
                && TextUtils.isEmpty(data.get(GlobalConst.IMAGES))
                && TextUtils.isEmpty(data.get(GlobalConst.VIDEO))
                && TextUtils.isEmpty(data.get(GlobalConst.URL))) {
            // && binds tighter than ||, so this fails when data is null or when text, images,
            // video and URL are all empty; a map holding only a URL passes.
            errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_PARAMS;

        } else if ((errorcode = LinkSDKUtils.getCheckParams(data)) != 0) {
            // errorcode already holds the parameter check result
        } else if (LinkSDKUtils.txtExceedNumber(data.get(GlobalConst.TEXT))) {
            // Reached only when getCheckParams returned 0; a nonzero result from it stays in
            // errorcode and skips every later branch.
            errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_TXT;
        } else if (LinkSDKUtils.imgExceedNumber(data.get(GlobalConst.IMAGES))) {
            errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_IMAGES;
        } else if (LinkSDKUtils.fileExceedSize(data.get(GlobalConst.VIDEO))) {
            errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_VIDEO;
        } else if (GlobalConst.MSG_TYPE_SNS.equals(shareType)
                && !TextUtils.isEmpty(data.get(GlobalConst.VIDEO))) {
            // SNS shares reject any video.
            errorcode = ErrorCodeMng.ERROR_CODE_SNS_VIDEO_NOSUPPORT;
        } else if (errorCallBack == null) {
            errorcode = ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_CALL_BACK;
        } else if (!LinkSDKUtils.isInStallLink()) {
            errorcode = ErrorCodeMng.ERROR_CODE_LINK_NOT_INSTALL;
            Log.e("LinkSDK", "not install :showWebViewByURL this error will be dealed with by SDK");
            // When the app is not installed, a fixed Link web site opens instead of a download
            // URL.
            LinkSDKUtils.showWebViewByURL("http://linkmessenger.com");
        } else if (LinkSDKUtils.getVersion() < GlobalConst.SHARE_MIN_VERSION) {
            errorcode = ErrorCodeMng.ERROR_CODE_LINK_VERSION_LOWER;
        } else {
            try {
                // Adds the package name and app name into the caller's own map before it becomes
                // JSON. If the package lookup throws, neither key is added and the share still
                // starts.
                data.put(GlobalConst.APP_PACKAGE,
                        c.getPackageManager().getPackageInfo(
                                c.getPackageName(), 0).packageName);
                data.put(GlobalConst.APP_NAME, LinkSDKUtils.getApplicationName(c));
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
