/*
 * A vertical grid layout manager that cannot scroll vertically and, when its height is not fixed,
 * measures every item so the RecyclerView takes the full height of its rows. isAutoMeasureEnabled
 * returns false so RecyclerView hands measuring to this onMeasure, which packs items into rows by
 * their span sizes and sizes each one with FullyLinearLayoutManager.measureRow.
 */
package com.zenvatra.coreuimodule.base.widget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A grid that takes the full height of its rows, for a list inside a scrolling page: it does not
 * scroll by itself, and unless its height is fixed it measures all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getOrientation() != VERTICAL || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        int usedSpans = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            int span = Math.min(getSpanSizeLookup().getSpanSize(i), getSpanCount());
            // Example: with 3 spans and items of span 1, 1 and 2, the first two use 2 spans and
            // the third would make 4, so it starts a new row.
            if (usedSpans + span > getSpanCount()) {
                height += rowHeight;
                usedSpans = 0;
                rowHeight = 0;
            }
            // Each item gets its share of the inner width, e.g. 300 px at span 2 of 3 gives 200
            // px; the row is as tall as its tallest item.
            rowHeight = Math.max(rowHeight, FullyLinearLayoutManager.measureRow(this, recycler, i, inner * span / getSpanCount()));
            usedSpans += span;
        }
        height += rowHeight;
        // Under AT_MOST the height is capped at the limit.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
