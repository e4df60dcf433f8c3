package com.zenvatra.corelib.utils;

import android.text.TextUtils;

/**
 * Text helpers.
 */
public class StringUtils {

    /** The text as shown to the user: empty for null or the server's "null". */
    public static String getFilterString(String text) {
        if (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim())) {
            return "";
        }
        return text;
    }
}
