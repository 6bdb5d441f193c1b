package com.pelnotra.yomobads;

/**
 * The ad requests' shared settings: the app key, the control address, and the limits that the
 * control config sets.
 */
public class PelnotraAds {
    private static PelnotraAds instance;
    public String appKey;
    public String controlUrl = "https://ads.example/sdk/control/v1";
    public int maxDownloadSpeed = -1;
    public int delayShutdownTime = 0;
    /**
     * Seconds before a preload answered with 204 is repeated.
     */
    public int requestRetryTime = 1800;

    public static synchronized PelnotraAds getInstance() {
        if (instance == null) {
            instance = new PelnotraAds();
        }
        return instance;
    }
}
