/*
 * Keeps a single static ConfigMarker slot with a clearConfig entry point.
 */
package com.zendetor.adcore;

public final class ConfigHolder {
    private static ConfigMarker config;

    public static void clearConfig() {
        ConfigMarker config = ConfigHolder.config;
    }
}
