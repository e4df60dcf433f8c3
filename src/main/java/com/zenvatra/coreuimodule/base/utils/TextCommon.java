package com.zenvatra.coreuimodule.base.utils;

import android.text.TextUtils;

/**
 * Text as the server keeps it, made ready for a TextView.
 */
public class TextCommon {

    /** Empty for null; HTML line breaks and the entities web clients send become plain text. */
    public static String getAndroidText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n")
                .replace("\r\n", "\n")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
