package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * One-pixel light grey lines between the cells of a grid (or the rows of a list).
 */
public class DividerGridItemDecoration extends GridItemDecoration {

    public DividerGridItemDecoration() {
        super(1, Color.rgb(0xE5, 0xE5, 0xE5));
    }

    public DividerGridItemDecoration(Context context) {
        this();
    }
}
