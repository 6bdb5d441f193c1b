package com.pelnotra.tgsdklib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels, read when created.
 */
public final class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(Context context) {
        super();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.width = metrics.widthPixels;
        this.height = metrics.heightPixels;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
