/*
 * A static facade over PrefsHelper that names the preference keys and gives typed setters and
 * getters for them. Each key is a short letter code followed by prefix and is built once when the
 * class loads, so changing prefix later does not rename keys that already exist. Setters ignore
 * values that are not positive or strings that are empty, so a stored value cannot be cleared
 * through them; strings are trimmed before they are stored.
 */
package com.zendetor.adcore;

import android.content.Context;

public final class AdConfig {
    public static String prefix = "q";
    public static String keyPrimary = "k" + AdConfig.prefix;
    public static String keyPrimaryTime = "l" + AdConfig.prefix;
    public static String keyLastTime = "z" + AdConfig.prefix;
    public static String keyExpireTime = "x" + AdConfig.prefix;
    public static String keySecondary = "c" + AdConfig.prefix;
    public static String keyCount = "v" + AdConfig.prefix;
    public static String keyCountA = "b" + AdConfig.prefix;
    public static String keyText = "n" + AdConfig.prefix;
    public static String keyListItems = "m" + AdConfig.prefix;
    public static String keyLongCount = "w" + AdConfig.prefix;
    public static String keyMarker = "oa" + AdConfig.prefix;
    /**
     * Set to true by InitTask when it switches to the fallback key.
     */
    public static boolean initialized;

    public AdConfig() {
        super();
    }

    public static long getKeyLongCount(Context context) {
        return PrefsHelper.getLong(context, AdConfig.keyLongCount);
    }

    public static void setKeyCountA(Context context, int val) {
        // Zero and negative values are ignored, so any earlier stored value stays.
        if(val > 0) {
            PrefsHelper.putValue(context, AdConfig.keyCountA, Integer.valueOf(val));
        }
    }

    public static void setKeyLongCount(Context context, long val) {
        if(val > 0) {
            PrefsHelper.putValue(context, AdConfig.keyLongCount, Long.valueOf(val));
        }
    }

    public static void setKeyText(Context context, String val) {
        if(!DeviceUtils.isEmpty(val)) {
            PrefsHelper.putValue(context, AdConfig.keyText, val.trim());
        }
    }

    public static String getKeyText(Context context) {
        return PrefsHelper.getString(context, AdConfig.keyText, "");
    }

    public static void setKeyCount(Context context, int val) {
        if(val > 0) {
            PrefsHelper.putValue(context, AdConfig.keyCount, Integer.valueOf(val));
        }
    }

    public static void setKeyPrimaryTime(Context context, long val) {
        if(val > 0) {
            PrefsHelper.putValue(context, AdConfig.keyPrimaryTime, Long.valueOf(val));
        }
    }

    public static void setKeyListItems(Context context, String val) {
        if(!DeviceUtils.isEmpty(val)) {
            PrefsHelper.putValue(context, AdConfig.keyListItems, val.trim());
        }
    }

    /**
     * Returns null, not an empty array, when nothing is stored. split treats
     * Constants.listSeparator as a regular expression: for a separator s, "a" + s + "b" gives two
     * items.
     */
    public static String[] getKeyListItems(Context context) {
        String[] items = null;
        String stored = PrefsHelper.getString(context, AdConfig.keyListItems, "");
        if(!DeviceUtils.isEmpty(stored)) {
            items = stored.split(Constants.listSeparator);
        }

        return items;
    }

    public static void setKeySecondary(Context context, String val) {
        if(!DeviceUtils.isEmpty(val)) {
            PrefsHelper.putValue(context, AdConfig.keySecondary, val.trim());
        }
    }

    public static void setKeyExpireTime(Context context, long val) {
        // Unlike the other numeric setters, this one also accepts 0.
        if(val > -1) {
            PrefsHelper.putValue(context, AdConfig.keyExpireTime, Long.valueOf(val));
        }
    }

    public static String getKeySecondary(Context context) {
        return PrefsHelper.getString(context, AdConfig.keySecondary, "");
    }

    public static void setKeyPrimary(Context context, String val) {
        if(!DeviceUtils.isEmpty(val)) {
            PrefsHelper.putValue(context, AdConfig.keyPrimary, val.trim());
        }
    }

    public static String getKeyPrimary(Context context) {
        return PrefsHelper.getString(context, AdConfig.keyPrimary, "");
    }

    /**
     * Reads keyCountA, the value written by setKeyCountA.
     */
    public static int getKeyConfig(Context context) {
        return PrefsHelper.getInt(context, AdConfig.keyCountA);
    }

    public static int getKeyCount(Context context) {
        return PrefsHelper.getInt(context, AdConfig.keyCount);
    }

    public static long getKeyPrimaryTime(Context context) {
        return PrefsHelper.getLong(context, AdConfig.keyPrimaryTime);
    }

    public static void markLastTime(Context context) {
        // Stores the current wall-clock time in milliseconds.
        PrefsHelper.putValue(context, AdConfig.keyLastTime, Long.valueOf(System.currentTimeMillis()));
    }

    public static long getKeyLastTime(Context context) {
        return PrefsHelper.getLong(context, AdConfig.keyLastTime);
    }

    public static long getKeyExpireTime(Context context) {
        return PrefsHelper.getLong(context, AdConfig.keyExpireTime);
    }
}
