/*
 * An ImageView that follows the finger inside its parent once a touch moves farther than the
 * system touch slop. Raw screen coordinates track the finger, and each move adds only the change
 * since the previous event. The position is clamped so the view stays within the parent's bounds.
 * Every event is still passed to ImageView, and isDrag tells a click listener whether the gesture
 * that just ended was a drag.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A floating button the user can drag around inside its parent. isDrag tells whether the last
 * touch moved it, so that a drag is not taken for a click.
 */
public class DragableView extends ImageView {
    /**
     * The distance in pixels, scaled for the device, that a finger must move before the gesture
     * counts as a drag.
     */
    private final int touchSlop;
    /**
     * The down position anchors the slop test, and the last position gives the step applied on
     * each move.
     */
    private float downX, downY, lastX, lastY;
    private boolean drag;

    public DragableView(Context context) {
        this(context, null);
    }

    public DragableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isDrag() {
        return drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset at each new gesture, so isDrag only ever describes the latest touch.
                drag = false;
                // Raw coordinates are used because the view itself moves; coordinates local to the
                // view would shift along with it.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is past the slop from the down point, drag stays true for the
                // rest of the gesture. With a slop of 24 px, a 30 px move turns it on.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    drag = true;
                }
                if (drag && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Clamped to the range from 0 to the parent size minus the view size: in a
                    // 1080 px parent, a 150 px wide view keeps x between 0 and 930.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + event.getRawX() - lastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + event.getRawY() - lastY)));
                }
                // Updated on every move, even before the drag starts, so the first drag step uses
                // only the change since the previous event and the view does not jump by the slop
                // distance.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        // The parent class still gets every event, so a click can fire after a drag; isDrag is how
        // a listener tells the two apart.
        return super.onTouchEvent(event);
    }
}
