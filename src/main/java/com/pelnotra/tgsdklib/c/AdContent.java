package com.pelnotra.tgsdklib.c;

import org.json.JSONObject;

/**
 * The ad that AdSplashView shows; the caller fills it before the view is created.
 */
public final class AdContent {
    private static AdContent instance;
    public JSONObject data;
    public boolean isImage;

    public AdContent() {
        super();
    }

    public static AdContent getInstance() {
        if (AdContent.instance == null) {
            AdContent.instance = new AdContent();
        }
        return AdContent.instance;
    }
}
