package com.zendetor.adcore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference access by file name; strings are stored in DeviceUtils.encryptText's form.
 */
public final class PrefsHelper {
    public static int getIntPref(Context context, String key, String file) {
        return context.getSharedPreferences(file, 0).getInt(key, 0);
    }

    public static void putPref(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, 0).edit();
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            editor.putString(key, DeviceUtils.encryptText((String) value));
        }
        editor.apply();
    }

    public static void removePref(Context context, String key, String file) {
        context.getSharedPreferences(file, 0).edit().remove(key).apply();
    }
}
