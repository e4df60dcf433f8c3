/*
 * A linear layout manager that, for a vertical list without an exact height, measures each item
 * once and sets the RecyclerView's height to their sum plus padding. Horizontal lists and exact
 * heights fall back to the normal measuring. measureRow is shared with FullyGridLayoutManager.
 */
package com.zenvatra.coreuimodule.base.widget.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list inside a scrolling page: unless its height is fixed, it measures all its rows and takes
 * their full height, so each row shows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Auto measure is off, so this method does all the measuring; the other cases defer to the
        // parent.
        if (getOrientation() != VERTICAL || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < state.getItemCount(); i++) {
            height += measureRow(this, recycler, i, width - getPaddingLeft() - getPaddingRight());
        }
        // Example: padding 8 and 8 with three 40 px rows gives 136; under AT_MOST 100 it becomes
        // 100.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }

    /** The height the item at position takes when it is width wide, with its decoration and margins. */
    static int measureRow(RecyclerView.LayoutManager manager, RecyclerView.Recycler recycler, int position, int width) {
        // Takes a bound view for the position from the recycler and hands it back after measuring.
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        Rect insets = new Rect();
        manager.calculateItemDecorationsForChild(view, insets);
        // Decoration insets and margins come off the width first; Math.max keeps the size from
        // going negative.
        int childWidth = Math.max(0, width - insets.left - insets.right - lp.leftMargin - lp.rightMargin);
        // A wrap_content width may use up to the room left; any other width is measured exactly to
        // fill it.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(childWidth,
                lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
        // A fixed height is kept; wrap or match height is unspecified, so the row takes its
        // natural height.
        int heightSpec = lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int height = view.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        recycler.recycleView(view);
        return height;
    }
}
