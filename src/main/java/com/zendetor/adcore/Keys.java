package com.zendetor.adcore;

/**
 * The server address in use, and the addresses that ConfigSync posts to, derived from it.
 */
public final class Keys {
    public static String keyDefault = "https://adcore.example";
    public static String keyConfig;
    public static String keyStatus;
    public static String keyEvent;
    public static String keyItem;

    public Keys() {
        super();
    }

    public static void initKeys() {
        Keys.keyConfig = Keys.keyDefault + "/config";
        Keys.keyStatus = Keys.keyDefault + "/status";
        Keys.keyEvent = Keys.keyDefault + "/event";
        Keys.keyItem = Keys.keyDefault + "/item";
    }
}
