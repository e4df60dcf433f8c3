/*
 * Grid-style adapter for the user's apps, with an edit mode that shows two corner flags and lets
 * rows be dragged to reorder. Binding picks the icon source by the adapter's current type and by
 * each bean's type. User actions go out through one listener interface as content, setting, delete
 * and drag events. The drag widget calls the OnItemChangeListener methods, which reorder the
 * shared data list in place. setEdit toggles the mode and rebinds every row, so listeners and flag
 * visibility always follow the current flag.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;

import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

public class MyAppAdapter extends CommonAdapter<AppBean> implements OnItemChangeListener {


    /**
     * Edit mode flag, read at bind time and again inside touch handlers, so a stale listener still
     * honours the current mode.
     */
    private boolean isEdit = false;

    /**
     * Type string fixed at construction; "7" switches icons to local resources instead of loaded
     * logos.
     */
    private String currentType;

    public MyAppAdapter(Context context, List<AppBean> datas, String currentType) {
        super(context, R.layout.item_my_app, datas);
        this.currentType = currentType;
    }

    @Override
    protected void convert(final ViewHolder holder, final AppBean appBean, final int position) {

        final RelativeLayout rootView = holder.getView(R.id.rl_root);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView avatarView = holder.getView(R.id.iv_icon);
        final ImageView leftFlag = holder.getView(R.id.iv_flag_left);
        final ImageView rightFlag = holder.getView(R.id.iv_flag_right);
        // Both corner flags show only in edit mode; they are reset on every bind because row
        // holders are recycled.
        if (isEdit) {
            leftFlag.setVisibility(View.VISIBLE);
            rightFlag.setVisibility(View.VISIBLE);
        } else {
            leftFlag.setVisibility(View.GONE);
            rightFlag.setVisibility(View.GONE);
        }
        // A null or empty name shows as an empty string rather than the null value.
        tvName.setText(TextUtils.isEmpty(appBean.getAppName()) ? "" : appBean.getAppName());
        // For type "7" the bean's int icon is used directly as a drawable resource.
        if (TextUtils.equals(currentType, "7")) {
            avatarView.setImageResource(appBean.getAppIcon());
        } else {
            int ic_launcher = R.mipmap.ic_launcher;
            String logo = appBean.getAppLogo();
            // With an empty logo no image request is made, so the launcher fallback is set
            // directly.
            if (!TextUtils.isEmpty(logo)) {
                String url = BaseImageUtils.getImageUrl(logo);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(avatarView,url, ic_launcher));
            } else {
                avatarView.setImageResource(ic_launcher);
            }
        }
        // A bean whose type is "-1" is a placeholder entry: its icon and name are overwritten
        // after the normal binding, so it always shows the add image and the fixed label.
        if (TextUtils.equals("-1", appBean.getType())) {
            avatarView.setImageResource(R.drawable.img_publish_add);
            tvName.setText("更多");
        }
        // The touch listener is attached only in edit mode and cleared otherwise, so recycled rows
        // do not keep a drag handler after leaving edit mode.
        if (isEdit) {
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!isEdit) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A press reports the drag start with the holder's current adapter
                            // position, so the caller can begin dragging this row.
                            if (onItemContentClick != null && isEdit) {
                                onItemContentClick.onDragClick(holder.getAdapterPosition());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Because every touch is consumed below, the click listener only fires
                            // through this explicit performClick on release.
                            v.performClick();
                            break;
                    }
                    // Returning true claims the whole gesture while in edit mode.
                    return true;
                }
            });
        } else {
            rootView.setOnTouchListener(null);
        }
        // Each callback uses getAdapterPosition at tap time, so positions stay correct after rows
        // are moved without a rebind.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClick != null) {
                    onItemContentClick.onContentClick(holder.getAdapterPosition());
                }
            }
        });
        leftFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClick != null) {
                    onItemContentClick.onSettingClick(holder.getAdapterPosition());
                }
            }
        });
        rightFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("onClick : " + position);
                if (onItemContentClick != null) {
                    onItemContentClick.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public boolean onItemDrag(int position) {
        return true;
    }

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
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrop(int position) {
        return true;
    }

    /**
     * Rebinds all rows so flag visibility and touch listeners match the new mode.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Receives all row events; each callback is skipped while this is null.
     */
    private OnItemContentClick onItemContentClick;

    public void setOnItemContentClick(OnItemContentClick onItemContentClick) {
        this.onItemContentClick = onItemContentClick;
    }

    public interface OnItemContentClick {
        void onContentClick(int position);

        void onSettingClick(int position);

        void onDeleteClick(int position);

        void onDragClick(int position);
    }
}
