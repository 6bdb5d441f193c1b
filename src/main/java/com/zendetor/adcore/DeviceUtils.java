package com.zendetor.adcore;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class DeviceUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Decodes a server answer: Base64 of UTF-8 text. Throws IllegalArgumentException for text
     * that is not Base64.
     */
    public static String decodeText(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * The form in which PrefsHelper stores strings.
     */
    public static String encryptText(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reads back a string that PrefsHelper stored; anything else gives an empty string.
     */
    public static String decryptText(String text) {
        try {
            return DeviceUtils.decodeText(text);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
