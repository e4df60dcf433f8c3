/*
 * Redirects touches that fall inside a WebView's on-screen rectangle to that WebView, shifted into
 * its coordinates; onTouch hit-tests the raw screen point with isTouchPointInView and consumes
 * only the events it forwards.
 */
package com.zenvatra.coreuimodule.base.widget.utils;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenvatra.corelib.utils.LogUtils;

public class RecyclerViewOnTouchListener implements View.OnTouchListener {
    private boolean isInWebView = false;
    private WebView webView;

    public RecyclerViewOnTouchListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        isInWebView = isTouchPointInView(webView, x, y);
        LogUtils.i("touchlog", "外部 isInWebView: " + isInWebView);
        if (isInWebView) {
            int[] viewLocation = new int[2];
            int[] webLocation = new int[2];
            v.getLocationOnScreen(viewLocation);
            webView.getLocationOnScreen(webLocation);
            MotionEvent webEvent = MotionEvent.obtain(event);
            // The offset maps coordinates local to v into coordinates local to the WebView: with v
            // at screen y 100 and the WebView at 300, a local y of 350 becomes 150.
            webEvent.offsetLocation(viewLocation[0] - webLocation[0], viewLocation[1] - webLocation[1]);
            webView.onTouchEvent(webEvent);
            webEvent.recycle();
            result = true;
        }
        // Returning false on a miss lets v handle the event normally.
        return result;
    }

    /**
     * Edges count as inside, a null view never matches, and the measured size is used rather than
     * the laid-out size.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        boolean result = false;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                result = true;
            }
        }
        return result;
    }
}
