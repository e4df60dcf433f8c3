// Stands in for com.hedan:textdrawablelibrary (no Maven registry serves it), a text view that sizes
// its compound drawables from layout attributes: a rendering detail, so a plain text view here.
package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewDrawable extends AppCompatTextView {

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
