/*
 * Shows a reorderable list of scene entries: a bean of type 1 draws as a drag-tip row and every
 * other bean as a named item row. Touching an item's drag handle reports onDragClick and tapping
 * its name reports onContentClick, both through the one optional OnContentClickListener. During a
 * drag the base widget asks onItemDrag and onItemDrop whether a position may move or receive an
 * item. onItemMoved then reorders mDatas in place and notifies the move.
 */
package dorletec.com.friendcirclemodule.zjnews.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;

import com.zenvatra.corelib.db.SceneBean;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.ItemTypeSupport;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.base.RecyclerHeaderAdapter;

import java.util.Collections;
import java.util.List;

public class ZjCompanyItemAdapter extends RecyclerHeaderAdapter<SceneBean> implements OnItemChangeListener {

    private OnContentClickListener onContentClickListener;

    public ZjCompanyItemAdapter(Context context, List<SceneBean> datas) {
        // Layout choice takes two steps: getItemViewType turns a bean's type into a view type, and
        // getLayoutId turns that view type into a layout resource.
        super(context, datas,
                new ItemTypeSupport<SceneBean>() {
                    @Override
                    public int getLayoutId(int viewType) {

                        int id = R.layout.item_news_zj_company;
                        switch (viewType) {

                            // View type -1 comes only from beans of type 1, so those rows use the
                            // drag-tip layout and every other view type uses the item layout.
                            case -1:

                                id = R.layout.layout_drag_tip;
                                break;

                            default:

                                break;
                        }
                        return id;
                    }

                    @Override
                    public int getViewTypeCount() {
                        return 4;
                    }


                    @Override
                    public int getItemViewType(int position, SceneBean topicListBean) {

                        int viewType = 0;
                        // Type 1 maps to -1; any other type, including 2 for draggable items, maps
                        // to 0.
                        switch (topicListBean.getType()) {

                            case 1:


                                viewType = -1;
                                break;
                            default:

                                break;
                        }
                        return viewType;
                    }
                });
    }


    @Override
    protected void convertItem(RecyclerHeaderAdapter.ItemViewHolder holder, SceneBean bean, int position) {
        TextView tvSceneName = holder.getView(R.id.tv_scene_name);
        ImageView ivImage = holder.getView(R.id.iv_image);

        LinearLayout llEditContent = holder.getView(R.id.ll_edit_content);
        FrameLayout flDrag = holder.getView(R.id.fl_drag);

        // holder.getAdapterPosition() is read at click time, not taken from the bound position, so
        // the reported index stays correct after rows have moved without being rebound.
        tvSceneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onContentClickListener!=null){
                    onContentClickListener.onContentClick(holder.getAdapterPosition());
                }
            }
        });

        flDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // A press on the handle reports onDragClick at once, so a drag can start on
                // touch-down. The release is forwarded as a normal click through performClick.
                // Returning true consumes every event, so the handle's parent never receives the
                // gesture.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:

                        if(onContentClickListener!=null){
                            onContentClickListener.onDragClick(holder.getAdapterPosition());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        view.performClick();
                        break;
                    default:

                        break;
                }
                return true;
            }
        });
        tvSceneName.setText(bean.getName());
    }


    @Override
    protected void convertHeader(HeaderViewHolder holder, SceneBean bean, int position) {


        LinearLayout llDragTip = holder.getView(R.id.ll_drag_tip);
        TextView tvContent = holder.getView(R.id.tv_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
        // Stretches the tip text to the full screen width by rewriting its existing params; the
        // cast requires tv_content to sit directly inside a LinearLayout.
        layoutParams.width = SizeUtils.getScreenWidth(mContext);
        tvContent.setLayoutParams(layoutParams);

    }


    @Override
    protected void convertFooter(FooterViewHolder holder, SceneBean bean, int position) {


    }


    /**
     * 指定哪些位置的Item可以拖动
     * 在拖动发生之前被调用
     *
     * @param position item位置
     * @return true表示可以拖动，false表示将禁止拖动
     */
    @Override
    public boolean onItemDrag(int position) {

        boolean isDrag = false;
        // Only beans of type 2 may be picked up, so the tip row (type 1) and other types stay
        // fixed.
        if (mDatas.get(position).getType() == 2) {

            isDrag = true;
        }
        return isDrag;
    }

    /**
     * Item拖动发生交换时回调
     *
     * @param fromPosition 拖动源位置
     * @param toPosition   将移动到的目标位置
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {


        // The move is a chain of adjacent swaps, so the items in between shift by one place
        // instead of two items trading places. Example: moving from 1 to 4 swaps (1,2), (2,3) and
        // (3,4), so the dragged item ends at 4 and the former items 2 to 4 end at 1 to 3. Equal
        // positions swap nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);

            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {

                Collections.swap(mDatas, i, i - 1);
            }
        }
        // A single notifyItemMoved matches the shift done above.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 指定哪些位置的Item可以拖放到
     * 在拖动改变顺序发生之前被调用
     *
     * @param position item位置
     * @return true 表示可以拖放到
     */
    @Override
    public boolean onItemDrop(int position) {

        boolean isDrag = false;
        // Same rule as onItemDrag: only a position holding a type 2 bean accepts a dragged item,
        // so type 1 rows never trade places with it.
        if (mDatas.get(position).getType() == 2) {

            isDrag = true;
        }
        return isDrag;
    }

    /**
     * item点击事件监听
     */
    public interface OnContentClickListener{

        /**点击内容*/
        void onContentClick(int position);

        /**拖曳排序*/
        void onDragClick(int position);

        /**设置*/
        void onSettingClick(int position);

        /**删除*/
        void onDeleteClick(int position);
    }


    /**显示View*/
    protected void setViewsVisible(View... views) {

        // A null array and null entries are skipped, so callers may pass views that a given layout
        // lacks.
        if (null != views && views.length > 0) {

            for (View v : views) {

                if (null != v) {

                    v.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**隐藏View*/
    protected void setViewsGone(View... views) {

        if (null != views && views.length > 0) {

            for (View v : views) {

                if (null != v) {

                    v.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Passing null turns off every callback, because each call site checks for null first.
     */
    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }
}
