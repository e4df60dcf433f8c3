/*
 * A ViewPager whose pages come from a list that is only changed through removeView and
 * addViewItem, each of which notifies the adapter. A single self-reposting Runnable turns the page
 * every TURN_MILLIS while the view is attached to a window, and the attach and detach callbacks
 * start and stop it. Page taps report the position the page had when the adapter built it.
 */
package com.zenvatra.coreuimodule.base.widget.loopview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns to the next one every few seconds, after the last back to the
 * first; a tap on a page tells the page click listener which page it was.
 */
public class LoopView extends ViewPager {
    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long TURN_MILLIS = 4000;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final List<View> pages = new ArrayList<>();
    private OnPageClickListener onPageClickListener;
    /**
     * Moves one page forward, wrapping around: with 3 pages, page 2 goes to (2 + 1) % 3 = 0. It
     * reposts itself even when there are fewer than two pages, so the timer keeps running until
     * removeCallbacks stops it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, TURN_MILLIS);
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = pages.get(position);
                // The listener captures this call's position, so a tap reports the index the page
                // had when it was built.
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPageClickListener != null) {
                            onPageClickListener.onPageClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged throw away and rebuild all pages,
                // so removals and additions show up at once.
                return POSITION_NONE;
            }
        });
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    /** Takes every page away. */
    public void removeView() {
        pages.clear();
        // ViewPager expects notifyDataSetChanged after every change to the count its adapter
        // reports.
        getAdapter().notifyDataSetChanged();
    }

    /** Adds a page after the others. */
    public void addViewItem(View page) {
        pages.add(page);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeCallbacks on detach, so one turn chain runs per attachment.
        postDelayed(turn, TURN_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
