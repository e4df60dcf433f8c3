/*
 * Turns a vertical drag that starts at the top of the list, or reaches the top during the drag,
 * into header padding, so the header slides down with the finger. downY holds where the pull
 * began, or -1 when no pull is being tracked. pulled holds half the finger's travel. loading
 * blocks new pulls from the moment a load starts until onDropDownComplete. Every event still
 * reaches ListView's own handling, so the list scrolls as usual.
 */
package com.zenvatra.coreuimodule.base.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list that loads older rows when pulled down at its top: a pull beyond the header's height
 * shows "加载中..." and calls onDropDown; the owner closes the header with onDropDownComplete
 * (setHeaderLayoutHide hides it at once).
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private final LinearLayout header;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    /**
     * Header height in pixels, 48dp scaled by density; at density 2.0 this is 96, and a pull must
     * reach it to start a load.
     */
    private final int headerHeight;
    private OnDropDownListener onDropDownListener;
    private boolean loading;
    private float downY = -1;
    private int pulled;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setIndeterminate(true);
        header.addView(headerProgress, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
        headerText = new TextView(context);
        header.addView(headerText);
        // Added as a header that can't be selected, so it always sits above the first row.
        addHeaderView(header, null, false);
        setHeaderLayoutHide();
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        onDropDownListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setHeaderLayoutHide() {
        // A negative top padding equal to the height pushes the content out of view; a pull then
        // shows it by setting the padding to pulled minus the height.
        header.setPadding(0, -headerHeight, 0, 0);
        header.setVisibility(View.GONE);
    }

    /**
     * Only this method clears loading; setHeaderLayoutHide on its own hides the header but leaves
     * new pulls blocked.
     */
    public void onDropDownComplete() {
        loading = false;
        setHeaderLayoutHide();
    }

    private boolean atTop() {
        // True when the first visible position is the header or the first row and the first
        // child's top is not above the top padding; an empty list counts as at the top.
        return getFirstVisiblePosition() <= getHeaderViewsCount() && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() && !loading ? ev.getY() : -1;
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop() && !loading) {
                    downY = ev.getY();
                }
                if (downY >= 0) {
                    // Half the finger's travel: a 200px drag with a 96px header gives 100, which
                    // switches to the release text and sets the top padding to 4.
                    pulled = (int) ((ev.getY() - downY) / 2);
                    if (pulled > 0) {
                        header.setVisibility(View.VISIBLE);
                        headerProgress.setVisibility(View.GONE);
                        headerText.setText(pulled >= headerHeight ? "松开加载更多" : "下拉加载更多");
                        header.setPadding(0, pulled - headerHeight, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A load starts only for a tracked pull that reached the header height while a
                // listener is set; any other release hides the header, unless a running load still
                // needs it shown.
                if (downY >= 0 && pulled >= headerHeight && onDropDownListener != null) {
                    loading = true;
                    header.setPadding(0, 0, 0, 0);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerText.setText("加载中...");
                    onDropDownListener.onDropDown();
                } else if (!loading) {
                    setHeaderLayoutHide();
                }
                downY = -1;
                pulled = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
