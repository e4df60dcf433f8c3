/*
 * An AppCompat text field that adds the emoji filter to its input filters when it is built.
 */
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
        // Passes the platform edit-text style attribute so the field keeps the default EditText
        // look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Appends to the filters already set, such as a max length from XML, instead of replacing
        // them; a later setFilters call by a caller replaces the whole array, emoji filter
        // included.
        InputFilter[] current = getFilters();
        InputFilter[] filters = new InputFilter[current.length + 1];
        System.arraycopy(current, 0, filters, 0, current.length);
        filters[current.length] = Filter.emojiFilter;
        setFilters(filters);
    }
}
