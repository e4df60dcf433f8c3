/*
 * Lets one list show rows of several layouts by handing the layout choice, the type count and each
 * item's type to a MultiItemTypeSupport. When no support object is given, each of the three
 * overridden methods falls back to the parent adapter's behavior. Rows are recycled by view type,
 * so the support must report a count that covers every type it returns.
 */
package dorletec.com.immodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public abstract class MultiItemCommonAdapter<T> extends ChatCommonAdapter<T> {
    protected MultiItemTypeSupport<T> typeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> typeSupport) {
        super(context, datas, -1);
        this.typeSupport = typeSupport;
    }

    @Override
    public int getViewTypeCount() {
        if (typeSupport != null)
            return typeSupport.getViewTypeCount();

        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Clamps an out-of-range position to the nearest item: with 5 items, position 7 reads item
        // 4 and -2 reads item 0.
        if (position < 0) {
            position = 0;
        }

        if (position >= mDatas.size()) {
            position = mDatas.size() - 1;
        }

        if (typeSupport != null)
            return typeSupport.getItemViewType(position, mDatas.get(position));
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (typeSupport == null)
            return super.getView(position, convertView, parent);

        int layoutId = typeSupport.getLayoutId(position, getItem(position));
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();

    }
}
