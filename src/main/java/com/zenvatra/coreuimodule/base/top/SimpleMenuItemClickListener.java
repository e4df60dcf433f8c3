package com.zenvatra.coreuimodule.base.top;

/**
 * Clicks on a title bar's items; override those the screen answers.
 */
public class SimpleMenuItemClickListener {

    public void onBackClick() {
    }

    public void onFinishClick() {
    }

    public void onHomeClick() {
    }
}
