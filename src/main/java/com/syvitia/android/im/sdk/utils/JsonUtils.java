/*
 * Parses and builds the JSON strings passed between host code and the intents that LinkSDKUtils
 * sends. The two readers parse a JSON object string and pull one field. Parse failures are printed
 * and turned into false or null, not thrown. creatJson goes the other way, turning a string map
 * into a JSON object and expanding the images value into a real array.
 */
package com.syvitia.android.im.sdk.utils;

import android.text.TextUtils;

import com.syvitia.android.im.sdk.global.GlobalConst;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
   
    /** 
     * 检测给出的json串是否合格 业务部门处检测合格，linkid不为空
     *  
     */
    public static boolean checkParams(String strJson) {
        // Returns true only when the text parses as an object and "linkid" is present and
        // non-empty. A missing key throws JSONException inside getString, which is caught, so the
        // result stays false.
        boolean result = false;
        if (!TextUtils.isEmpty(strJson)) {
            try {
                if (!TextUtils.isEmpty(new JSONObject(strJson)
                        .getString("linkid"))) {
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    
    /**
     * 获取downurl
     * 
     * @param strJson
     * @return
     */
    public static String getDowloadUrl(String strJson) {
        String downurl = null;
        if (!TextUtils.isEmpty(strJson)) {
            try {
                // A missing "downurl" key or unparseable text leaves the result null. Null is also
                // returned for empty input.
                downurl = new JSONObject(strJson).getString("downurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return downurl;
    }
    
    /********
     * 生成json串
     * 
     */

    public static String creatJson(HashMap<String, String> mHashMap) {
        // A null or empty map gives an empty string, not "{}".
        String str = "";
        if (mHashMap != null && !mHashMap.isEmpty()) {
            try {
                JSONObject jsonObj = new JSONObject();
                Iterator<Map.Entry<String, String>> iter = mHashMap.entrySet()
                        .iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    // For example, {"images":"[\"a.png\"]"} becomes {"images":["a.png"]}, whereas
                    // a video path stays a plain string value.
                    if (!GlobalConst.IMAGES.equals(entry.getKey().toString())) {
                        jsonObj.put(entry.getKey().toString(), entry.getValue());
                    } else {
                        jsonObj.put(entry.getKey().toString(), new JSONArray(entry
                                .getValue().toString()));
                    }
                }
                // Serialisation happens only after every entry is added. If any images value is
                // not valid array text, the whole call returns an empty string, not a partial
                // object.
                str = jsonObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;

    }

}
