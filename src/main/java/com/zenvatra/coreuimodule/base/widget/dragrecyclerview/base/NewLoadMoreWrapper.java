/*
 * Wraps another adapter and appends one loading row after its rows while three things hold:
 * setLoadOver(true) is in force, a listener is set, and the inner adapter has rows. Binding that
 * row posts a request for the next page to the listener. The inner adapter's change events are
 * forwarded at the same positions, which holds because the extra row always comes last. Drag
 * callbacks go on to the inner adapter when it implements OnItemChangeListener, and positions at
 * or past its row count are refused.
 */
package com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;

/**
 * Wraps an adapter with a last "loading more" row while more pages follow (setLoadOver(true), as
 * its callers pass "has more"; false takes the row away); showing that row asks the listener for
 * the next page. Drags are passed on
 * to the wrapped adapter, never onto the loading row.
 */
public class NewLoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemChangeListener {
    /**
     * View type of the loading row; the inner adapter must not use this value for its own rows, or
     * they would be built as loading rows.
     */
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter inner;
    private int loadMoreLayoutId;
    private boolean loadMore;
    private OnLoadMoreListener onLoadMoreListener;

    @SuppressWarnings("unchecked")
    public NewLoadMoreWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
        // Inner rows keep their positions in the wrapper, so each change is passed on unshifted.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void setLoadMoreView(int layoutId) {
        loadMoreLayoutId = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** true: more pages follow, the loading row shows; false: it goes. */
    public void setLoadOver(boolean loadMore) {
        this.loadMore = loadMore;
        // The whole list is refreshed, since the row count changes by one either way.
        notifyDataSetChanged();
    }

    private boolean showLoadMore() {
        // No flag, no listener or an empty inner list means no loading row, so an empty list never
        // requests a page through this row.
        return loadMore && onLoadMoreListener != null && inner.getItemCount() > 0;
    }

    private boolean isLoadMore(int position) {
        // Example: 10 inner rows with showLoadMore true give 11 rows, and position 10 is the
        // loading row.
        return showLoadMore() && position >= inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMore(position) ? TYPE_LOAD_MORE : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view;
            // Layout id 0 means none was set, so a plain text view is built instead.
            if (loadMoreLayoutId != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false);
            } else {
                TextView text = new TextView(parent.getContext());
                text.setText("加载中…");
                view = text;
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMore(position)) {
            // Posted so the listener runs after the current bind and layout pass, not inside it,
            // where RecyclerView refuses adapter changes; showLoadMore is checked again because
            // setLoadOver or the data may change before it runs. Each bind of this row posts one
            // request.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (showLoadMore()) {
                        onLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid needs this: the loading row takes the full span count and other rows keep
        // the span the existing lookup gives. The layout manager is read at attach time, so it has
        // to be set before this adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isLoadMore(position) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public boolean onItemDrag(int position) {
        // Positions from the loading row onward are refused before the inner adapter is asked.
        return position < inner.getItemCount() && inner instanceof OnItemChangeListener
                && ((OnItemChangeListener) inner).onItemDrag(position);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Both ends must be inner rows; otherwise the move is not passed on.
        if (inner instanceof OnItemChangeListener && fromPosition < inner.getItemCount() && toPosition < inner.getItemCount()) {
            ((OnItemChangeListener) inner).onItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public boolean onItemDrop(int position) {
        return position < inner.getItemCount() && inner instanceof OnItemChangeListener
                && ((OnItemChangeListener) inner).onItemDrop(position);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
