/*
 * The constructor inflates the row layout into this view and fills the title and icon from
 * itemTitle and itemIcon. An icon of 0 hides the icon view. setUnReadNum shows or hides the badge.
 * setRightText creates a right-aligned TextView on its first call and reuses it afterwards.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.coreuimodule.R;

/**
 * A settings-style row: icon, title (attributes itemIcon, itemTitle), an unread badge and an arrow.
 */
public class CommonItem extends RelativeLayout {
    private final TextView tvUnread;
    private TextView tvRight;

    public CommonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated views become children of this row, which is why
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_common_item, this, true);
        tvUnread = findViewById(R.id.tv_item_unread);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonItem);
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getString(R.styleable.CommonItem_itemTitle));
        // A missing itemIcon yields 0, which hides the icon below.
        int icon = a.getResourceId(R.styleable.CommonItem_itemIcon, 0);
        ImageView ivIcon = findViewById(R.id.iv_item_icon);
        if (icon != 0) {
            ivIcon.setImageResource(icon);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        a.recycle();
    }

    /** Shows the count in the badge, or hides the badge for 0 or less; above 99 shows "99+". */
    public void setUnReadNum(int num) {
        // For example, 5 shows "5", 150 shows "99+", and 0 or -3 hides the badge.
        if (num <= 0) {
            tvUnread.setVisibility(View.GONE);
        } else {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    /** Shows the text at the right end of the row. */
    public void setRightText(String text) {
        // Built once; later calls only change its text.
        if (tvRight == null) {
            tvRight = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_END);
            params.addRule(CENTER_VERTICAL);
            // The end margin is 12dp, for example 36px at density 3.
            params.setMarginEnd((int) (12 * getResources().getDisplayMetrics().density));
            addView(tvRight, params);
        }
        tvRight.setText(text);
    }
}
