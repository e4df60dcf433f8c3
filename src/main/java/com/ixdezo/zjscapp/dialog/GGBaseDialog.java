/*
 * Dialog base whose onCreate removes the title bar and then calls the four abstract steps in a
 * fixed order. A subclass therefore sets its content and window in initWindow before initView
 * looks up views. The three setters change the window's width, gravity and animations, and each
 * one does nothing when getWindow returns null.
 */
package com.ixdezo.zjscapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's own dialogs: when made it runs initWindow (content and window), initView,
 * initListener and initData.
 */
public abstract class GGBaseDialog extends Dialog {

    public GGBaseDialog(Activity activity) {
        super(activity);
    }

    protected abstract void initWindow();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, which is why it comes before
        // initWindow.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initWindow();
        initView();
        initListener();
        initData();
    }

    protected void setSizeWidth(int width) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
        }
    }

    protected void setLocation(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    protected void setAnim(int style) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(style);
        }
    }
}
