/*
 * Binds CommonlyCircle items into cells that work in one of two modes held in isEdit. In normal
 * mode a tap reports onContentClick; in edit mode a delete badge is shown and a touch-down reports
 * onDragClick. convert reads isEdit only while binding, so the badge and listeners change only
 * when cells are rebound after setEdit. Drag callbacks from OnItemChangeListener reorder mDatas in
 * place and then notify the move. Every callback goes to one OnItemContentClick listener and
 * passes the holder's current adapter position.
 */
package dorletec.com.workmodule.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.life.bean.CommonlyCircle;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

public class LifeAdapter extends CommonAdapter<CommonlyCircle> implements OnItemChangeListener {
    /**
     * Read both while binding and inside the touch listener, so a listener attached in edit mode
     * stops consuming events once this is cleared, even before the cell is rebound.
     */
    private boolean isEdit = false;
    private OnItemContentClick onItemContentClick;

    public LifeAdapter(Context context, List<CommonlyCircle> datas) {
        super(context, R.layout.item_secen, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, CommonlyCircle item, final int position) {
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageView iv_flag = holder.getView(R.id.iv_flag);
        View rl_flag = holder.getView(R.id.rl_flag);

        // The badge image is set on every bind; only its container's visibility depends on the
        // mode.
        iv_flag.setImageResource(R.drawable.icon_app_delete);
        if (isEdit) {
            rl_flag.setVisibility(View.VISIBLE);
        } else {
            rl_flag.setVisibility(View.GONE);
        }

        // An empty or null name shows as an empty string.
        tv_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        String imgId = "";
        if (!TextUtils.isEmpty(item.getIcon())) {
            // Any icon containing "http" anywhere is used as a full URL; any other value has the
            // result of getImageId appended and is then resolved by getImageUrl.
            if (item.getIcon().contains("http")) {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, item.getIcon(), R.drawable.icon_circle));
            } else {
                imgId = BaseImageUtils.getImageId(item.getIcon());
                StringBuffer buffer = new StringBuffer();
                buffer.append(item.getIcon()).append(imgId);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, BaseImageUtils.getImageUrl(buffer.toString()), R.drawable.icon_circle));
            }
        } else {
            // With no icon, the placeholder is set directly, which also replaces the image left on
            // a recycled cell.
            iv_icon.setImageResource(R.drawable.icon_circle);
        }

        if (isEdit) {
            // The click listener is cleared so a tap in edit mode does not report a content click.
            // The touch listener returns true, consuming the events: ACTION_DOWN reports a drag
            // click and ACTION_UP only calls performClick.
            rl_root.setOnClickListener(null);
            rl_root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // If edit mode ended after this listener was attached, the event is passed on
                    // so the normal-mode click listener can handle it.
                    if (!isEdit) return false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (onItemContentClick != null && isEdit) {
                                // getAdapterPosition is used, not the bound position, so the index
                                // stays current after drag moves that did not rebind this cell.
                                onItemContentClick.onDragClick(holder.getAdapterPosition());
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            break;
                    }
                    return true;
                }
            });
        } else {
            // A touch listener left from an earlier edit-mode bind is not removed here, but it
            // returns false once isEdit is false, so this click listener still fires.
            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemContentClick != null) {
                        onItemContentClick.onContentClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        rl_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the position captured at bind time, which can differ from the adapter
                // position reported below after items move.
                LogUtils.i("onClick : " + position);
                if (onItemContentClick != null) {
                    onItemContentClick.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public boolean onItemDrag(int position) {
        // Every position may be dragged.
        return true;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves one item by adjacent swaps. For example, from 1 to 3 the code swaps (1,2) and then
        // (2,3): the moved item ends at 3, and the items that were at 2 and 3 shift to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // Runs after the list is reordered, so the animation matches the data.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrop(int position) {
        // Every drop is accepted, and no further work is done on drop.
        return true;
    }

    /**
     * Only stores the flag; the caller must rebind the cells for the change to show.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setOnItemContentClick(OnItemContentClick onItemContentClick) {
        this.onItemContentClick = onItemContentClick;
    }

    /**
     * Every method receives the adapter position of the touched cell.
     */
    public interface OnItemContentClick {
        void onContentClick(int position);

        void onDragClick(int position);

        void onDeleteClick(int position);
    }
}
