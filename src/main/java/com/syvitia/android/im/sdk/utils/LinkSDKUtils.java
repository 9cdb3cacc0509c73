/*
 * Static helpers the host app uses to check share parameters and to launch the companion app or a
 * browser. Every launch or package lookup goes through GlobalConst.getContext(), so the context
 * must be set first. showWebViewByURL reports a missing URL or context through ErrorCodeMng,
 * whereas the start methods dereference the context directly. getCheckParams, imgExceedNumber,
 * txtExceedNumber and fileExceedSize use the limits in GlobalConst and return a code or flag; they
 * do not call the error callback themselves.
 */
package com.syvitia.android.im.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.syvitia.android.im.sdk.global.GlobalConst;
import com.syvitia.android.im.sdk.manager.ErrorCodeMng;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class LinkSDKUtils {

    /**
     * 用浏览器打开下载地址
     * 
     * @param url
     */

    public static void showWebViewByURL(String url) {

        // URL is checked before the context, so an empty URL is reported as code 4 even when the
        // context is also missing.
        if (TextUtils.isEmpty(url)) {
            ErrorCodeMng.getInstance().callErrorFound(ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_DOWNLOAD_URL);
            return;
        }
        if (GlobalConst.getContext() == null) {
            ErrorCodeMng.getInstance().callErrorFound(ErrorCodeMng.ERROR_CODE_PARAMS_ERROR_CONTEXT);
            return;
        }
        Uri downloadUri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, downloadUri);
        // NEW_TASK is required because the stored context may not be an Activity, and starting an
        // activity from a non-Activity context without it throws.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConst.getContext().startActivity(it);
    }

    /**
     * 验证字符串是否是一个合法的URL
     * 
     * @param url
     * @return
     */
    public static boolean checkSiteUrl(String url) {
        try {
            String regEx = "(http://|https://){1}[\\w\\._\\?%&+\\-=/#:]+";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(url);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置上下文环境
     * 
     * @param context
     */
    public static void setContext(Context context) {
        GlobalConst.setContext(context);
    }

    /**
     * 获取Link当前版本
     * 
     * @return
     */
    public static int getVersion() {

        // Stays 0 when the package is absent or the context is null, since both throw inside the
        // try.
        int versionCode = 0;
        PackageInfo packInfo = null;
        try {
            packInfo = GlobalConst.getContext().getPackageManager().getPackageInfo(GlobalConst.LINK_PACKAGE_NAME, 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断link是否安装
     * 
     * @return
     */
    public static boolean isInStallLink() {
        try {
            // Any failure, including a null context, counts as not installed, because Throwable is
            // caught.
            GlobalConst.getContext().getPackageManager().getPackageInfo(GlobalConst.LINK_PACKAGE_NAME, 0);
            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 游戏启动link应用
     */
    public static void startOnLineService(String infos) {
        Intent intent = new Intent();
        // An explicit component combined with an action means that only that activity in that
        // package can receive the intent.
        intent.setClassName(GlobalConst.LINK_PACKAGE_NAME, GlobalConst.LINK_LOGIN_ACTIVITY);
        intent.setAction(GlobalConst.ACTION);
        // setFlags replaces all flags, so it must come before the addFlags calls. CLEAR_TASK only
        // takes effect together with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(GlobalConst.INTENT_DATA, infos);
        GlobalConst.getContext().startActivity(intent);
    }

    /**
     * 启动Link分享
     * 
     */
    @SuppressLint("InlinedApi")
    public static void startShareService(String infos, String msgType) {
        Intent intent = new Intent();
        intent.setClassName(GlobalConst.LINK_PACKAGE_NAME, GlobalConst.LINK_LOGIN_ACTIVITY);
        intent.setAction(GlobalConst.EXT_SHARE_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The message type goes into the intent's MIME type field, not into an extra. The payload
        // travels separately under EXT_SHARE_DATA.
        intent.setType(msgType);
        intent.putExtra(GlobalConst.EXT_SHARE_DATA, infos);
        GlobalConst.getContext().startActivity(intent);
    }

    /**
     * 判断图片数量是否超过3张
     * 
     * @param params
     * @return
     */
    public static boolean imgExceedNumber(String params) {
        boolean isExceed = false;
        try {
            if (params != null) {
                // Null or malformed text gives false here, so an invalid array is not reported as
                // too many images. For example, 4 entries give true and 3 give false.
                JSONArray imgArray = new JSONArray(params);
                if (imgArray.length() > GlobalConst.IMAGE_MAX) {
                    isExceed = true;
                }
            }

        } catch (JSONException e) {
            isExceed = false;
        }
        return isExceed;
    }
    
    public static boolean txtExceedNumber(String params) {
        boolean isExceed = false;
        // Null or empty text is never too long; 1001 chars gives true and 1000 gives false.
        if (!TextUtils.isEmpty(params) && params.length() > GlobalConst.TEXT_LENG) {
            isExceed = true;
        }
        return isExceed;
    }

    /**
     * 参数格式校验
     * 
     * @param map
     * @return
     */

    public static int getCheckParams(Map<String, String> map) {
        // Checks entries in the map's iteration order and returns the first nonzero code. With
        // several bad entries, which code is returned depends on that order. Keys other than
        // images, video and url are not checked.
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();

            int errorCode = 0;

            if (GlobalConst.IMAGES.equals(entry.getKey().toString())) {
                try {
                    JSONArray imgArray = new JSONArray(entry.getValue().toString());
                    for (int i = 0; i < imgArray.length(); i++) {
                        String path = imgArray.getString(i);
                        if (!TextUtils.isEmpty(path) && !LinkSDKUtils.checkSiteUrl(path)&& !new File(path).exists()) {
                                    return ErrorCodeMng.ERROR_CODE_IMAGE_NOEXIST;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed array text is reported as a format error, but only after any
                    // earlier entries in the array have passed.
                    errorCode = ErrorCodeMng.ERROR_CODE_IMAGES_FORMAT;
                }
                
            } else if (GlobalConst.VIDEO.equals(entry.getKey().toString())) {
                // Only existence is checked here; size is left to fileExceedSize.
                if (!new File(entry.getValue().toString()).exists()) {
                    errorCode = ErrorCodeMng.ERROR_CODE_VIDEO_NOEXIST;
                }
            } else if (GlobalConst.URL.equals(entry.getKey().toString())) {
                if (!LinkSDKUtils.checkSiteUrl(entry.getValue().toString())) {
                    errorCode = ErrorCodeMng.ERROR_CODE_URL_NOVERIFY;
                }
            }
            if (errorCode != 0) {
                return errorCode;
            }
        }
        return 0;
    }
    
    
    /**
     * 获取应用名
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {  
          PackageManager packageManager = null;  
          ApplicationInfo applicationInfo = null;  
          try {  
              packageManager = context.getPackageManager();  
              // Looks up the calling app's own package, so the label is the host app's name, not
              // the companion app's.
              applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);  
          } catch (PackageManager.NameNotFoundException e) {  
              applicationInfo = null;  
          }  
          String applicationName =   
              (String) packageManager.getApplicationLabel(applicationInfo);  
          return applicationName;  
      }
    
    /**
     * 检测视频文件大小
     * 
     * @param path
     * @return
     */
    public static boolean fileExceedSize(String path) {
        boolean isExceed = false;
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            // An empty path or a missing file reports false, so the caller must check existence
            // separately. For example, a 21744241-byte file gives true.
            if (f.exists()) {
                long fileSize = f.length();
                if (fileSize > GlobalConst.VIDEO_SIZE) {
                    isExceed = true;
                }
            }
        }
        return isExceed;
    }
}
