/*
 * Chooses the layout and view type of each item for multi-layout list adapters.
 */
package dorletec.com.immodule.adapter;

/**
 * 多条目支持
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
