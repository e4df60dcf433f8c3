/*
 * ListView adapter that draws each item with one of several row delegates. Delegates are
 * registered with addItemViewDelegate. The manager maps an item to the index of the first delegate
 * that accepts it, and that index serves both as the ListView view type and as the position in the
 * delegate list. ListView reads the type count from the delegates, so they are added before the
 * list is shown.
 */
package dorletec.com.immodule.adapter.chatdelegate.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The chat list's adapter: each row is drawn by the first row type (delegate) that takes its item.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    protected ItemViewDelegateManager<T> delegateManager = new ItemViewDelegateManager<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addDelegate(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        // With no delegates it still reports one type, because ListView needs at least one.
        return Math.max(1, delegateManager.getDelegates().size());
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IllegalArgumentException when no delegate accepts the item.
        return delegateManager.getItemViewType(datas.get(position), position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type index is the delegate's position in registration order.
        ItemViewDelegate<T> delegate = delegateManager.getDelegates().get(getItemViewType(position));
        ViewHolder holder;
        // A delegate's ready view is used only when there is no recycled row. A recycled row goes
        // through ViewHolder.get, which takes the holder stored in its tag.
        if (convertView == null && delegate.getContainerView() != null) {
            holder = new ViewHolder(delegate.getContainerView());
        } else {
            holder = ViewHolder.get(context, convertView, parent, delegate.getItemViewLayoutId());
        }
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
