package com.pelnotra.yomobads.util;

import android.os.Build;
import android.text.TextUtils;

public class AgentUtil {
    /**
     * The system's http.agent, or one built from the device's release and model where it has none.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }
}
