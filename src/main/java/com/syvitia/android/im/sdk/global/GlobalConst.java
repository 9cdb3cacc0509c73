/*
 * Holds the shared key strings, share limits, target package, activity and intent-action names,
 * plus one static Context for the SDK. initData stores that Context and registers the error
 * callback on the ErrorCodeMng singleton. LinkSDKUtils reads getContext() for every launch and
 * package lookup, so initData or setContext must run before those calls.
 */
package com.syvitia.android.im.sdk.global;

import android.content.Context;

import com.syvitia.android.im.sdk.callback.LinkSDKErrorCallBack;
import com.syvitia.android.im.sdk.manager.ErrorCodeMng;

/**
 * 全局属性
 */
public class GlobalConst {
    public static final String APP_PACKAGE = "app_package";
    public static final String APP_NAME = "app_name";
    public static final String APP_DOWNURL = "app_downurl";

    public static final String ACTION_LOGOUT_FINISHI_ACTIVITY = "logout_finish_activity";

    /**
     * Under this key JsonUtils.creatJson and LinkSDKUtils.getCheckParams read the value as JSON
     * array text rather than a plain string.
     */
    public static final String IMAGES = "images";

    public static final String MSG_TYPE_CHAT = "chat";
    public static final String MSG_TYPE_SNS = "sns";

    public static final String TEXT = "text";
    public static final String VIDEO = "video";
    public static final String URL = "url";
    /**
     * LinkSDKUtils.imgExceedNumber uses a strict greater-than, so an array of exactly 3 is still
     * allowed.
     */
    public static final int IMAGE_MAX = 3;
    /**
     * Compared with File.length() in LinkSDKUtils.fileExceedSize, so this is a byte count.
     */
    public static final int VIDEO_SIZE = 21744240;
    /**
     * Compared with String.length(), so it counts UTF-16 chars, not bytes.
     */
    public static final int TEXT_LENG = 1000;

    // link package name
    public static final String LINK_PACKAGE_NAME = "com.syvitia.android.im";
    public static final String LINK_URL = "http://im-app.example";
    /** Link's entry activity */
    public static final String LINK_LOGIN_ACTIVITY = "com.syvitia.android.im.ui.main.LoadingActivity";

    // 普通意图 关键字service
    public static final String ACTION = "android.intent.action.CHAT";
    // 分享 关键字serice
    public static final String EXT_SHARE_ACTION = "android.intent.action.SHARE";

    public static final int GAME_MIN_VERSION = 10085;
    public static final int SHARE_MIN_VERSION = 10087;

    /** 传数据键 */
    public static final String INTENT_DATA = "data_for_online_service";
    /** 分享传数据键 */
    public static final String EXT_SHARE_DATA = "data_for_share_service";

    /**
     * Process-wide and null until set; every SDK helper shares this one reference.
     */
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 初始化全局变量
     * 
     * @param context
     * @param callback
     */
    public static void initData(Context context, LinkSDKErrorCallBack callback) {

        // Stores the context before registering the callback, because errors reported later via
        // LinkSDKUtils also depend on it.
        setContext(context);

        ErrorCodeMng.getInstance().setErrorCallBack(callback);
    }

}
