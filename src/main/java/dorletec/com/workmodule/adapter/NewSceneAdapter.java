/*
 * Scene list adapter built on a header-capable drag adapter, with an edit mode that shows per-row
 * setting, delete and drag controls. A type-support object maps each bean to a layout: type 1
 * beans use the drag tip layout and all others the scene row layout. Only beans with type 2 may be
 * dragged or dropped, and moves reorder the shared data list in place. setEdit rebinds every row
 * so visibility and gated click handlers follow the current flag.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.ItemTypeSupport;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.RecyclerHeaderAdapter;

import java.util.Collections;
import java.util.List;

public class NewSceneAdapter extends RecyclerHeaderAdapter<SceneBean> implements OnItemChangeListener {

    private boolean isEdit = false;
    private String currentType;

    public NewSceneAdapter(Context context, List<SceneBean> datas, String currentType) {
        // Beans of type 1 get view type -1, which maps to the drag tip layout. Every other bean
        // gets view type 0 and the scene row layout.
        super(context, datas, new ItemTypeSupport<SceneBean>() {
            @Override
            public int getLayoutId(int itemType) {
                int layout = 0;
                switch (itemType) {
                    case -1:
                        layout = R.layout.layout_drag_tip;
                        break;
                    default:
                        layout = R.layout.item_my_scene;
                        break;
                }
                return layout;
            }

            @Override
            public int getViewTypeCount() {
                return 4;
            }

            @Override
            public int getItemViewType(int position, SceneBean sceneBean) {
                int type = 0;
                switch (sceneBean.getType()) {
                    case 1:
                        type = -1;
                        break;
                    default:
                        type = 0;
                        break;
                }
                return type;
            }
        });
        this.currentType = currentType;
    }


    @Override
    protected void convertItem(final ItemViewHolder holder, SceneBean datas, final int position) {
        TextView tvSceneName = holder.getView(R.id.tv_scene_name);
        ImageView ivImage = holder.getView(R.id.iv_image);
        LinearLayout llEditContent = holder.getView(R.id.ll_edit_content);
        View idSetting = holder.getView(R.id.id_setting);
        FrameLayout flDelete = holder.getView(R.id.fl_delete);
        final FrameLayout flDrag = holder.getView(R.id.fl_drag);
        // The edit controls and the delete button show only in edit mode; both are reset on each
        // bind because holders are recycled.
        if (isEdit) {
            showViews(llEditContent, flDelete);
        } else {
            hideViews(llEditContent, flDelete);
        }
        // Only when the type is "2" is the icon shown and loaded, with the launcher mipmap used as
        // both placeholder and error image; otherwise it is hidden.
        if (TextUtils.equals(currentType, "2")) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderOptions.Builder builder = new ImageLoaderOptions.Builder(ivImage, BaseImageUtils.getImageUrl(datas.getIcon()))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher);
            ImageLoaderManager.getInstance().showImage(builder.build());
        } else {
            ivImage.setVisibility(View.GONE);
        }
        tvSceneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the name reach the listener only outside edit mode.
                if (!isEdit && onContentClickListener != null) {
                    onContentClickListener.onContentClick(holder.getAdapterPosition());
                }
            }
        });
        // Setting taps are not gated by edit mode and rely on the control being visible.
        idSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onSettingClick(holder.getAdapterPosition());
                }
            }
        });
        flDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside edit mode the touch is not consumed, so the drag handle behaves like an
                // ordinary view.
                if (!isEdit) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (onContentClickListener != null && isEdit) {
                            // A press on the handle reports the row's current adapter position so
                            // the caller can start a drag.
                            onContentClickListener.onDragClick(holder.getAdapterPosition());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                // Consuming every event in edit mode means clicks only happen through the
                // performClick on release.
                return true;
            }
        });
        flDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
        tvSceneName.setText(datas.getName());
    }

    /**
     * Stretches the tip text to the full screen width on every bind; the cast requires its parent
     * to be a LinearLayout.
     */
    @Override
    protected void convertHeader(final HeaderViewHolder holder, SceneBean itemBean, final int position) {
        LinearLayout llDragTip = holder.getView(R.id.ll_drag_tip);
        TextView tvContent = holder.getView(R.id.tv_content);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        params.width = SizeUtils.getScreenWidth(mContext);
        tvContent.setLayoutParams(params);

        // The drag tip is visible only in edit mode.
        if (isEdit) {
            llDragTip.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            llDragTip.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }

    }

    @Override
    protected void convertFooter(FooterViewHolder holder, SceneBean taskListBean, int position) {
    }


    @Override
    public boolean onItemDrag(int position) {
        return mDatas.get(position).getType() == 2;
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
        return mDatas.get(position).getType() == 2;
    }

    /**
     * Rebinds all rows so visibility and gated click handlers use the new mode.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    private OnContentClickListener onContentClickListener;

    public void setOnContentClickListener(OnContentClickListener onContentsClickListener) {
        onContentClickListener = onContentsClickListener;
    }

    public interface OnContentClickListener {
        void onContentClick(int position);

        void onSettingClick(int position);

        void onDeleteClick(int position);

        void onDragClick(int position);
    }

    /**
     * Null views are skipped, and an empty or null array returns at once.
     */
    protected void hideViews(View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View v : views) {
            if (v != null) v.setVisibility(View.GONE);
        }
    }

    protected void showViews(View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        for (View v : views) {
            if (v != null) v.setVisibility(View.VISIBLE);
        }
    }
}
