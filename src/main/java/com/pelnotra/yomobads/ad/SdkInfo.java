package com.pelnotra.yomobads.ad;

import android.os.Build;

import com.pelnotra.yomobads.PelnotraAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK and the device, as the control request describes them.
 */
public class SdkInfo {
    public static final String SDK_VERSION = "1.0.0";

    public static JSONObject getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("sdk_version", SDK_VERSION);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            info.put("app_key", PelnotraAds.getInstance().appKey);
        } catch (JSONException e) {
        }
        return info;
    }
}
