package com.pelnotra.tgsdklib.utils;

import android.util.Log;

public final class TGADUtil {
    private static final String TAG = "TGAD";

    public static void warning(String message) {
        Log.w(TGADUtil.TAG, message);
    }
}
