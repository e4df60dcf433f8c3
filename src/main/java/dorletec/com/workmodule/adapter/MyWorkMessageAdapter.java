/*
 * Multi-type list adapter for work page data that combines a subtitle delegate and an item
 * delegate, which share one click listener. The item delegate is kept as a field so that switching
 * edit state can be pushed into it before all rows rebind. The listener interface covers item
 * taps, title right-side taps, delete and add.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;

import dorletec.com.workmodule.adapter.delegate.WorkPageItemDelegate;
import dorletec.com.workmodule.adapter.delegate.WorkPageSubTitleDelegate;

import com.zenvatra.corelib.db.ItemBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyWorkMessageAdapter extends MultiItemTypeAdapter<ItemBean> {

    private boolean isEditStatus;

    private WorkPageItemDelegate itemDelegate;

    /**
     * Starts outside edit state.
     */
    public MyWorkMessageAdapter(Context context, List<ItemBean> datas, OnItemClickListener listener) {
        this(context, datas, listener, false);
    }

    public MyWorkMessageAdapter(Context context, List<ItemBean> data, OnItemClickListener listener, boolean isEditStatus) {
        super(context, data);


        this.isEditStatus = isEditStatus;

        // Both delegates are registered here; the base adapter asks each delegate which beans it
        // handles.
        addItemViewDelegate(new WorkPageSubTitleDelegate(listener));
        // The item delegate gets the initial edit flag, and a later setEditState call updates it.
        itemDelegate = new WorkPageItemDelegate(listener, isEditStatus);
        addItemViewDelegate(itemDelegate);
    }

    /**
     * This updates this adapter's field and the item delegate's flag, and then rebinds all rows.
     */
    public void setEditState(boolean isEdit) {
        isEditStatus = isEdit;
        itemDelegate.setEditStatus(isEdit);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemTitleRightClick(int position);

        void onItemDelClick(int position);

        void onItemAddClick(int position);
    }
}
