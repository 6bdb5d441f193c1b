package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.soulgame.sgsdk.tgsdklib.TGSDK;
import com.soulgame.sgsdk.tgsdklib.TGSDKServiceResultCallBack;
import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;

import java.util.Map;

public class AdManage {


    private Context mainActive = null;
    private static AdManage mInstance = null;
    private static boolean isVideoRewarded = false;
    private static boolean isVideoClose = false;
    private LinearLayout bannerLayout = null;
    /**
     * Stays 0 unless SDK initialization fails, which sets it to -1; no other value is ever
     * assigned here.
     */
    public static int isSuccess = 0;

    /**
     * Lazily creates the one shared instance; init must run on it before out or showRewardedVideo,
     * since both read mainActive.
     */
    public static AdManage getInstance() {
        if (mInstance == null) {
            mInstance = new AdManage();
        }
        return mInstance;
    }

    public static int isRewardedVideo() {
        return isVideoRewarded ? 1 : 0;
    }

    // Sends the user to the home screen.
    public static void out() {
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        getInstance().mainActive.startActivity(home);
    }

    /**
     * ctx must be an Activity, as it is cast to one below; showRewardedVideo further requires it
     * to be an InstantActivity.
     */
    public void init(Context ctx) {
        mainActive = ctx;
        mainActive.startService(new Intent(mainActive, TS.class));

        TGSDK.initialize((Activity) mainActive, "YOUR_TGSDK_APP_ID", new TGSDKServiceResultCallBack() {
            @Override
            public void onSuccess(Object tag, Map<String, String> map) {
            }

            @Override
            public void onFailure(Object tag, String errorMsg) {
                isSuccess = -1;
            }
        });
        // Preloading right after initialize lets couldShowAd report a ready ad later.
        TGSDK.preloadAd((Activity) mainActive);
    }

    public static void showRewardedVideo() {
        // Both flags are cleared before every show so a previous ad's result does not carry over.
        isVideoRewarded = false;
        isVideoClose = false;
        TGSDK.setADListener(new ITGADListener() {
            @Override
            public void onShowSuccess(String host, String place) {

            }

            @Override
            public void onShowFailed(String host, String place, String errorMsg) {

            }

            @Override
            public void onADClick(String host, String place) {

            }

            @Override
            public void onADClose(String host, String place, boolean rewarded) {
                isVideoRewarded = rewarded;
            }
        });
        ((InstantActivity) getInstance().mainActive).runOnUiThread(new Runnable() {
            public void run() {
                // When no ad is ready, nothing is shown and no listener callback fires.
                if (TGSDK.couldShowAd("YOUR_TGSDK_SCENE_ID")) {
                    TGSDK.showAd((Activity) getInstance().mainActive, "YOUR_TGSDK_SCENE_ID");
                }
            }
        });
    }

}
