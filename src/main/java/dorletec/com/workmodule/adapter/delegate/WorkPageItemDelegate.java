/*
 * Binds one work-page entry of item type 0 into item_my_work_message. It shows the name, loads an
 * icon with a fallback drawable, toggles an unread marker, and shows an add or delete flag in edit
 * mode. Clicks are passed by adapter position to the shared
 * MyWorkMessageAdapter.OnItemClickListener. The edit flag held here is read on every bind, so a
 * change made through setEditStatus shows only on rows bound after it.
 */
package dorletec.com.workmodule.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.adapter.MyWorkMessageAdapter;
import dorletec.com.workmodule.work.utils.WorkItemUtils;

import com.zenvatra.corelib.db.ItemBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WorkPageItemDelegate implements ItemViewDelegate<ItemBean> {

    /**
     * Receives row, add and delete clicks; it may be null, and then every click is ignored.
     */
    MyWorkMessageAdapter.OnItemClickListener onItemClickListener;

    /**
     * 是不是编辑状态
     */
    private boolean isEditStatus;

    public WorkPageItemDelegate(MyWorkMessageAdapter.OnItemClickListener onItemClickListener) {
        this(onItemClickListener, false);
    }

    public WorkPageItemDelegate(MyWorkMessageAdapter.OnItemClickListener onItemClickListener, boolean whetherEditState) {
        this.onItemClickListener = onItemClickListener;
        this.isEditStatus = whetherEditState;
    }

    /**
     * Only stores the flag and does not refresh anything, so rows already on screen keep their
     * flag visibility until the adapter binds them again.
     */
    public void setEditStatus(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_work_message;
    }

    @Override
    public boolean isForViewType(ItemBean item, int position) {
        // WorkPageSubTitleDelegate takes type 1, so an ItemBean is claimed by at most one of the
        // two delegates.
        return item.getItemType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, final ItemBean bean, final int position) {
        final TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_unRead = holder.getView(R.id.tv_unRead);
        ImageView iv_flag = holder.getView(R.id.iv_flag);
        View rl_flag = holder.getView(R.id.rl_flag);
        tv_name.setText(bean.getName());
        // A non-empty type sends the icon through BaseImageUtils.getImageUrl. The per-item default
        // from WorkItemUtils is the fallback image, and it is set directly when no icon is given.
        if (!TextUtils.isEmpty(bean.getType())) {
            if (!TextUtils.isEmpty(bean.getIcon())) {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, BaseImageUtils.getImageUrl(bean.getIcon()),
                        WorkItemUtils.getItemDefaultIcon(bean)));
            } else {
                iv_icon.setImageResource(WorkItemUtils.getItemDefaultIcon(bean));
            }
        } else {
            // Without a type the icon value is passed unchanged. The fallback is the bean's own
            // default resource when it is positive, otherwise the launcher icon; for example,
            // defaultIcon 0 gives ic_launcher.
            int resImageId = R.mipmap.ic_launcher;
            if (bean.getDefaultIcon() > 0) {
                resImageId = bean.getDefaultIcon();
            }
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, bean.getIcon(), resImageId));
        }

        // Only the presence of unread items is shown, not the count: any value above zero makes
        // the marker visible.
        if (bean.getUnReadCount() > 0) {
            tv_unRead.setVisibility(View.VISIBLE);
        } else {
            tv_unRead.setVisibility(View.GONE);
        }
        if (isEditStatus) {
            //编辑状态
            rl_flag.setVisibility(View.VISIBLE);
        } else {
            //非编辑状态
            rl_flag.setVisibility(View.GONE);
        }
        // State 2 pairs the delete icon with onItemDelClick in the flag's click handler below;
        // every other state pairs the add icon with onItemAddClick.
        if (bean.getState() == 2) {
            iv_flag.setImageResource(R.drawable.icon_app_delete);
        } else {
            iv_flag.setImageResource(R.drawable.icon_app_add);
        }

        // The listener is rebuilt on each bind, so it reports the position this row had when it
        // was bound.
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The action is chosen from the bean's state at click time, so it matches the icon set
        // above as long as the state has not changed since binding.
        rl_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getState() != 2) {
                    //新增按钮
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemAddClick(position);
                    }
                } else {
                    //删除按钮
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelClick(position);
                    }
                }
            }
        });
    }
}
