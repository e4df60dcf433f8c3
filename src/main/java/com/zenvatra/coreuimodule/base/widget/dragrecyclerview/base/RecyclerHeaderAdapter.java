/*
 * A list adapter whose row kinds come from an ItemTypeSupport, which gives each position a view
 * type from its data item and a layout id per type; the adapter then builds a header, footer or
 * item holder by type. Binding dispatches on the holder's class to the subclass's convertHeader,
 * convertFooter or convertItem with the data item and position. Holders cache the child views they
 * look up.
 */
package com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter whose rows are headers (view type -1), footers (-2) or items, each kind
 * with the layout its ItemTypeSupport names and filled by the subclass.
 */
public abstract class RecyclerHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerHeaderAdapter.BaseViewHolder> {
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    protected Context mContext;
    /**
     * The list given to the constructor is kept as given; changes to it show only after a notify
     * call.
     */
    protected List<T> mDatas;
    private final ItemTypeSupport<T> typeSupport;

    public RecyclerHeaderAdapter(Context context, List<T> datas, ItemTypeSupport<T> typeSupport) {
        mContext = context;
        mDatas = datas;
        this.typeSupport = typeSupport;
    }

    protected abstract void convertItem(ItemViewHolder holder, T item, int position);

    protected abstract void convertHeader(HeaderViewHolder holder, T item, int position);

    protected abstract void convertFooter(FooterViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so a null list, which counts as 0, is
        // never read here.
        return typeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row gets layout params from the
        // parent.
        View view = LayoutInflater.from(mContext).inflate(typeSupport.getLayoutId(viewType), parent, false);
        // Any type other than -1 and -2 is an item, so ItemTypeSupport may use any other value for
        // item kinds.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(view);
            case TYPE_FOOTER:
                return new FooterViewHolder(view);
            default:
                return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        T item = mDatas.get(position);
        // The holder class, not the view type, picks the convert method, so it follows from the
        // holder made in onCreateViewHolder.
        if (holder instanceof HeaderViewHolder) {
            convertHeader((HeaderViewHolder) holder, item, position);
        } else if (holder instanceof FooterViewHolder) {
            convertFooter((FooterViewHolder) holder, item, position);
        } else {
            convertItem((ItemViewHolder) holder, item, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // Each id is looked up once per holder and then served from the cache; an id not found
            // is stored as null and looked up again next time.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked: asking for the wrong view class fails with ClassCastException where the
            // result is assigned.
            return (V) view;
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends BaseViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
