/*
 * The constructor reads android:text into a title that takes all spare width and adds a CheckBox
 * that cannot be clicked. Touches therefore reach the row, whose click listener comes from
 * setOnCheckOnClickListener. The box only changes through switchCheckStatus or setCheckStatus.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text) and a switch box. A tap on the box goes to the
 * listener, which decides whether the state changes.
 */
public class CommonCheckBoxItem extends LinearLayout {
    private final CheckBox checkBox;

    public CommonCheckBoxItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only one attribute is requested, so its value sits at index 0.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        // The TypedArray is recycled once its single value is read.
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        // A non-clickable box does not consume the touch, so tapping it clicks the row.
        checkBox.setClickable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCheckOnClickListener(View.OnClickListener listener) {
        // The listener goes on the whole row, not on the box.
        setOnClickListener(listener);
    }

    public void switchCheckStatus() {
        checkBox.setChecked(!checkBox.isChecked());
    }

    public boolean getCheckStatus() {
        return checkBox.isChecked();
    }

    public void setCheckStatus(boolean check) {
        checkBox.setChecked(check);
    }
}
