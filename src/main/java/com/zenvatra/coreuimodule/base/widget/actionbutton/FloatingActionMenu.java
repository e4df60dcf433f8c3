/*
 * A vertical layout, aligned to the bottom end, that shows or hides its inflated children as a
 * group, with an added text button placed after them. opened is its one piece of state: toggle
 * flips it and showItems applies it to every child except the menu button, so declared children
 * start hidden. The menu button stays hidden until showMenuButton is called, and with
 * setClosedOnTouchOutside(true) a touch that reaches the layout itself closes an open menu.
 */
package com.zenvatra.coreuimodule.base.widget.actionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A floating menu: its own button ("工具") opens and closes the buttons declared inside it, which
 * show only while it is open.
 */
public class FloatingActionMenu extends LinearLayout {
    private final TextView menuButton;
    private boolean opened;
    private boolean closedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new TextView(context);
        menuButton.setText("工具");
        menuButton.setVisibility(GONE);
        // The default click toggles the menu; setOnMenuButtonClickListener replaces this listener,
        // after which the caller has to call toggle itself.
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so it comes last in the vertical order, under the declared
        // children.
        addView(menuButton);
        showItems();
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        opened = !opened;
        showItems();
    }

    private void showItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    public void showMenuButton(boolean animate) {
        menuButton.setVisibility(VISIBLE);
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        menuButton.setOnClickListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down press that reaches this layout itself, not one a child handles, closes the
        // menu; the event is then consumed.
        if (opened && closedOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            toggle(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
