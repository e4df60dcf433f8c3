/*
 * Draws the LETTERS entries in equal-height cells from top to bottom, with the chosen one
 * highlighted. letterAt maps a touch height to a cell by proportion, and onTouchEvent uses it to
 * track the letter under the finger. Whenever that letter changes, the view notifies the listener,
 * shows the letter in the optional TextView, and redraws. Lifting or cancelling the touch clears
 * the highlight and hides the TextView.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list: "↑", "☆", A to Z and "#" from top to bottom. Touching or sliding
 * over it reports the letter under the finger and shows it in the given TextView until the finger
 * lifts.
 */
public class SideBar extends View {
    /**
     * 29 entries in display order; each entry is unique, which onTouchEvent relies on when it
     * looks up the index of a letter.
     */
    public static final String[] LETTERS = {"↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted letter; -1 means none is highlighted, and that is the state between
     * touches.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size of 12 sp converted to pixels, centred horizontally on the x given to drawText.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** The letter at a height y in a bar of the given height, or null outside it. */
    public static String letterAt(float y, int height) {
        // Null for a bar with no height or a point above the top.
        if (height <= 0 || y < 0) {
            return null;
        }
        // Proportional mapping: with a height of 580 each cell is 20 px, so y = 45 gives 45/580*29
        // ≈ 2.25, index 2, which is "A". y equal to the height gives 29, which is out of range, so
        // null is returned.
        int index = (int) (y / height * LETTERS.length);
        return index < LETTERS.length ? LETTERS[index] : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter's baseline sits three quarters of the way down its cell.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling clears the highlight and hides the TextView, but does not notify
        // the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        String letter = letterAt(event.getY(), getHeight());
        if (letter != null) {
            // letterAt returns the letter rather than its index, so the index is found again here;
            // this is correct because every entry is unique.
            int index = java.util.Arrays.asList(LETTERS).indexOf(letter);
            // Acts only when the letter changes, so sliding within one cell reports it once.
            if (index != choose) {
                choose = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(letter);
                }
                if (textDialog != null) {
                    textDialog.setText(letter);
                    textDialog.setVisibility(View.VISIBLE);
                }
                invalidate();
            }
        }
        // Every event is consumed, including touches outside the letters, so the rest of the
        // gesture keeps coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
