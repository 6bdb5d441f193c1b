package com.zendetor.adcore;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the QueryBuilder query to the addresses in Keys; a failed post throws to the task.
 */
public final class ConfigSync {
    private Context context;

    public ConfigSync(Context context) {
        super();
        this.context = context;
    }

    private String post(String url, String query) throws IOException {
        return HttpUtil.postBytes(url, query.getBytes(StandardCharsets.UTF_8));
    }

    private String query() {
        return new QueryBuilder(new ConfigInfo(this.context)).build();
    }

    /**
     * Stores each field of the answer through its AdConfig setter, which skips a missing one.
     */
    public final void fetchConfig() throws IOException, JSONException {
        JSONObject answer = new JSONObject(this.post(Keys.keyConfig, this.query()));
        AdConfig.setKeyPrimary(this.context, answer.optString("primary"));
        AdConfig.setKeyPrimaryTime(this.context, answer.optLong("primaryTime"));
        AdConfig.setKeySecondary(this.context, answer.optString("secondary"));
        AdConfig.setKeyExpireTime(this.context, answer.optLong("expireTime", -1));
        AdConfig.setKeyCount(this.context, answer.optInt("count"));
        AdConfig.setKeyCountA(this.context, answer.optInt("countA"));
        AdConfig.setKeyLongCount(this.context, answer.optLong("longCount"));
        AdConfig.setKeyText(this.context, answer.optString("text"));
        AdConfig.setKeyListItems(this.context, answer.optString("listItems"));
    }

    public final void reportStatus() throws IOException {
        this.post(Keys.keyStatus, this.query());
        AdConfig.markLastTime(this.context);
    }

    public final void reportEvent(String key) throws IOException {
        this.post(Keys.keyEvent, this.query() + QueryParams.eventKey + key + QueryParams.separator);
    }

    public final ConfigItem fetchItem() throws IOException, JSONException {
        JSONObject answer = new JSONObject(this.post(Keys.keyItem, this.query()));
        ConfigItem item = new ConfigItem();
        item.setKey(answer.optString("key"));
        item.setUrl(answer.optString("url"));
        item.setValue(answer.optString("value"));
        return item;
    }
}
