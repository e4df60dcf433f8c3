/*
 * Shows SceneData items in item_secen grid cells with a name, an icon and a delete badge, and
 * supports drag reordering through OnItemChangeListener. Binding depends on isEdit. In edit mode
 * the badge is visible and pressing a cell reports onDragClick; otherwise a tap reports
 * onContentClick. The badge reports onDeleteClick in both modes. During a drag, onItemMoved swaps
 * entries in mDatas step by step and notifies the move, and onItemDrag and onItemDrop accept every
 * request.
 */
package dorletec.com.workmodule.scene.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.bean.SceneData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

public class SecenAdapter extends CommonAdapter<SceneData> implements OnItemChangeListener {
    /**
     * Only convert and the touch listener read this flag, so setEdit must be followed by a rebind
     * before the cells change.
     */
    private boolean isEdit = false;

    public SecenAdapter(Context context, List<SceneData> datas) {
        super(context, R.layout.item_secen, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, SceneData data, final int position) {
        RelativeLayout rlRoot = holder.getView(R.id.rl_root);
        TextView name = holder.getView(R.id.tv_name);
        ImageView icon = holder.getView(R.id.iv_icon);
        ImageView flag = holder.getView(R.id.iv_flag);
        View flagRoot = holder.getView(R.id.rl_flag);
        // The badge drawable is set on every bind, and only its container's visibility depends on
        // the mode.
        flag.setImageResource(R.drawable.icon_app_delete);
        if(isEdit){
            flagRoot.setVisibility(View.VISIBLE);
        }else{
            flagRoot.setVisibility(View.GONE);
        }
        name.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        String iconUrl = data.getIcon();

        if(!TextUtils.isEmpty(iconUrl)){
            // Both branches use icon_work_scene_default as the loader default. The only difference
            // is that a value without "http" is first converted by BaseImageUtils.getImageUrl.
            if(iconUrl.contains("http")){
                int defaultIcon = R.drawable.icon_work_scene_default;
                ImageLoaderOptions options = BaseImageOptions.getCommonOption(icon,iconUrl,defaultIcon);
                ImageLoaderManager.getInstance().showImage(options);
            }else{
                iconUrl = BaseImageUtils.getImageUrl(iconUrl);
                int defaultIcon = R.drawable.icon_work_scene_default;
                ImageLoaderOptions options = BaseImageOptions.getCommonOption(icon,iconUrl,defaultIcon);
                ImageLoaderManager.getInstance().showImage(options);
            }
        }else{
            // With no icon value, the default drawable is set directly and the loader is skipped.
            icon.setImageResource(R.drawable.icon_work_scene_default);
        }

        if(isEdit){
            // Clearing the click listener keeps taps in edit mode from also reporting
            // onContentClick through performClick.
            rlRoot.setOnClickListener(null);
            rlRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch listener attached in edit mode stays on the view after edit mode
                    // ends, so this check returns false and hands the event back to normal click
                    // handling.
                    if(!isEdit)
                        return false;
                    else
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if(onItemContentClick != null && isEdit){
                                    // getAdapterPosition gives the row's index after any earlier
                                    // moves, and it can be -1 if the item was just removed.
                                    onItemContentClick.onDragClick(holder.getAdapterPosition());
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                v.performClick();
                                break;
                        }
                    // Every event in edit mode is consumed, including moves and cancels.
                    return true;
                }
            });
        }else{
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemContentClick != null){
                        onItemContentClick.onContentClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        // The delete callback uses the adapter position at click time, and only the log uses the
        // bind-time position.
        flagRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("onClick : "+position);
                if(onItemContentClick != null){
                    onItemContentClick.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 移动中
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moving 3 to 0 in [A,B,C,D] swaps (3,2), (2,1) and (1,0), giving [D,A,B,C]. Each step
        // moves the dragged item one slot, so the others keep their relative order.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // This must follow the swaps, because RecyclerView rebinds moved rows from mDatas.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 开始移动
     * @param position
     * @return
     */
    @Override
    public boolean onItemDrag(int position) {
        // A drag may begin from any position.
        return true;
    }

    /**
     * 拖拽释放
     * @param toPosition
     * @return
     */
    @Override
    public boolean onItemDrop(int toPosition) {
        // Every drop is accepted, because the list was already reordered by onItemMoved.
        return true;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit(){
        return isEdit;
    }

    /**
     * These are callbacks for the host, and each receives an adapter position read when the event
     * happens.
     */
    public interface OnItemContentClick{
        void onContentClick(int position);
        void onDeleteClick(int position);
        void onDragClick(int position);
    }
    /**
     * This may stay null, and every call site checks it first.
     */
    private OnItemContentClick onItemContentClick;

    public void setOnItemContentClick(OnItemContentClick contentClick){
        onItemContentClick = contentClick;
    }
}
