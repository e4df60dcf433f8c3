/*
 * A RecyclerView that reorders rows by drag, started only from code through startDrag while
 * canDrag is set. An ItemTouchHelper attached in the constructor reads canDrag for each gesture,
 * and on each move over another row asks the adapter, if it implements OnItemChangeListener,
 * whether that row accepts the drop and then tells it to move the item.
 */
package com.zenvatra.coreuimodule.base.widget.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

/**
 * A RecyclerView whose rows can be dragged to new places when dragging is on: startDrag picks up
 * a row; its adapter (an OnItemChangeListener) says where it may be dropped and moves it.
 */
public class DragRecyclerView extends RecyclerView {
    private boolean canDrag;
    private final ItemTouchHelper touchHelper;

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Zero flags mean this row can be neither dragged nor swiped.
                if (!canDrag) {
                    return 0;
                }
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Rows can move in all four directions, so grids work as well as lists; the swipe
                // flags are 0.
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                Adapter adapter = getAdapter();
                if (!(adapter instanceof OnItemChangeListener)) {
                    // An adapter without OnItemChangeListener cannot reorder, so each move is
                    // refused.
                    return false;
                }
                OnItemChangeListener listener = (OnItemChangeListener) adapter;
                // false leaves the dragged row where it is; true tells the helper the move took
                // place.
                if (!listener.onItemDrop(to.getAdapterPosition())) {
                    return false;
                }
                listener.onItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press does not start a drag; startDrag is the only way in.
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(this);
    }

    public void setDragAdapter(Adapter adapter) {
        setAdapter(adapter);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void startDrag(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        // holder is null when the row has no laid-out view, for example when it is off screen, and
        // then nothing starts.
        if (canDrag && holder != null) {
            touchHelper.startDrag(holder);
        }
    }
}
