/*
 * Sends messages to Android's Log at info, error, warn and debug levels behind one static switch
 * shared by the whole process. The forms without a tag use CoreLib, and every message passes
 * through String.valueOf, so null prints as the text null.
 */
package com.zenvatra.corelib.utils;

import android.util.Log;

/**
 * 日志工具。showLog(false) 关闭全部输出。
 */
public class LogUtils {
    private static final String TAG = "CoreLib";
    /** Log 单条的长度上限，logL 按此长度分段输出 */
    private static final int MAX_LENGTH = 3000;

    private static boolean showLog = true;

    public static void showLog(boolean show) {
        showLog = show;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (showLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logD(String msg) {
        if (showLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * 长日志：超过单条上限时分段输出
     */
    public static void logL(String tag, String msg) {
        if (!showLog) {
            return;
        }
        String text = String.valueOf(msg);
        // Example: a 7,000-character message goes out as three lines of 3,000, 3,000 and 1,000
        // characters.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.i(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
        // The loop writes nothing for an empty message, so one empty line is written instead.
        if (text.length() == 0) {
            Log.i(tag, text);
        }
    }
}
