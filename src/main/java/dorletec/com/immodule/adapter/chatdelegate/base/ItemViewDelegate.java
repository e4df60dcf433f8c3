package dorletec.com.immodule.adapter.chatdelegate.base;

import android.view.View;

/**
 * One row type of the chat list: its layout, which messages it takes, and how it fills a row.
 * getContainerView may give a ready row view instead of the layout (null: inflate the layout).
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    View getContainerView();
}
