package com.pelnotra.yomobads.network;

import org.json.JSONArray;
import org.json.JSONObject;

public interface RequestService {
    void fetchControlConfig();

    void preload(String url, JSONObject query, RequestCallback callback);

    void preloadAll(JSONArray array);
}
