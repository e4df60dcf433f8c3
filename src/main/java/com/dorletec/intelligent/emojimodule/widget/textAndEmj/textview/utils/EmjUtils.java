package com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.utils;

import emoji.MoonUtils;

/**
 * The face table of the QQ-face text views: face codes such as "[微笑]" become the panel's emoji.
 */
public class EmjUtils {
    private static final EmjUtils INSTANCE = new EmjUtils();

    public static EmjUtils getInstance() {
        return INSTANCE;
    }

    private EmjUtils() {
    }

    public CharSequence replaceFaces(CharSequence text) {
        return text == null ? null : MoonUtils.replaceFaceCodes(text.toString());
    }
}
