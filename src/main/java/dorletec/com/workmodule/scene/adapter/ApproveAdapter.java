/*
 * Binds ApproveData items into grid cells of item_secen, each showing a name, an icon loaded from
 * a URL or a fallback drawable, and a delete badge that is visible only in edit mode. The isEdit
 * flag is read at bind time. It chooses between a tap listener that reports onContentClick and a
 * touch listener that reports onDragClick on press, while the badge reports onDeleteClick in both
 * modes. As an OnItemChangeListener, onItemMoved reorders the backing list during a drag, and
 * onItemDrag and onItemDrop always return true.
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
import dorletec.com.workmodule.scene.bean.ApproveData;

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

public class ApproveAdapter extends CommonAdapter<ApproveData> implements OnItemChangeListener {

    /**
     * Only convert and the touch listener read this flag, so after setEdit the caller must rebind
     * rows (for example with notifyDataSetChanged) before badges and listeners change.
     */
    private boolean isEdit = false;

    public ApproveAdapter(Context context, List<ApproveData> datas) {
        super(context, R.layout.item_secen, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, ApproveData data, final int position) {
        RelativeLayout rlRoot = holder.getView(R.id.rl_root);
        TextView name = holder.getView(R.id.tv_name);
        ImageView icon = holder.getView(R.id.iv_icon);
        ImageView flag = holder.getView(R.id.iv_flag);
        View flagRoot = holder.getView(R.id.rl_flag);
        flag.setImageResource(R.drawable.icon_app_delete);
        if(isEdit){
            flagRoot.setVisibility(View.VISIBLE);
        }else{
            flagRoot.setVisibility(View.GONE);
        }
        // Null or empty names become an empty string, so a recycled cell never keeps an earlier
        // item's name.
        name.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        String iconUrl = data.getIcon();

        if(!TextUtils.isEmpty(iconUrl)){
            int defaultIcon = R.drawable.icon_work_type_approve;
            // A value containing "http" anywhere is loaded as given. Any other value is first
            // passed through BaseImageUtils.getImageUrl, and the approve drawable serves as the
            // loader's default.
            if(!iconUrl.contains("http"))
                iconUrl = BaseImageUtils.getImageUrl(iconUrl);
            ImageLoaderOptions options = BaseImageOptions.getCommonOption(icon,iconUrl,defaultIcon);
            ImageLoaderManager.getInstance().showImage(options);
        }else{
            // With no icon value at all, the drawable is set directly and the loader is not used.
            icon.setImageResource(R.drawable.icon_work_type_approve);
        }

        if(isEdit){
            // Clearing the click listener means the performClick below cannot also report
            // onContentClick in edit mode.
            rlRoot.setOnClickListener(null);
            // This listener stays on the view when the row is later bound outside edit mode, which
            // is why onTouch checks isEdit again.
            rlRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false outside edit mode hands the event back to the view's normal
                    // click handling.
                    if(!isEdit)
                        return false;
                    else
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if(onItemContentClick != null && isEdit){
                                // This uses the holder's adapter position at press time rather
                                // than the bind-time index, because rows shift during drags.
                                // RecyclerView reports -1 here if the row no longer has an item.
                                onItemContentClick.onDragClick(holder.getAdapterPosition());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            break;
                    }
                    // Every event in edit mode is consumed, so the view's own touch handling is
                    // skipped and ACTION_UP calls performClick itself.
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

        // The callback receives the adapter position at click time, which can differ from the
        // logged bind-time position after moves.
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

        // The item moves one slot at a time through adjacent swaps, so the items in between keep
        // their order. For example, moving 1 to 3 in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
        // When both positions are equal, neither loop runs.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // notifyItemMoved only animates the row, so the swaps above must come first for later
        // binds to read the new order.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 开始移动
     * @param position
     * @return
     */
    @Override
    public boolean onItemDrag(int position) {
        // Always true, so a drag may start from any position.
        return true;
    }

    /**
     * 拖拽释放
     * @param toPosition
     * @return
     */
    @Override
    public boolean onItemDrop(int toPosition) {
        // Always true, so every drop is accepted; onItemMoved has already reordered the list by
        // then.
        return true;
    }

    /**
     * This does not touch any view by itself; see the isEdit field.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit(){
        return isEdit;
    }

    /**
     * Each position passed in is read from getAdapterPosition when the event happens.
     */
    public interface OnItemContentClick{
        void onContentClick(int position);
        void onDeleteClick(int position);
        void onDragClick(int position);
    }
    /**
     * This may be null, and every call site checks it first.
     */
    private OnItemContentClick onItemContentClick;

    public void setOnItemContentClick(OnItemContentClick contentClick){
        onItemContentClick = contentClick;
    }
}
