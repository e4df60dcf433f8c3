package dorletec.com.immodule.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenvatra.corelib.utils.LogUtils;

/**
 * A vertical list layout that survives its data changing under a running layout pass (the
 * RecyclerView "inconsistency detected" error): that pass is dropped, and the next one draws the list.
 */
public class WrapperLinearLayoutManager extends LinearLayoutManager {

    public WrapperLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapperLinearLayoutManager", e.toString());
        }
    }
}
