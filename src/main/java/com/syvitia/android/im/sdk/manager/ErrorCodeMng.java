/*
 * Turns the SDK's integer status codes into English messages and sends them to a single
 * host-supplied callback. The callback is held on a lazily created singleton and registered
 * through GlobalConst.initData. Callers such as LinkSDKUtils.showWebViewByURL report problems with
 * getInstance().callErrorFound(code). That method logs the message at error level and forwards
 * only nonzero codes. Codes 1 to 19 share one numbering space, including the two share-result
 * codes 16 and 17.
 */
package com.syvitia.android.im.sdk.manager;

import android.util.Log;

import com.syvitia.android.im.sdk.callback.LinkSDKErrorCallBack;

/**
 * 错误码管理类
 */
public class ErrorCodeMng {
    //Link版本低于模块要求版本的错误码
    public final static int ERROR_CODE_LINK_VERSION_LOWER = 1;
    //游戏Link未安装的错误码
    public final static int ERROR_CODE_LINK_NOT_INSTALL = 2;
    //上下文为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_CONTEXT = 3;
    //下载地址为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_DOWNLOAD_URL = 4;
    //回调为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_CALL_BACK = 5;
    //linkID为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_LINKID = 6;
    //json为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_JSON = 7;
    //type为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_TYPE = 8;
    //Intent参数为空的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_PARAMS = 9;
    //分享图片数量超过3的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_IMAGES = 10;
    //Image json格式不正确的错误码
    public final static int ERROR_CODE_IMAGES_FORMAT = 11;
    //Image文件不存在的错误码
    public final static int ERROR_CODE_IMAGE_NOEXIST = 12;
    //Video文件不存在的错误码
    public final static int ERROR_CODE_VIDEO_NOEXIST = 13;
    //URL不合法的错误码
    public final static int ERROR_CODE_URL_NOVERIFY = 14;
    //视频超过15M的错误码
    public final static int ERROR_CODE_PARAMS_ERROR_VIDEO = 15;
    /**
     * This is a string key, not a numeric code, and getErrorMsg has no case for it.
     */
    public static final String SHARE_RESP_CODE = "share_resp_code";
    //分享成功
    public final static int SHARE_RESP_CODE_SUCCESS = 16;
    //取消分享
    public final static int SHARE_RESP_CODE_CANCEL = 17;
    // 分享文字超过1000
    public final static int ERROR_CODE_PARAMS_ERROR_TXT = 18;
    // 不支持SNS Video
    public final static int ERROR_CODE_SNS_VIDEO_NOSUPPORT = 19;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ErrorCodeMng mErrorCodeMng;
    
    /**
     * Only one callback is kept; a later setErrorCallBack replaces the earlier one. It stays null
     * until GlobalConst.initData or setErrorCallBack supplies it.
     */
    private LinkSDKErrorCallBack errorCallBack;
    /**
     * synchronized so two threads calling this at the same time cannot each create an instance and
     * lose a registered callback.
     */
    public static synchronized ErrorCodeMng getInstance() {
        if (mErrorCodeMng == null) {
            mErrorCodeMng = new ErrorCodeMng();
        }
        return mErrorCodeMng;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared instance holding the
     * callback.
     */
    private ErrorCodeMng() {
    }

    /**
     * 根据错误编号获取错误消息
     * @param code
     * @return
     */
    public String getErrorMsg(int code) {
        // Any code without a case, such as 0 or 20, falls through the switch and returns this
        // empty string.
        String errorMsg = "";
        switch (code) {
            case ERROR_CODE_LINK_VERSION_LOWER:
                errorMsg = "version too low to use liveservice error: game need to show a notice dialog";
                break;
            case ERROR_CODE_LINK_NOT_INSTALL:
                errorMsg = "not install : this error will be dealed with by SDK" ;
                break;
            case ERROR_CODE_PARAMS_ERROR_CONTEXT:
                errorMsg = "context is null, check your first param";
                break;
            case ERROR_CODE_PARAMS_ERROR_DOWNLOAD_URL:
                errorMsg = "link download url is empty: for example :http://www.im-app.example/download/game/sample/ " ;
                break;
            case ERROR_CODE_PARAMS_ERROR_CALL_BACK:
                errorMsg = "the error call back is null : your can get error information at log only";
                break;
            case ERROR_CODE_PARAMS_ERROR_LINKID:
                errorMsg = "the link id is empty: link id is used for on line service";
                break;
            case ERROR_CODE_PARAMS_ERROR_JSON:
                errorMsg = "the json string is empty:this is the most empty param";
                break;
            case ERROR_CODE_PARAMS_ERROR_TYPE:
                errorMsg = "the type is empty: type is link select share type";
                break;
            case ERROR_CODE_PARAMS_ERROR_PARAMS:
                errorMsg = "the param string is empty:this is the most not be empty param";
                break;
            case ERROR_CODE_PARAMS_ERROR_IMAGES:
                errorMsg = "number of pictures under less than or equal to 3";
                break;
            case ERROR_CODE_IMAGES_FORMAT:
                errorMsg = "Image json format is not correct";
                break;
            case ERROR_CODE_IMAGE_NOEXIST:
                errorMsg = "Image file does not exist";
                break;
            case ERROR_CODE_VIDEO_NOEXIST:
                errorMsg = "Video file does not exist";
                break;
            case ERROR_CODE_URL_NOVERIFY:
                errorMsg = "URL is not legitimate";
                break;
            case ERROR_CODE_PARAMS_ERROR_VIDEO:
                errorMsg = "number of video under less than or equal to 15M";
                break;
            case SHARE_RESP_CODE_SUCCESS:
                errorMsg = "share success";
                break;
            case SHARE_RESP_CODE_CANCEL:
                errorMsg = "share cancel";
                break;
            case ERROR_CODE_PARAMS_ERROR_TXT:
                errorMsg = "number of text under less than or equal to 1000";
                break;
            case ERROR_CODE_SNS_VIDEO_NOSUPPORT:
                errorMsg = "Video sharing is not supported";
                break;
        }
        // Logs for every code, including 0 and unknown ones, so an empty error line can appear in
        // the log.
        Log.e("LinkSDK", errorMsg);
        return errorMsg;
    }
    
    /**
     * code 为0代表成功，否则失败
     * @param code
     */
    public void callErrorFound(int code) {
        // getErrorMsg is called before the checks, so the message is logged even when no callback
        // is set or the code is 0.
        String errorMsg = getErrorMsg(code);
        // Code 0 means success and is never forwarded. With no callback, the log line from
        // getErrorMsg is the only trace.
        if (errorCallBack != null && code != 0) {
            errorCallBack.onGetError(code, errorMsg);
        }
    }
    
    /**
     * Passing null removes the callback, after which errors are only logged.
     */
    public void setErrorCallBack(LinkSDKErrorCallBack errorCallBack) {
        this.errorCallBack = errorCallBack;
    }
}
