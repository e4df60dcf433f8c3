/*
 * A custom View that draws a horizontal line with POINTS evenly spaced circles, with the selected
 * one large and coloured. left() and step() compute the positions from the current width, padding
 * and radius, and both onDraw and onTouchEvent use them. A touch, drag or lift snaps to the
 * nearest point, redraws, and tells the listener only when the selection changes.
 * setDefaultPosition sets the selection in code, clamped to the valid range, and does not notify
 * the listener.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider of the text sizes: a line with one point per size; touching or dragging along it
 * picks the nearest point and tells the listener.
 */
public class SetTextSizeView extends View {
    /**
     * Four selectable points, numbered 0 to 3 from left to right.
     */
    private static final int POINTS = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected circle uses this radius of 8 dp; the other points are drawn at a third of it.
     */
    private final float radius;
    /**
     * The selected index, starting at 0 and always within 0 to POINTS-1.
     */
    private int position;
    private OnPointResultListener onPointResultListener;

    public SetTextSizeView(Context context) {
        this(context, null);
    }

    public SetTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        pointPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnPointResultListener(OnPointResultListener onPointResultListener) {
        this.onPointResultListener = onPointResultListener;
    }

    public void setDefaultPosition(int position) {
        // Clamped: 7 becomes 3 and -2 becomes 0. Only the drawing is updated and no listener is
        // called.
        this.position = Math.max(0, Math.min(POINTS - 1, position));
        invalidate();
    }

    private float left() {
        // The first point is inset by the radius so its large circle is not clipped at the left
        // edge.
        return getPaddingLeft() + radius;
    }

    private float step() {
        // The usable span divided into three gaps: at width 640, no padding and radius 16, left is
        // 16 and the step is (640-16-16)/3, about 202.7 px.
        return (getWidth() - getPaddingRight() - radius - left()) / (POINTS - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is four radii plus the vertical padding; resolveSize lets the parent's
        // constraint win over this.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, left() + step() * (POINTS - 1), y, linePaint);
        for (int i = 0; i < POINTS; i++) {
            canvas.drawCircle(left() + step() * i, y, i == position ? radius : radius / 3, i == position ? pointPaint : linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = step();
            // Before layout, or when the view is too narrow, the step is 0 or less and the
            // selection stays as it is. Otherwise the touch snaps to the nearest point: x = 300
            // gives (300-16)/202.7 ≈ 1.4, which rounds to 1.
            int touched = step <= 0 ? position : Math.round((event.getX() - left()) / step);
            touched = Math.max(0, Math.min(POINTS - 1, touched));
            // The listener is called only on a change, so dragging within the area of one point
            // reports it once.
            if (touched != position) {
                position = touched;
                invalidate();
                if (onPointResultListener != null) {
                    onPointResultListener.onPointResult(position);
                }
            }
            // Consuming the down event is what makes the following move and up events arrive here.
            return true;
        }
        // Other actions, such as cancel, are left to the base View.
        return super.onTouchEvent(event);
    }

    public interface OnPointResultListener {
        void onPointResult(int position);
    }
}
