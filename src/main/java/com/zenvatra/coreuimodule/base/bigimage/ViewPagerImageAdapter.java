package com.zenvatra.coreuimodule.base.bigimage;

import android.view.View;

/**
 * The big-picture pages' taps, heard by the screen that shows them.
 */
public class ViewPagerImageAdapter {

    public interface OnImageClickListener {
        void onImageClick(View view, int position);

        void onLongClick(int position, View view);

        void onDownLoadIvClick(String url);

        void onShowAllClick(int position, View view);
    }
}
