package com.zenvatra.coreuimodule.base.widget.dragrecyclerview;

/**
 * An adapter whose rows can be dragged to new places: which rows may be picked up and dropped on,
 * and the move itself.
 */
public interface OnItemChangeListener {
    boolean onItemDrag(int position);

    void onItemMoved(int fromPosition, int toPosition);

    boolean onItemDrop(int position);
}
