/*
 * setText copies the text into a SpannableString and attaches a ClickableSpan to each phone-like
 * match. LinkMovementMethod delivers taps on those spans. onTouchEvent records where each press
 * starts and clears longClickHandled. The long-click listener uses that point in numberAt to find
 * the span underneath and report its number. It then sets longClickHandled, so the same press does
 * not also report a tap.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view that marks the phone numbers in its text: a tap on one or a long press on it is
 * reported with the number.
 */
public class AutoLinkTextView extends AppCompatTextView {
    /**
     * Matches 11 digits starting with 1, or 0 plus 2–3 digits, an optional hyphen and 7–8 digits.
     * The lookarounds reject matches inside longer digit runs, so "13800000000" matches but
     * "138000000001" matches nowhere.
     */
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1\\d{10}|0\\d{2,3}-?\\d{7,8})(?!\\d)");

    private OnSpecialTextClickListener listener;
    private float touchX;
    private float touchY;
    /**
     * This is set by a long press and cleared on each ACTION_DOWN, so it only silences the span
     * click that ends the same gesture.
     */
    private boolean longClickHandled;

    public AutoLinkTextView(Context context) {
        this(context, null);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without LinkMovementMethod, ClickableSpans never receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String number = numberAt(touchX, touchY);
                if (number != null && listener != null) {
                    // The flag is set before the listener runs, so the span click that follows is
                    // ignored.
                    longClickHandled = true;
                    listener.onSpecialTextLongClick(number);
                    return true;
                }
                // Returning false lets the default long-press behaviour run when no number is
                // under the finger.
                return false;
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes an empty string.
        SpannableString marked = new SpannableString(text == null ? "" : text);
        Matcher matcher = PHONE.matcher(marked);
        while (matcher.find()) {
            // Each span captures its own matched number.
            final String number = matcher.group();
            marked.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null && !longClickHandled) {
                        listener.onSpecialTextClick(number);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(marked, BufferType.SPANNABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            // Each new press clears the flag left by an earlier long press.
            longClickHandled = false;
        }
        return super.onTouchEvent(event);
    }

    private String numberAt(float x, float y) {
        if (getLayout() == null || !(getText() instanceof Spanned)) {
            return null;
        }
        // This is the offset of the character nearest the recorded press point.
        int offset = getOffsetForPosition(x, y);
        Spanned text = (Spanned) getText();
        // The first ClickableSpan covering that offset gives the number as its span's text. With
        // no span there, the result is null.
        for (ClickableSpan span : text.getSpans(offset, offset, ClickableSpan.class)) {
            return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
        }
        return null;
    }

    public void setOnSpecialTextClickListener(OnSpecialTextClickListener listener) {
        this.listener = listener;
    }

    public interface OnSpecialTextClickListener {
        void onSpecialTextClick(String linkText);

        void onSpecialTextLongClick(String linkText);
    }
}
