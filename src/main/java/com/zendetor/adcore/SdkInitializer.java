package com.zendetor.adcore;

import android.content.Context;

public final class SdkInitializer {
    /**
     * Takes the server address from the stored key text, when there is one, and derives the keys.
     */
    public static void init(Context context) {
        String stored = AdConfig.getKeyText(context);
        if (!DeviceUtils.isEmpty(stored)) {
            Keys.keyDefault = stored;
        }
        Keys.initKeys();
    }
}
