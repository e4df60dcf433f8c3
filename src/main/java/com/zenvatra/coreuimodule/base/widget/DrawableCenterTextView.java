/*
 * Shifts the whole drawing so that the text and its left or right compound drawable sit together
 * in the middle of the view, by measuring their combined width and translating the canvas by half
 * of the free space.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text with a drawable at its start or end, both drawn together in the middle of the view.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The left drawable is used when present; the right one is used only when there is no left
        // drawable.
        Drawable side = drawables[0] != null ? drawables[0] : drawables[2];
        if (side != null) {
            float content = getPaint().measureText(getText().toString()) + side.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Half of the free width: a 300 px view with no padding and 180 px of content gives an
            // offset of 60.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2;
            canvas.save();
            // Shifts right when the drawable is on the left and left when it is on the right.
            canvas.translate(drawables[0] != null ? offset : -offset, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
