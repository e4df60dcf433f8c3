package com.zenvatra.coreuimodule.base.widget.filter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * A text field that refuses emoji (Filter.emojiFilter).
 */
public class MyEmojiEditText extends AppCompatEditText {

    public MyEmojiEditText(Context context) {
        this(context, null);
    }

    public MyEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{Filter.emojiFilter});
    }
}
