package com.zendetor.adcore;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * What QueryBuilder sends: the device's own values where Android has them; the rest start empty
 * or 0.
 */
public final class ConfigInfo {
    public static final String VERSION = "1.0.0";
    private String deviceId = "";
    private String sessionId = "";
    private String appKey = "";
    private String region = "";
    private String callbackUrl = "";
    private String channel = "";
    private String userId = "";
    private int type;
    private int retryCount;
    private String network = "";
    private String country = "";
    private int timeout;
    private String osVersion = "";
    private String token = "";
    private String brand = "";
    private String language = "";
    private String model = "";
    private String packageName = "";
    private String extraInfo = "";
    private String extraData = "";
    private String appId = "";
    private String appName = "";
    private String carrier = "";
    private String url = "";
    private String signature = "";

    public ConfigInfo(Context context) {
        super();
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.osVersion = Build.VERSION.RELEASE;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.language = Locale.getDefault().getLanguage();
        this.country = Locale.getDefault().getCountry();
        this.packageName = context.getPackageName();
        this.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony has no network operator.
        if (telephony != null) {
            this.carrier = telephony.getNetworkOperatorName();
        }
    }

    public final String getDeviceId() { return this.deviceId; }
    public final String getSessionId() { return this.sessionId; }
    public final String getAppKey() { return this.appKey; }
    public final String getRegion() { return this.region; }
    public final String getCallbackUrl() { return this.callbackUrl; }
    public final String getChannel() { return this.channel; }
    public final String getUserId() { return this.userId; }
    public final int getType() { return this.type; }
    public final int getRetryCount() { return this.retryCount; }
    public final String getNetwork() { return this.network; }
    public final String getCountry() { return this.country; }
    public final int getTimeout() { return this.timeout; }
    public final String getOsVersion() { return this.osVersion; }
    public final String getToken() { return this.token; }
    public final String getBrand() { return this.brand; }
    public final String getLanguage() { return this.language; }
    public final String getModel() { return this.model; }
    public final String getPackageName() { return this.packageName; }
    public final String getExtraInfo() { return this.extraInfo; }
    public final String getExtraData() { return this.extraData; }
    public final String getAppId() { return this.appId; }
    public final String getAppName() { return this.appName; }
    public final String getCarrier() { return this.carrier; }
    public final String getUrl() { return this.url; }
    public final String getSignature() { return this.signature; }
}
