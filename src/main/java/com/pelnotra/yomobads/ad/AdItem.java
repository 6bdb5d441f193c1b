package com.pelnotra.yomobads.ad;

import org.json.JSONObject;

/**
 * One ad of a preload answer: its type, its goal type and its JSON.
 */
public class AdItem {
    public int adType;
    public int goalType;
    public JSONObject data;
}
