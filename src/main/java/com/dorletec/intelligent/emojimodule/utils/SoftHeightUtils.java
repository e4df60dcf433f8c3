/*
 * Lazily created singleton that keeps the soft-keyboard height as an int in the default
 * SharedPreferences of CoreLib's context, under the soft_height key. EmojiconView reads this value
 * to size its emoji panel.
 */
package com.dorletec.intelligent.emojimodule.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvatra.corelib.CoreLib;

/**
 * 初始化键盘高度
 */

public class SoftHeightUtils {

    private static SoftHeightUtils instance = null;
    private SharedPreferences preferences = null;
    public static final String SOFT_HEIGHT = ("soft_height");

    private SoftHeightUtils() {
        preferences = PreferenceManager.getDefaultSharedPreferences(CoreLib.getContext());
    }

    public static SoftHeightUtils getInstance() {
        if (instance == null) {
            synchronized (SoftHeightUtils.class) {
                if (instance == null) {
                    instance = new SoftHeightUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置键盘高度
     */
    public void setSoftHeight(int h) {
        put(SOFT_HEIGHT, h);
    }

    /**
     * 获取键盘高度
     */
    public int getSoftHeight() {
        // Returns 0 until a height has been stored; EmojiconView treats 0 as unknown and falls
        // back to a share of the screen height.
        return get(SOFT_HEIGHT, 0);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void put(String key, int value) {
        SharedPreferences.Editor ed = preferences.edit();
        if (ed != null) {
            ed.putInt(key, value);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background, so a later get sees the new value straight away.
            ed.apply();
        }
    }
}
