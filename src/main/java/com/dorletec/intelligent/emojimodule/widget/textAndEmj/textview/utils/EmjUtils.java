package com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.utils;

import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import emoji.MoonUtils;

/**
 * The face table of the QQ-face text views: face codes such as "[微笑]" become the panel's emoji;
 * the text keeps its other marks (such as links).
 */
public class EmjUtils {
    private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final EmjUtils INSTANCE = new EmjUtils();

    public static EmjUtils getInstance() {
        return INSTANCE;
    }

    private EmjUtils() {
    }

    public CharSequence replaceFaces(CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder faced = new SpannableStringBuilder(text);
        Matcher code = FACE_CODE.matcher(text);
        int shift = 0;
        while (code.find()) {
            String face = MoonUtils.replaceFaceCodes(code.group());
            if (!face.equals(code.group())) {
                faced.replace(code.start() + shift, code.end() + shift, face);
                shift += face.length() - code.group().length();
            }
        }
        return faced;
    }
}
