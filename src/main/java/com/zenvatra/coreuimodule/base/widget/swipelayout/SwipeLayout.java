/*
 * Lays the second child just past the right edge and reveals it by scrolling the whole layout
 * horizontally. onInterceptTouchEvent takes the gesture from the children only for a mostly
 * horizontal drag. onTouchEvent then follows the finger within 0 to the menu's width and snaps
 * open or shut on release. downX, downY and downScroll are shared between the two handlers.
 */
package com.zenvatra.coreuimodule.base.widget.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose first child is the content and whose second child is a menu at its right: swiping the
 * row to the left past half the menu opens the menu, swiping back or closeDeleteMenu closes it.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Platform distance in pixels that a finger must move before the move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // Zero when there is no menu child, so every scroll is clamped to 0; the value is only
        // valid after measuring.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // With a width of 1080 and a 240-wide menu, the menu sits at 1080 to 1320, off screen
            // until scrollX reaches 240.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Claims the gesture only when the horizontal move passes the slop and is larger
                // than the vertical one, and stops the parent from taking it away.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScroll = getScrollX();
                // Returning true on down keeps the later move and up events coming here when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drag left to scroll further: starting at 0 and moving the finger 100px left
                // gives a scroll of 100, clamped to the menu width.
                int scroll = (int) (downScroll - (event.getX() - downX));
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end: with a 240 menu, 130 opens it and 120 closes it.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void closeDeleteMenu() {
        // Closes at once, without animation.
        scrollTo(0, 0);
    }
}
