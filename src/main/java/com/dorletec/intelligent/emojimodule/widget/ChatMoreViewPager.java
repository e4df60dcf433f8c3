/*
 * ViewPager that splits a list of MoreItem entries into pages of eight, builds one GridView page
 * per slice, each with its own ChatMoreGridViewAdapter, and installs the pages through a
 * ChatMorePageAdapter. A click on any cell reaches the OnMoreItemClickListener with that item's
 * own position field rather than its index in the grid. Nothing is shown until init has been
 * called with the full list.
 */
package com.dorletec.intelligent.emojimodule.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorletec.intelligent.emojimodule.R;
import com.dorletec.intelligent.emojimodule.adapter.ChatMoreGridViewAdapter;
import com.dorletec.intelligent.emojimodule.adapter.ChatMorePageAdapter;
import com.dorletec.intelligent.emojimodule.bean.MoreItem;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreViewPager extends ViewPager {
    private Context context;
    private List<View> viewpages;
    private List<MoreItem> moreItems;
    /**
     * Items per page; moreColumns is set to half of this, so a full page is laid out as two rows
     * of four columns.
     */
    private static final int PAGE_ITEM_SIZE = 8;
    private PagerAdapter pagerAdapter;
    private int moreRows = 2;
    private int moreColumns = PAGE_ITEM_SIZE / 2;
    private OnMoreItemClickListener onMoreItemClickListener;

    public ChatMoreViewPager(Context context) {
        this(context, null);
    }

    public ChatMoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Each call builds a new page list and a new adapter, replacing whatever was shown before.
     */
    public void init(List<MoreItem> moreItemList) {
        if (moreItemList == null) {
            throw new RuntimeException("moreItemList cannot be null");
        }
        moreItems = moreItemList;
        viewpages = new ArrayList<>();
        // Example: 19 items give 3 pages; pages 0 and 1 take subList(0,8) and subList(8,16), and
        // page 2 takes the short tail subList(16,19) because 19 < 24.
        for (int i = 0; i < getPageSize(); i++) {
            List<View> views;
            if (moreItems.size() < (i + 1) * PAGE_ITEM_SIZE) {
                views = getGroupGridViews(moreItems.subList(i * PAGE_ITEM_SIZE, moreItems.size()));
            } else {
                views = getGroupGridViews(moreItems.subList(i * PAGE_ITEM_SIZE, (i + 1) * PAGE_ITEM_SIZE));
            }
            viewpages.addAll(views);
        }
        pagerAdapter = new ChatMorePageAdapter(viewpages);
        setAdapter(pagerAdapter);
    }

    private int getPageSize() {
        // Ceiling division by PAGE_ITEM_SIZE. An empty list still gives one page, and subList(0,0)
        // turns it into an empty grid.
        return moreItems.size() <= PAGE_ITEM_SIZE ? 1 : (moreItems.size() + PAGE_ITEM_SIZE - 1) / PAGE_ITEM_SIZE;
    }


    /**
     * Builds the grid page for the given items.
     */
    public List<View> getGroupGridViews(List<MoreItem> list) {
        List<View> views = new ArrayList<>();
        View parentView = View.inflate(context, R.layout.layout_chat_more_gridview, null);
        GridView gridView = parentView.findViewById(R.id.gridView);
        gridView.setNumColumns(moreColumns);
        // Each page gets its own adapter, declared final so the click listener below can look up
        // items from this page's slice.
        final ChatMoreGridViewAdapter adapter = new ChatMoreGridViewAdapter(context, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onMoreItemClickListener != null) {
                    // The click position is an index within this page's grid, so it is resolved
                    // through this page's adapter. The item's stored position is what gets
                    // reported, and it is 0 for items built with the two-argument constructor.
                    onMoreItemClickListener.onItemClicked(view, adapter.getItem(position).position);
                }
            }

        });
        views.add(parentView);
        return views;
    }

    public interface OnMoreItemClickListener {
        void onItemClicked(View view, int position);
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;

    }
}
