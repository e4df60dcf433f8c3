/*
 * Reads the screen size through WindowManager, converts dp to pixels with the app context's
 * density, and shows or hides the soft keyboard through InputMethodManager.
 */
package com.zenvatra.corelib.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvatra.corelib.CoreLib;

/**
 * Screen size, dp conversion and the soft keyboard.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds the result: 3 dp at density 1.5 is 4.5, and plus
        // 0.5 that gives 5 px.
        return (int) (dp * CoreLib.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showKeyBoard(EditText editText) {
        // Focus comes first because the input method shows for the focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to hide.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
