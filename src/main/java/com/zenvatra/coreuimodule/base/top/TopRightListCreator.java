package com.zenvatra.coreuimodule.base.top;

import android.support.v4.app.FragmentManager;

import com.zenvatra.coreuimodule.base.infinitude.TopRightListDialogFragment;

import java.util.Collections;

/**
 * Opens the list that drops from a title bar's right button.
 */
public class TopRightListCreator {

    /** Shows a list of the one item; the caller listens for the click. */
    public static TopRightListDialogFragment createCommonRightListDialog(FragmentManager fragmentManager, String item) {
        TopRightListDialogFragment fragment = TopRightListDialogFragment.newFragment(Collections.singletonList(item));
        fragment.show(fragmentManager, "common_right_list");
        return fragment;
    }
}
