package com.zendetor.adcore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference access by file name, or pinned to the Constants.prefsFile file; strings are stored in
 * DeviceUtils.encryptText's form.
 */
public final class PrefsHelper {
    public static int getIntPref(Context context, String key, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putPref(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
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
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static int getInt(Context context, String key) {
        return PrefsHelper.getIntPref(context, key, Constants.prefsFile);
    }

    public static String getString(Context context, String key, String defValue) {
        String result = context.getSharedPreferences(Constants.prefsFile, Context.MODE_PRIVATE).getString(key, defValue);
        // A stored string is decrypted only when it differs from defValue, so the default comes
        // back as it is.
        return result != null && !result.equals(defValue) ? DeviceUtils.decryptText(result) : result;
    }

    public static void putValue(Context context, String key, Object value) {
        PrefsHelper.putPref(context, Constants.prefsFile, key, value);
    }

    public static long getLong(Context context, String key) {
        // Returns 0 when the key was never written.
        return context.getSharedPreferences(Constants.prefsFile, Context.MODE_PRIVATE).getLong(key, 0);
    }
}
