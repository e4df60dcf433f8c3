/*
 * A ViewPager whose touch paging can be turned off: when scroll is false, it neither intercepts
 * nor handles touches.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose paging by swiping can be switched off (setScroll(false)).
 */
public class ScrollControlViewPager extends ViewPager {
    /**
     * Swiping is enabled until setScroll(false) is called.
     */
    private boolean scroll = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scroll is false the parent's logic is not consulted at all, so child pages receive
        // every touch.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touch paging is blocked; changing the page through setCurrentItem is not affected
        // by this flag.
        return scroll && super.onTouchEvent(ev);
    }
}
