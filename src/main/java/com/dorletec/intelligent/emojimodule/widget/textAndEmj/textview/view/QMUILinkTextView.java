/*
 * Before the parent face view shows any text, marks mail addresses, web addresses and eleven-digit
 * numbers as clickable LinkSpans, then sends taps on them to one listener by kind. setText runs
 * mark three times on a copy of the text and hands the spanned result to the parent, which still
 * compiles faces. Listeners are read when a tap happens, so they can be set before or after the
 * text.
 */
package com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A face text view that also marks the web addresses, mail addresses and phone numbers in its text
 * and reports taps on them; a long press on the view is reported too.
 */
public class QMUILinkTextView extends QMUIQQFaceView {
    /**
     * Eleven digits starting with 1, with no digit on either side: the lookbehind and lookahead
     * reject runs inside longer numbers, so 912345678901 yields no phone link.
     */
    private static final Pattern TEL = Pattern.compile("(?<!\\d)1\\d{10}(?!\\d)");
    private static final int WEB = 0;
    private static final int MAIL = 1;
    private static final int PHONE = 2;

    private OnLinkClickListener onLinkClickListener;
    private OnLinkLongClickListener onLinkLongClickListener;

    public QMUILinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A long press is consumed only when a listener is set; returning false otherwise leaves
        // the press to the view's normal handling.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLinkLongClickListener == null) {
                    return false;
                }
                onLinkLongClickListener.onLongClick();
                return true;
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty so the matchers have input; copying into a builder keeps any spans
        // the caller's text already had.
        SpannableStringBuilder marked = new SpannableStringBuilder(text == null ? "" : text);
        // Order matters, because mark skips anything that overlaps an earlier link: a mail address
        // is claimed before WEB_URL can take its host part, and digits inside either are not made
        // a phone link.
        mark(marked, Patterns.EMAIL_ADDRESS, MAIL);
        mark(marked, Patterns.WEB_URL, WEB);
        mark(marked, TEL, PHONE);
        super.setText(marked, BufferType.SPANNABLE);
    }

    private void mark(SpannableStringBuilder text, Pattern pattern, final int kind) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // getSpans returns every span touching the match range, so an earlier link wins even
            // if it overlaps only partly.
            if (text.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length > 0) {
                continue;
            }
            text.setSpan(new LinkSpan(matcher.group(), kind), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Non-static so onClick reads the view's current onLinkClickListener.
     */
    private class LinkSpan extends ClickableSpan {
        private final String link;
        private final int kind;

        LinkSpan(String link, int kind) {
            this.link = link;
            this.kind = kind;
        }

        @Override
        public void onClick(View widget) {
            if (onLinkClickListener == null) {
                return;
            }
            if (kind == WEB) {
                onLinkClickListener.onWebUrlLinkClick(link);
            } else if (kind == MAIL) {
                onLinkClickListener.onMailLinkClick(link);
            } else {
                // Any kind but WEB and MAIL falls here, and mark only ever sets PHONE as that
                // third kind.
                onLinkClickListener.onTelLinkClick(link);
            }
        }
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    public void setOnLinkLongClickListener(OnLinkLongClickListener onLinkLongClickListener) {
        this.onLinkLongClickListener = onLinkLongClickListener;
    }

    public interface OnLinkClickListener {
        void onTelLinkClick(String phoneNumber);

        void onMailLinkClick(String mailAddress);

        void onWebUrlLinkClick(String url);
    }

    public interface OnLinkLongClickListener {
        void onLongClick();
    }
}
