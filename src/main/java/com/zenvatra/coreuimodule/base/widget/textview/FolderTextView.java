/*
 * Keeps the caller's full text and, at every measure, shows either that text or a two-line cut
 * ending in the more link. The folding flag tells setText whether a call comes from a caller, so
 * fullText is stored, or from fold, so fullText is kept. The text is compared before fold calls
 * setText, so a fold that changes nothing does not set it again.
 */
package com.zenvatra.coreuimodule.base.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text folded to its first lines: a longer text ends in "...全文", and tapping "全文" calls the
 * more-click listener.
 */
public class FolderTextView extends TextView {
    private static final int FOLD_LINES = 2;
    private static final String MORE = "全文";

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    /**
     * Set only when a caller's setText runs; a null text is stored as empty.
     */
    private OnMoreClickListener onMoreClickListener;
    private CharSequence fullText;
    private boolean folding;

    public FolderTextView(Context context) {
        super(context);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        onMoreClickListener = listener;
    }

    /** The whole text, before folding. */
    public CharSequence getFullText() {
        return fullText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!folding) {
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            fold(width);
        }
        // Folds before the platform measures, so the height is based on the text that will be
        // shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fold(int width) {
        TextPaint paint = getPaint();
        // Lays out the full text at the content width to count its lines.
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        CharSequence shown = fullText;
        if (layout.getLineCount() > FOLD_LINES) {
            String tail = "..." + MORE;
            // Starts from the end of the second line and drops one character at a time until that
            // line plus the tail fits: if the line measures 560 and the tail 80 in a width of 600,
            // characters are dropped until the total is at most 600.
            int end = layout.getLineEnd(FOLD_LINES - 1);
            while (end > 0 && paint.measureText(fullText, layout.getLineStart(FOLD_LINES - 1), end) + paint.measureText(tail) > width) {
                end--;
            }
            SpannableStringBuilder folded = new SpannableStringBuilder(fullText.subSequence(0, end)).append(tail);
            folded.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onMoreClickListener != null) {
                        onMoreClickListener.onMoreClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Sets the colour without calling super, so the link gets no underline.
                    ds.setColor(Color.parseColor("#2196F3"));
                }
            }, folded.length() - MORE.length(), folded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = folded;
            // Needed for taps on a ClickableSpan to reach onClick.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!shown.toString().equals(getText().toString())) {
            folding = true;
            setText(shown);
            folding = false;
        }
    }
}
