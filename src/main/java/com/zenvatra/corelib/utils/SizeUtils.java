/*
 * Converts dp to pixels with the display density, and reads the screen size and a view's rectangle
 * on screen; each method reads fresh from the given context or view, and the class keeps no state.
 */
package com.zenvatra.corelib.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

/**
 * 尺寸换算与屏幕尺寸。
 */
public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px, where plain truncation would give 27.
        return (int) (dpValue * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 控件在屏幕上所占的矩形
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A view not yet laid out has width and height 0, which gives an empty rectangle at its
        // position.
        return new RectF(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
