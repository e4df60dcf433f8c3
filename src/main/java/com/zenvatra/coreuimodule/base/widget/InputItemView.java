/*
 * A horizontal row holding a single-line EditText that fills the row's width. The constructor
 * reads the standard text, hint, maxLength and inputType attributes and applies only those that
 * are present in the layout. The getters give access to the field and to its trimmed text, and the
 * text setter places the cursor at the end of what it sets.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入行：一个单行输入框。布局中可用 android:hint、android:inputType、android:maxLength、android:text 设置。
 */
public class InputItemView extends LinearLayout {

    /** obtainStyledAttributes 要求按 id 升序排列 */
    private static final int[] ATTRS = {
            android.R.attr.text,
            android.R.attr.hint,
            android.R.attr.maxLength,
            android.R.attr.inputType,
    };
    /**
     * These indices must match the positions of the attributes in ATTRS; TypedArray lookups are by
     * position in that array.
     */
    private static final int INDEX_TEXT = 0;
    private static final int INDEX_HINT = 1;
    private static final int INDEX_MAX_LENGTH = 2;
    private static final int INDEX_INPUT_TYPE = 3;

    /**
     * Created once in the constructor and never replaced; getEditInput returns this same instance.
     */
    private EditText editInput;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editInput = new EditText(context);
        editInput.setSingleLine(true);
        // A width of zero with a weight of 1 makes the field take all of the row's remaining
        // width.
        addView(editInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The default style attribute is passed through, so a theme style can supply these
        // attributes as well as the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        CharSequence hint = a.getText(INDEX_HINT);
        if (hint != null) {
            editInput.setHint(hint);
        }
        // TYPE_NULL serves as the "absent" value, so the EditText keeps its default input type
        // when the attribute is missing; an explicit inputType of none is ignored in the same way.
        int inputType = a.getInt(INDEX_INPUT_TYPE, InputType.TYPE_NULL);
        if (inputType != InputType.TYPE_NULL) {
            editInput.setInputType(inputType);
        }
        // Minus one marks the attribute as absent. A maxLength of 0 still installs a filter, which
        // then blocks all input, and setFilters replaces any filters already set on the field.
        int maxLength = a.getInt(INDEX_MAX_LENGTH, -1);
        if (maxLength >= 0) {
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        CharSequence text = a.getText(INDEX_TEXT);
        if (text != null) {
            editInput.setText(text);
        }
        a.recycle();
    }

    public EditText getEditInput() {
        return editInput;
    }

    /**
     * 去掉首尾空白的输入内容
     */
    public String getEditTextString() {
        // Leading and trailing whitespace is removed, so input made only of spaces returns an
        // empty string.
        return editInput.getText().toString().trim();
    }

    public void setEditTextString(String text) {
        editInput.setText(text);
        // The cursor is moved to the end of the new text; this is skipped for null because there
        // is then no text to place it after.
        if (text != null) {
            editInput.setSelection(editInput.getText().length());
        }
    }
}
