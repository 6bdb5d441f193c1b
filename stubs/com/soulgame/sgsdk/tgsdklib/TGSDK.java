// Stand-in for the outside ad SDK, which no registry serves and which is not rebuilt here: it keeps
// one ad ready after a successful initialize and "shows" it by reporting to the listener.
package com.soulgame.sgsdk.tgsdklib;

import android.app.Activity;
import android.text.TextUtils;

import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;

import java.util.HashMap;

public final class TGSDK {
    private static boolean initialized;
    private static boolean adReady;
    private static ITGADListener listener;

    public static void initialize(Activity activity, String appId, TGSDKServiceResultCallBack callBack) {
        TGSDK.initialized = !TextUtils.isEmpty(appId);
        TGSDK.adReady = false;
        if (TGSDK.initialized) {
            callBack.onSuccess(null, new HashMap<String, String>());
        } else {
            callBack.onFailure(null, "app id is empty");
        }
    }

    public static void preloadAd(Activity activity) {
        TGSDK.adReady = TGSDK.initialized;
    }

    public static void setADListener(ITGADListener adListener) {
        TGSDK.listener = adListener;
    }

    public static boolean couldShowAd(String scene) {
        return TGSDK.adReady;
    }

    public static void showAd(Activity activity, String scene) {
        if (!TGSDK.adReady) {
            return;
        }
        TGSDK.adReady = false;
        if (TGSDK.listener != null) {
            TGSDK.listener.onShowSuccess("stand-in", scene);
            TGSDK.listener.onADClose("stand-in", scene, true);
        }
    }
}
