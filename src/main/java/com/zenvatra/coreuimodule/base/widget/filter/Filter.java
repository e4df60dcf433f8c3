/*
 * Holds shared InputFilter instances for text fields; emojiFilter strips emoji-range characters
 * from what is typed or pasted.
 */
package com.zenvatra.coreuimodule.base.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of the text fields.
 */
public class Filter {

    /** Drops emoji (characters outside the basic plane and the symbol blocks) from typed text. */
    public static final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                // Walks by code point so a surrogate pair counts as one character; every code
                // point above 0xFFFF counts as emoji, as do 0x2600 to 0x27BF, the variation
                // selector 0xFE0F and the zero-width joiner 0x200D.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                boolean emoji = cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
                // The builder starts at the first emoji, holding the text before it, e.g. "a", an
                // emoji, "b" gives "a" and then "ab"; with no emoji, kept stays null, which tells
                // the framework to accept the input unchanged.
                if (emoji && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += len;
            }
            return kept;
        }
    };
}
