/*
 * Reads and writes the app's default SharedPreferences through one lazily created instance. Values
 * are read from getAll(), so the stored type decides what comes back, and get(key, default)
 * converts numbers toward the default's type. Objects can be stored as JSON text through GsonUtils
 * and read back with getFromJson; put with null and clearJson both remove a key. Writes use
 * apply(), so they are queued for disk but later reads see them at once.
 */
package com.zenvatra.corelib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvatra.corelib.CoreLib;

import java.util.Set;

/**
 * 本地键值存储（应用默认的 SharedPreferences）。
 */
public class SharedPreferencesUtil {
    private static volatile SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        // Double-checked locking; volatile makes the fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    /** 每次按当前 Application 取，Application 重建后不会读到旧实例 */
    private SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(CoreLib.getContext());
    }

    /**
     * 读取文本值；没有时返回 ""。
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Object value = sp().getAll().get(key);
        // Any stored type comes back as its text, for example an int 5 as "5", so the caller's T
        // must accept a String.
        return (T) (value == null ? "" : String.valueOf(value));
    }

    /**
     * 按默认值的类型读取；没有或类型不符时返回默认值。
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = sp().getAll().get(key);
        if (value == null) {
            return defValue;
        }
        // A null default gives no type to aim for, so the raw stored value is returned.
        if (defValue == null || defValue.getClass().isInstance(value)) {
            return (T) value;
        }
        // Example: an int 5 read with the default 0L gives 5L; stored text read with a number
        // default falls through and gives the default.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (defValue instanceof Integer) return (T) Integer.valueOf(number.intValue());
            if (defValue instanceof Long) return (T) Long.valueOf(number.longValue());
            if (defValue instanceof Float) return (T) Float.valueOf(number.floatValue());
            if (defValue instanceof Double) return (T) Double.valueOf(number.doubleValue());
        }
        // A String default accepts any stored value as its text, such as a boolean as "true".
        if (defValue instanceof String) {
            return (T) String.valueOf(value);
        }
        return defValue;
    }

    /**
     * 保存 String/Integer/Boolean/Long/Float/Set&lt;String&gt;；其他类型存其文本，null 删除该键。
     */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Types not listed above, such as Double, are kept as their text.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * 以 JSON 保存对象
     */
    public void saveJson(String key, Object object) {
        put(key, object == null ? null : GsonUtils.parseClassToJson(object));
    }

    /**
     * 读取以 JSON 保存的对象；没有或解析失败返回 null
     */
    public <T> T getFromJson(String key, Class<T> cls) {
        Object value = sp().getAll().get(key);
        // Only text values are parsed; any other stored type gives null.
        return value instanceof String ? GsonUtils.parseJsonWithGson((String) value, cls) : null;
    }

    public void clearJson(String key) {
        sp().edit().remove(key).apply();
    }
}
