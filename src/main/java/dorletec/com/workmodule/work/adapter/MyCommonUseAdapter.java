/*
 * Shows the user's common-use items by name and icon and lets an edit mode drive deletion and drag
 * reordering. The holding screen toggles setEdit and gets delete and drag requests through
 * OnItemContentClick, by adapter position. The drag support calls the OnItemChangeListener
 * methods, which reorder mDatas in place. Deletion itself is left to the listener: the adapter
 * only reports the position.
 */
package dorletec.com.workmodule.work.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.utils.WorkItemUtils;

import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * The user's common-use items. While editing, each shows a delete mark, and a long press picks it
 * up to drag it to another place.
 */
public class MyCommonUseAdapter extends CommonAdapter<ItemBean> implements OnItemChangeListener {
    /**
     * Read at bind time and in the long-press and drag checks, so setEdit rebinds every row to
     * show or hide its delete mark.
     */
    private boolean isEdit;
    private OnItemContentClick onItemContentClick;

    public MyCommonUseAdapter(Context context, List<ItemBean> datas) {
        super(context, R.layout.item_my_common_use, datas);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnItemContentClick(OnItemContentClick onItemContentClick) {
        this.onItemContentClick = onItemContentClick;
    }

    @Override
    protected void convert(final ViewHolder holder, ItemBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getName());
        ImageView icon = holder.getView(R.id.iv_icon);
        // Items with an empty type use their own default icon, and typed items get one from
        // WorkItemUtils.
        int defaultIcon = TextUtils.isEmpty(bean.getType()) ? bean.getDefaultIcon() : WorkItemUtils.getItemDefaultIcon(bean);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(icon, BaseImageUtils.getImageUrl(bean.getIcon()), defaultIcon));
        View delete = holder.getView(R.id.iv_delete);
        delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind and read getAdapterPosition at click time, not the
        // bound position, because a drag moves rows after binding. A negative position means the
        // row is no longer placed, so the click is ignored.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClick != null && holder.getAdapterPosition() >= 0) {
                    onItemContentClick.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Outside edit mode it returns false, so the long press is not consumed.
                if (isEdit && onItemContentClick != null && holder.getAdapterPosition() >= 0) {
                    onItemContentClick.onDragClick(holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onItemDrag(int position) {
        // A row may be picked up only while editing and only when its position is inside the list.
        return isEdit && position >= 0 && position < mDatas.size();
    }

    /**
     * Moves the item one step at a time, so every row in between shifts by one. For example,
     * moving from 1 to 3 in [A,B,C,D] swaps 1-2 and then 2-3, giving [A,C,D,B]. That is the same
     * as removing the item and inserting it again.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // A single notifyItemMoved matches that shift, so the list animates the move without a
        // full rebind.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrop(int position) {
        // A drop is accepted at any position inside the list, even outside edit mode.
        return position >= 0 && position < mDatas.size();
    }

    public interface OnItemContentClick {
        void onDeleteClick(int position);

        void onDragClick(int position);
    }
}
