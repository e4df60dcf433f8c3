package com.zenvatra.corelib.utils;

import java.util.Locale;
import java.util.Map;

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

    /** Whether the file name ends like a picture (jpg, jpeg, png, gif, bmp, webp). */
    public static boolean isPicture(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
                || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /** The text of the key in the language map when it has one, else the given text. */
    public static String getShowText(String text, String key, Map<String, String> languageMap) {
        String value = languageMap == null ? null : languageMap.get(key);
        return value == null || value.isEmpty() ? text : value;
    }
}
