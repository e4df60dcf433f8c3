/*
 * Leaves a gap of `width` pixels to the right of and below every cell of a RecyclerView, and fills
 * both gaps with the paint colour for each visible child.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given width (px) and colour right of and under each cell of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int width;

    public GridItemDecoration(int width, int color) {
        this.width = width;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom sides get a gap, so cells in the first row and first column
        // have no line on their top or left.
        outRect.set(0, 0, width, width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs `width` past the child's right edge so it also covers the
            // corner where the two lines meet.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + width, child.getBottom() + width, paint);
            // The vertical line spans only the child's own height; the corner below it is already
            // drawn by the line above.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom(), paint);
        }
    }
}
