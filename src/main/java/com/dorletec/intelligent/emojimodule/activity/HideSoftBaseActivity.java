/*
 * Checks each touch-down before the screen's views get it. If a subclass has set myChatView, a
 * touch outside the bar sets it to STATE_SHOW_NO. Otherwise a touch outside a focused EditText
 * hides the soft keyboard. In every case the event then goes on through the normal dispatch, so
 * the touched view still gets it.
 */
package com.dorletec.intelligent.emojimodule.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorletec.intelligent.emojimodule.widget.MyChatView;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * A screen with text input: a touch outside the input (and outside the chat input bar, when the
 * screen shows one in myChatView) hides the soft keyboard and closes the bar's panels.
 */
public abstract class HideSoftBaseActivity extends CommonBaseActivity {
    /**
     * Subclasses assign this; while it is null, only the plain keyboard-hiding branch runs.
     */
    public MyChatView myChatView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (myChatView != null) {
                // The bar is reset only when it is showing something, so a touch outside a bar
                // that is already in STATE_SHOW_NO does nothing.
                if (!isInside(myChatView, ev) && myChatView.getCurrentState() != MyChatView.STATE_SHOW_NO) {
                    myChatView.setCurrentState(MyChatView.STATE_SHOW_NO);
                }
            } else {
                View focus = getCurrentFocus();
                // With no focus, getCurrentFocus gives null, which fails instanceof, so the
                // keyboard is left as it is.
                if (focus instanceof EditText && !isInside(focus, ev)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isInside(View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Both sides use screen coordinates (the global rect and raw x/y), so a view that covers x
        // 200..300 contains a touch at raw x 250.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
