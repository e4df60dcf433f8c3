/*
 * A title bar for a screen: a back arrow on the left, a centre title, and a right-hand text or
 * icon, all found in the inflated layout_common_title layout. The constructor fills these views
 * from the CommonTitle styleable attributes and attaches their click handlers. Later setters
 * change the same views. Back taps first go to a SimpleMenuItemClickListener if one is set, and
 * otherwise go to OnTitleClick and then close the hosting Activity. Calling
 * setSimpleMenuItemClickListener also replaces the right text's click handler, so from then on
 * taps on the right text go to that listener instead of OnTitleClick.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.coreuimodule.R;
import com.zenvatra.coreuimodule.base.top.SimpleMenuItemClickListener;

/**
 * A screen's title bar: back arrow (closes the screen), centre title, and on the right a text
 * (tv_title_right) or an icon (iv_title_right). Attributes titleCenter, titleRight, titleRightIcon.
 * A SimpleMenuItemClickListener hears the back arrow (instead of closing) and the right text.
 */
public class CommonTitle extends RelativeLayout {
    /**
     * Kept as a field because both setTitleRight and setSimpleMenuItemClickListener work on this
     * view after construction.
     */
    private final TextView tvRight;
    /**
     * While non-null, this listener takes over the back arrow completely: no OnTitleClick callback
     * and no closing.
     */
    private SimpleMenuItemClickListener menuListener;
    private OnTitleClick onTitleClick;

    /** Taps on the bar; the back arrow still closes the screen. */
    public interface OnTitleClick {
        void onRightIvClick(View v);

        void onRightTvClick(View v);

        void onLeftIvClick(View v);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached to this view before any findViewById call below; otherwise
        // every lookup returns null.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title, this, true);
        tvRight = findViewById(R.id.tv_title_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        ((TextView) findViewById(R.id.tv_title_center)).setText(a.getString(R.styleable.CommonTitle_titleCenter));
        // A missing titleRight attribute gives null, which setTitleRight turns into a hidden right
        // text.
        setTitleRight(a.getString(R.styleable.CommonTitle_titleRight));
        // Zero is the default when titleRight Icon is absent, and then the icon is left as the
        // layout defines it; it is only made visible when a resource id is given.
        int icon = a.getResourceId(R.styleable.CommonTitle_titleRightIcon, 0);
        ImageView ivRight = findViewById(R.id.iv_title_right);
        if (icon != 0) {
            ivRight.setImageResource(icon);
            ivRight.setVisibility(View.VISIBLE);
        }
        // Recycled only after the last attribute has been read; reading from the TypedArray after
        // this is not allowed.
        a.recycle();
        findViewById(R.id.iv_title_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu listener wins and returns early, so onLeftIvClick is not called and the
                // screen is not closed.
                if (menuListener != null) {
                    menuListener.onBackClick();
                    return;
                }
                if (onTitleClick != null) {
                    onTitleClick.onLeftIvClick(v);
                }
                // Closing only happens when the view's context is the Activity itself; a wrapped
                // context fails this instanceof check and nothing is closed.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClick != null) {
                    onTitleClick.onRightTvClick(v);
                }
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClick != null) {
                    onTitleClick.onRightIvClick(v);
                }
            }
        });
    }

    public void setOnTitleClick(OnTitleClick onTitleClick) {
        this.onTitleClick = onTitleClick;
    }

    public void setTitleCenter(String text) {
        ((TextView) findViewById(R.id.tv_title_center)).setText(text);
    }

    /**
     * A null or empty text hides the right text entirely (GONE), so it takes no space in the bar.
     */
    public void setTitleRight(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only toggles visibility; it does not check whether an icon image was ever set.
     */
    public void showIv_right(boolean show) {
        findViewById(R.id.iv_title_right).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the right-text listener installed in the constructor, so onRightTvClick stops
     * firing after this call; the same listener also takes over the back arrow through
     * menuListener.
     */
    public void setSimpleMenuItemClickListener(final SimpleMenuItemClickListener listener) {
        menuListener = listener;
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFinishClick();
            }
        });
    }
}
