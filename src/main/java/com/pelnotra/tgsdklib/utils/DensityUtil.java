package com.pelnotra.tgsdklib.utils;

import android.content.Context;

public final class DensityUtil {
    /**
     * Converts dp to pixels by the display's density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
