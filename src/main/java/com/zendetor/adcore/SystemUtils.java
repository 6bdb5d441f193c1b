package com.zendetor.adcore;

import android.content.Context;

import java.util.Random;

public final class SystemUtils {
    /**
     * Switches to a random one of the stored list items, when there are any, and keeps it as the
     * key text so that later tasks use it too.
     */
    public static void pickRandomSetting(Context context) {
        String[] items = AdConfig.getKeyListItems(context);
        if (items == null || items.length == 0) {
            return;
        }
        Keys.keyDefault = items[new Random().nextInt(items.length)].trim();
        AdConfig.setKeyText(context, Keys.keyDefault);
        Keys.initKeys();
    }
}
