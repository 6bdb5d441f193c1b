package com.pelnotra.yomobads.ad;

import org.json.JSONObject;

/**
 * Makes AdItems of one preload answer, whose type and goal type all its ads share.
 */
public class AdParser {
    private final int adType;
    private final int goalType;

    public AdParser(int adType, int goalType) {
        this.adType = adType;
        this.goalType = goalType;
    }

    public AdItem parse(JSONObject source) {
        AdItem item = new AdItem();
        item.adType = adType;
        item.goalType = goalType;
        item.data = source;
        return item;
    }
}
