/*
 * Draws a bar of five segments, one per threshold in STEPS, and fills it in a highlight color by
 * the points set with setProgress, which stores the value and schedules a redraw. getFilled turns
 * the points into a share of the whole bar, and onDraw paints each segment's background and then
 * its filled part.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of five steps (the grades of 100, 500, 3000, 10000 and 30000 points) filled up to the
 * points set with setProgress.
 */
public class StepProgressView extends View {
    /**
     * Thresholds in ascending order; getFilled relies on that order to stop at the first one not
     * reached.
     */
    private static final int[] STEPS = {100, 500, 3000, 10000, 30000};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public StepProgressView(Context context) {
        super(context);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The filled share of the bar, 0 to 1. */
    public float getFilled() {
        float filled = 0;
        int from = 0;
        for (int step : STEPS) {
            if (progress >= step) {
                filled += 1;
            } else {
                // A partial step counts the fraction of the way from the previous threshold, e.g.
                // 1750 points give 1 + 1 + (1750-500)/(3000-500) = 2.5, and 2.5 / 5 = 0.5. Points
                // below zero give 0.
                filled += Math.max(0f, (float) (progress - from) / (step - from));
                break;
            }
            from = step;
        }
        return filled / STEPS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getHeight() / 2f;
        float width = (getWidth() - gap * (STEPS.length - 1)) / STEPS.length;
        // The filled edge is a share of the whole view width, gaps included, and each segment is
        // filled up to where that edge falls.
        float filledWidth = getFilled() * getWidth();
        for (int i = 0; i < STEPS.length; i++) {
            float left = i * (width + gap);
            paint.setColor(Color.argb(80, 255, 255, 255));
            canvas.drawRect(left, 0, left + width, getHeight(), paint);
            if (filledWidth > left) {
                paint.setColor(Color.parseColor("#FFD259"));
                canvas.drawRect(left, 0, Math.min(left + width, filledWidth), getHeight(), paint);
            }
        }
    }
}
