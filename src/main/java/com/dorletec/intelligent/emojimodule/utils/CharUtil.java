/*
 * Scans text one char at a time and returns true at the first char whose Unicode block is one of
 * those listed, and false otherwise.
 */
package com.dorletec.intelligent.emojimodule.utils;

public class CharUtil {
    /** Whether the text holds a CJK ideograph or CJK punctuation. */
    public static boolean isChinese(String text) {
        // Null is treated as no match; an empty string runs the loop zero times and also gives
        // false.
        if (text == null) {
            return false;
        }
        // Each char is checked on its own, so an ideograph beyond the BMP (two surrogate chars)
        // falls in a surrogate block and does not count.
        for (char c : text.toCharArray()) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            // GENERAL_PUNCTUATION also covers marks such as the em dash, so "a—b" gives true even
            // though it holds no ideograph.
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
                return true;
            }
        }
        return false;
    }
}
