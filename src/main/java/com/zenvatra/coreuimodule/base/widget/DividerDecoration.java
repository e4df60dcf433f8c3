/*
 * Draws a coloured horizontal divider under every visible row of a RecyclerView. getItemOffsets
 * reserves the gap below each row, and onDraw paints a rectangle into that gap, inset by
 * linePadding plus the list's own padding on both sides.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height under each row of a list, inset by the line padding on
 * both sides.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final float height;
    /**
     * Extra horizontal inset in pixels on each side; it is zero until setLinePadding is called.
     */
    private int linePadding;

    /** A thin grey line. */
    public DividerDecoration(Context context) {
        // The default height is the screen density rounded, with at least 1 px: density 2.75 gives
        // a 3 px line, and density 0.75 gives 1 px.
        this(context, 0xFFE5E5E5, Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)));
    }

    public DividerDecoration(Context context, int color, float height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is rounded up so a fractional height still fits: a height of 1.5 gives a 2 px
        // gap.
        outRect.set(0, 0, 0, (int) Math.ceil(height));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The same left and right edges are used for every row, so all lines line up no matter how
        // wide the child views are.
        int left = parent.getPaddingLeft() + linePadding;
        int right = parent.getWidth() - parent.getPaddingRight() - linePadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each line starts at the child's bottom edge, inside the gap that getItemOffsets
            // reserved below it.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
