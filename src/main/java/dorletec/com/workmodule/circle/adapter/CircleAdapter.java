/*
 * RecyclerView adapter for CommonlyCircle rows with a normal mode and an edit mode set by setEdit.
 * In normal mode a row tap reports onContentClick. In edit mode a delete badge appears, and a
 * touch-down reports onDragClick so the host can start a drag. As an OnItemChangeListener it
 * reorders mDatas when moves are reported and allows every drag and drop. setEdit only changes the
 * flag, so rows reflect it only when they are rebound.
 */
package dorletec.com.workmodule.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.circle.bean.CommonlyCircle;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

public class CircleAdapter extends CommonAdapter<CommonlyCircle> implements OnItemChangeListener {
    /**
     * Read at bind time to choose listeners and badge visibility, and read again inside the touch
     * listener on each event.
     */
    private boolean isEdit = false;

    public CircleAdapter(Context context, List<CommonlyCircle> data) {
        super(context, R.layout.item_secen, data);
    }


    @Override
    protected void convert(final ViewHolder holder, CommonlyCircle item, final int position) {
        RelativeLayout rlRoot = holder.getView(R.id.rl_root);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView iconImg = holder.getView(R.id.iv_icon);
        ImageView tvFlag = holder.getView(R.id.iv_flag);
        View vFlag = holder.getView(R.id.rl_flag);
        tvFlag.setImageResource(R.drawable.icon_app_delete);
        if (isEdit) {
            vFlag.setVisibility(View.VISIBLE);
        } else {
            vFlag.setVisibility(View.GONE);
        }

        tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        String iconUrl = item.getIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            // An icon containing "http" is loaded as given; otherwise it is expanded by
            // BaseImageUtils.getImageUrl. Both paths fall back to icon_circle.
            if (item.getIcon().contains("http")) {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iconImg, item.getIcon(), R.drawable.icon_circle));
            } else {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iconImg, BaseImageUtils.getImageUrl(iconUrl), R.drawable.icon_circle));
            }


        } else {
            iconImg.setImageResource(R.drawable.icon_circle);
        }
        //根据编辑状态设置条目的触摸或点击监听
        if (isEdit) {
            // Returning true consumes every event, so ACTION_UP calls performClick itself to keep
            // click semantics.
            rlRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //没有处于编辑状态时,不处理触摸事件
                    if (!isEdit) {
                        return false;
                    }
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (onItemContentClick != null) {
                                //处于编辑状态时触发拖拽
                                if (isEdit) {
                                    // getAdapterPosition reports the row's current index, which
                                    // stays correct after items have been moved since binding.
                                    onItemContentClick.onDragClick(holder.getAdapterPosition());
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            view.performClick();
                            break;
                    }
                    return true;
                }
            });
        } else {
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemContentClick != null) {
                        onItemContentClick.onContentClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        vFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("onClick : " + position);
                if (onItemContentClick != null) {
                    // The delete callback gets the live adapter position, while the log line above
                    // prints the position captured at bind time.
                    onItemContentClick.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    //重写拖拽事件发生时触发的回调方法，用以控制拖动条目能否进行交换
    @Override
    public boolean onItemDrag(int position) {
        // Every row may be dragged.
        return true;
    }

    /**
     * 根据滑动或者拖拽的位置，对列表的数据进行交换。
     *
     * @param fromPosition 被拖动的元素原来的位置
     * @param toPosition   该元素将要被移动、交换到的目标位置
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item step by step, e.g. moving from 1 to 3 swaps (1,2) then
        // (2,3), so the item lands at 3 and the old items 2 and 3 each shift up one.
        if (fromPosition < toPosition) { //被拖拽的位置小于将要移动的位置
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else { //被拖拽的位置大于将要移动的位置
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // A single move notification animates the row from its old index to its new one, matching
        // the shifted list.
        notifyItemMoved(fromPosition, toPosition);
    }

    //重写拖拽事件完全结束时触发的回调方法
    @Override
    public boolean onItemDrop(int position) {
        return true;
    }


    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Stays null until set; every callback site checks for null before calling it.
     */
    private CircleAdapter.OnItemContentClick onItemContentClick;

    public void setOnItemContentClick(OnItemContentClick onItemContentClick) {

        this.onItemContentClick = onItemContentClick;
    }

    public interface OnItemContentClick {
        void onContentClick(int position);

        void onDeleteClick(int position);

        void onDragClick(int position);
    }

}
