package com.zenvatra.coreuimodule.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvatra.coreuimodule.base.top.SimpleMenuItemClickListener;

/**
 * A screen's title bar: "返回" on the left, the title (the android:text of the layout), "完成" on
 * the right. Without a listener, "返回" closes the screen.
 */
public class CommonTitle extends LinearLayout {
    private SimpleMenuItemClickListener listener;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = array.getText(0);
        array.recycle();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = item("返回", padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(back);
        TextView center = item(title, padding);
        center.setGravity(Gravity.CENTER);
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView finish = item("完成", padding);
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFinishClick();
                }
            }
        });
        addView(finish);
    }

    private TextView item(CharSequence text, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setSimpleMenuItemClickListener(SimpleMenuItemClickListener listener) {
        this.listener = listener;
    }
}
