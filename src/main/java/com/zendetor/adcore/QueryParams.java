package com.zendetor.adcore;

/**
 * The names that QueryBuilder writes before each value, and the separator after it.
 */
public final class QueryParams {
    public static final String separator = "&";
    public static final String deviceIdKey = "device_id=";
    public static final String sessionIdKey = "session_id=";
    public static final String appKeyKey = "app_key=";
    public static final String regionKey = "region=";
    public static final String callbackUrlKey = "callback_url=";
    public static final String channelKey = "channel=";
    public static final String userIdKey = "user_id=";
    public static final String typeKey = "type=";
    public static final String retryCountKey = "retry_count=";
    public static final String networkKey = "network=";
    public static final String countryKey = "country=";
    public static final String timeoutKey = "timeout=";
    public static final String osVersionKey = "os_version=";
    public static final String tokenKey = "token=";
    public static final String brandKey = "brand=";
    public static final String languageKey = "language=";
    public static final String modelKey = "model=";
    public static final String packageNameKey = "package_name=";
    public static final String extraInfoKey = "extra_info=";
    public static final String extraDataKey = "extra_data=";
    public static final String versionKey = "version=";
    public static final String appIdKey = "app_id=";
    public static final String appNameKey = "app_name=";
    public static final String carrierKey = "carrier=";
    public static final String urlKey = "url=";
    public static final String signatureKey = "signature=";
    /**
     * Names the event's key in the query that ConfigSync.reportEvent posts.
     */
    public static final String eventKey = "event=";

    public QueryParams() {
        super();
    }
}
