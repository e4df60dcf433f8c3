/*
 * Wraps one shared Gson instance for reading JSON into objects and lists and for writing objects
 * out. The reading methods catch every exception, log it through LogUtils under the tag GsonUtils
 * and return null, so callers test for null rather than catching.
 */
package com.zenvatra.corelib.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON 解析工具。解析失败时返回 null，不抛异常。
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * JSON 对象 -> 实体；空串或格式错误返回 null
     */
    public static <T> T parseJsonWithGson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON or a type mismatch throws here and is caught below.
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.e("GsonUtils", "parse " + cls.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * JSON 数组 -> 实体列表；空串或格式错误返回 null
     */
    public static <T> ArrayList<T> parseJsonArrayWithGson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // A top-level object or primitive gives null rather than a one-element list.
            if (!element.isJsonArray()) {
                return null;
            }
            JsonArray array = element.getAsJsonArray();
            ArrayList<T> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                // Each element is converted on its own, and one element that fails makes the whole
                // call return null, not a partial list.
                list.add(GSON.fromJson(item, cls));
            }
            return list;
        } catch (Exception e) {
            LogUtils.e("GsonUtils", "parse list of " + cls.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 实体 -> JSON
     */
    public static String parseClassToJson(Object object) {
        return GSON.toJson(object);
    }
}
