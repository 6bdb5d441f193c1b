package com.zendetor.adcore;

public final class Constants {
    public static final String prefsFile = "adcore";
    /**
     * Separates the items of the stored list; String.split reads it as a pattern.
     */
    public static final String listSeparator = ",";
    /**
     * The server address tried last; a run may point it elsewhere before InitTask runs.
     */
    public static String fallbackKey = "https://fallback.adcore.example";

    public Constants() {
        super();
    }
}
