/*
 * Supplies the tag views and items to a TagFlowLayout and keeps the set of positions to show as
 * selected when the layout rebuilds. The layout attaches itself through attach; after that,
 * notifyDataChanged and setSelectedList make it rebuild all tag views, and before it they only
 * change the stored data.
 */
package com.zenvatra.coreuimodule.base.widget.flowLayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags a TagFlowLayout shows, and which of them start selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    /**
     * Holds positions, not items; the layout reads this live set on each rebuild.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        if (set != null) {
            checkedPositions.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }
}
