/*
 * Builds one small round dot per pager page in the given LinearLayout and colors the dot of the
 * selected page darker than the others. The constructor creates the dots and paints the pager's
 * current page; the pager must then have this object added as its page listener for onPageSelected
 * to keep the dots in step.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Dots under a pager, one per page, the current one dark. Set it as the pager's page listener.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private final LinearLayout dots;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dots, int pages) {
        this.dots = dots;
        dots.removeAllViews();
        // Dots are 6 dp square with half a dot of margin on each side, so their centers are 12 dp
        // apart.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, params);
        }
        // A single page, or none, hides the whole row.
        dots.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFF888888 : 0xFFDDDDDD);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
