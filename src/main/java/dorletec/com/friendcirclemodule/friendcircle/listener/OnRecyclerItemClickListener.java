package dorletec.com.friendcirclemodule.friendcircle.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Taps and long presses on the rows of the list, handed over with the row's view holder (the
 * core library's listener, under the name this module uses).
 */
public abstract class OnRecyclerItemClickListener extends com.zenvatra.coreuimodule.base.widget.OnRecyclerItemClickListener {

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
