/*
 * A vertical, centred layout made in code, holding an image above a line of text; the two setters
 * change them.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it is empty: a picture over a line of text.
 */
public class EmptyShowView extends LinearLayout {
    private final ImageView image;
    private final TextView content;

    public EmptyShowView(Context context) {
        this(context, null);
    }

    public EmptyShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Centres the children both horizontally and vertically inside the view.
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        // The order in which views are added decides the stacking: the image goes above the text.
        addView(image);
        addView(content);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
