package com.zenvatra.corelib.utils;

import android.net.Uri;
import android.text.TextUtils;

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

    /** The text as shown to the user: empty for null or the server's "null". */
    public static String getFilterString(String text) {
        if (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim())) {
            return "";
        }
        return text;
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

    /** Whether the file name ends like a video (mp4, 3gp, mkv, webm, mov, avi). */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv") || lower.endsWith(".webm")
                || lower.endsWith(".mov") || lower.endsWith(".avi");
    }

    /** The scheme and host (with port) of the URL, ending in "/": "http://a.b:8080/x?y" gives "http://a.b:8080/". */
    public static String getHostName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }

    /** The value of the URL's query parameter, "" when it has none. */
    public static String getValueByNameFromUrl(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = Uri.parse(url).getQueryParameter(name);
        return value == null ? "" : value;
    }

    /** The text of an HTML snippet: tags removed; null gives "". */
    public static String htmlRemoveTag(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "");
    }

}
