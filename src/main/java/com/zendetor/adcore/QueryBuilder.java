/*
 * Turns a ConfigInfo into one string of key-value pairs in a fixed order. Each pair is its
 * QueryParams key text, then the value, then QueryParams.separator, and the string ends with a
 * trailing separator. Values are concatenated unencoded, so a null getter result appears as the
 * text "null".
 */
package com.zendetor.adcore;

public final class QueryBuilder {
    private ConfigInfo info;

    public QueryBuilder(ConfigInfo info) {
        super();
        this.info = info;
    }

    /**
     * Example with assumed constants: if deviceIdKey were "d=" and separator "&", a device id of
     * 42 would open the string with "d=42&". The version pair uses the static ConfigInfo.VERSION
     * rather than a value from info.
     */
    public final String build() {
        return QueryParams.deviceIdKey +
                this.info.getDeviceId() + QueryParams.separator +
                QueryParams.sessionIdKey +
                this.info.getSessionId() + QueryParams.separator +
                QueryParams.appKeyKey +
                this.info.getAppKey() + QueryParams.separator +
                QueryParams.regionKey +
                this.info.getRegion() + QueryParams.separator +
                QueryParams.callbackUrlKey +
                this.info.getCallbackUrl() + QueryParams.separator +
                QueryParams.channelKey +
                this.info.getChannel() + QueryParams.separator +
                QueryParams.userIdKey + this.info.getUserId() +
                QueryParams.separator +
                QueryParams.typeKey +
                this.info.getType() + QueryParams.separator +
                QueryParams.retryCountKey +
                this.info.getRetryCount() + QueryParams.separator +
                QueryParams.networkKey +
                this.info.getNetwork() + QueryParams.separator +
                QueryParams.countryKey +
                this.info.getCountry() + QueryParams.separator +
                QueryParams.timeoutKey +
                this.info.getTimeout() + QueryParams.separator +
                QueryParams.osVersionKey +
                this.info.getOsVersion() + QueryParams.separator +
                QueryParams.tokenKey +
                this.info.getToken() + QueryParams.separator +
                QueryParams.brandKey +
                this.info.getBrand() + QueryParams.separator +
                QueryParams.languageKey +
                this.info.getLanguage() + QueryParams.separator +
                QueryParams.modelKey +
                this.info.getModel() + QueryParams.separator +
                QueryParams.packageNameKey +
                this.info.getPackageName() + QueryParams.separator +
                QueryParams.extraInfoKey +
                this.info.getExtraInfo() + QueryParams.separator +
                QueryParams.extraDataKey +
                this.info.getExtraData() + QueryParams.separator +
                QueryParams.versionKey +
                ConfigInfo.VERSION + QueryParams.separator +
                QueryParams.appIdKey +
                this.info.getAppId() + QueryParams.separator +
                QueryParams.appNameKey +
                this.info.getAppName() + QueryParams.separator +
                QueryParams.carrierKey +
                this.info.getCarrier() + QueryParams.separator +
                QueryParams.urlKey +
                this.info.getUrl() + QueryParams.separator +
                QueryParams.signatureKey +
                this.info.getSignature() + QueryParams.separator;
    }

}
