package com.zenvatra.corelib.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtils {

    /** Upper-case hex of the bytes, two digits a byte: {0x0f, 0xa0} gives "0FA0". */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
        }
        return sb.toString();
    }

    /** The text as shown to the user: empty for null or the server's "null". */
    public static String getFilterString(String text) {
        if (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim())) {
            return "";
        }
        return text;
    }
}
