/*
 * A serializable key, value and url holder whose fields start as empty strings, so getters return
 * "" until set, although the setters accept null.
 */
package com.zendetor.adcore;

import java.io.Serializable;

public final class ConfigItem implements Serializable {
    private String key;
    private String url;
    private String value;

    public ConfigItem() {
        super();
        this.key = "";
        this.value = "";
        this.url = "";
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
