package dorletec.com.workmodule.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * The work page's scroll view: a drag that starts on the bound web page scrolls the page, not the
 * whole screen.
 */
public class WorkScrollView extends ScrollView {
    private WebView webView;
    private final Rect bounds = new Rect();

    public WorkScrollView(Context context) {
        super(context);
    }

    public WorkScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (webView != null && webView.isShown() && webView.getGlobalVisibleRect(bounds)
                && bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
