package com.zendetor.adcore;

import android.content.Context;

/**
 * Preference access pinned to the Constants.prefsFile file.
 */
public final class PrefsHelper2 {
    public static int getInt(Context context, String key) {
        return PrefsHelper.getIntPref(context, key, Constants.prefsFile);
    }

    public static String getString2(Context context, String key, String defValue) {
        String result = context.getSharedPreferences(Constants.prefsFile, 0).getString(key, defValue);
        // A stored string is decrypted only when it differs from defValue, so the default comes
        // back as it is.
        return result != null && !result.equals(defValue) ? DeviceUtils.decryptText(result) : result;
    }

    public static void putValue(Context context, String key, Object value) {
        PrefsHelper.putPref(context, Constants.prefsFile, key, value);
    }

    public static long getLong2(Context context, String key) {
        // Returns 0 when the key was never written.
        return context.getSharedPreferences(Constants.prefsFile, 0).getLong(key, 0);
    }

}
