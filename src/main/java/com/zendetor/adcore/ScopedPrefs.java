/*
 * Wraps PrefsHelper with a fixed preference file name, "ol" plus this class's full name. putString
 * takes no value and removes the key, while putInt and getInt store and read ints.
 */
package com.zendetor.adcore;

import android.content.Context;

public class ScopedPrefs {
    private static String prefsName() {
        return "ol" + ScopedPrefs.class.getName();
    }

    public static void putString(Context context, String key) { PrefsHelper.removePref(context, key, prefsName()); }
    public static void putInt(Context context, String key, int value) { PrefsHelper.putPref(context, prefsName(), key, Integer.valueOf(value)); }
    public static int getInt(Context context, String key) { return PrefsHelper.getIntPref(context, key, prefsName()); }
}
