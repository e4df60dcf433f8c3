package com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base;

/**
 * The row kinds of a RecyclerHeaderAdapter: view type -1 is a header, -2 a footer, others items.
 */
public interface ItemTypeSupport<T> {
    int getLayoutId(int viewType);

    int getViewTypeCount();

    int getItemViewType(int position, T item);
}
