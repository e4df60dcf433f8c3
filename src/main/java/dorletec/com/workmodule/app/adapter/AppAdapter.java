/*
 * Binds CommonlyCircle entries to grid rows that show a name and an icon, with a delete badge and
 * drag handling switched by the isEdit flag. In normal mode a row tap goes to
 * OnItemContentClick.onContentClick. In edit mode a touch-down calls onDragClick instead, and the
 * badge calls onDeleteClick. onItemMoved, from OnItemChangeListener, reorders the backing list as
 * a drag passes over rows. Callbacks get getAdapterPosition() so they reflect moves made since the
 * row was bound.
 */
package dorletec.com.workmodule.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.app.bean.CommonlyCircle;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.dragrecyclerview.OnItemChangeListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

public class AppAdapter extends CommonAdapter<CommonlyCircle> implements OnItemChangeListener {

    /**
     * Edit mode flag, read when a row is bound and again on each touch; changing it through
     * setEdit does not redraw any row by itself.
     */
    private boolean isEdit = false;
    private OnItemContentClick onItemContentClick;


    public AppAdapter(Context context,  List<CommonlyCircle> datas) {
        super(context, R.layout.item_secen, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommonlyCircle tData, int position) {
        RelativeLayout rl_content = holder.getView(R.id.rl_root);
        TextView tv_title = holder.getView(R.id.tv_name);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        ImageView iv_delete = holder.getView(R.id.iv_flag);
        View rl_flag = holder.getView(R.id.rl_flag);
        iv_delete.setImageResource(R.drawable.icon_app_delete);

        if (isEdit) {
            rl_flag.setVisibility(View.VISIBLE);
        } else {
            rl_flag.setVisibility(View.GONE);
        }

        tv_title.setText(TextUtils.isEmpty(tData.getName()) ? "" : tData.getName());
        // An empty icon falls back to the icon_circle drawable, which is also the loader's
        // placeholder for the other two branches.
        if (TextUtils.isEmpty(tData.getIcon())) {
            iv_icon.setImageResource(R.drawable.icon_circle);
        } else {

            // A value containing "http" is passed on as it is; any other value is joined with the
            // id BaseImageUtils.getImageId derives from it, then turned into a URL by
            // BaseImageUtils.getImageUrl.
            if (tData.getIcon().contains("http")) {
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, tData.getIcon(), R.drawable.icon_circle));
            } else {
                StringBuffer url = new StringBuffer();
                String imageId = BaseImageUtils.getImageId(tData.getIcon());
                url.append(tData.getIcon()).append(imageId);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon, BaseImageUtils.getImageUrl(url.toString()), R.drawable.icon_circle));
            }
        }

        if (isEdit) {
            //监听拖拽
            rl_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener stays on the view after edit mode is switched off until the row
                    // is bound again, so this check lets events fall through in that window.
                    if (!isEdit) {
                        return false;
                    }

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (null != onItemContentClick && isEdit) {
                                // The live adapter position is read here because drag moves shift
                                // rows without binding them again, so the bound position can be
                                // stale.
                                onItemContentClick.onDragClick(holder.getAdapterPosition());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            break;
                    }

                    // Returning true consumes the whole touch sequence, which is why ACTION_UP has
                    // to call performClick itself.
                    return true;
                }
            });

        } else {

            //点击事件
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemContentClick) {
                        onItemContentClick.onContentClick(holder.getAdapterPosition());
                    }
                }
            });

        }

        //删除
        rl_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged position is the one captured at bind time and can differ after a
                // move; the callback uses the live adapter position.
                LogUtils.i("onClick : " + position);
                if (null != onItemContentClick) {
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

        // Moves the item one slot at a time so the rows in between shift by one. For example,
        // moving from 1 to 3 swaps 1 with 2, then 2 with 3, leaving the dragged item at 3 and the
        // former items 2 and 3 at 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }

        // Reports only the move, so the affected rows keep the positions captured when they were
        // bound.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrop(int position) {
        return true;
    }

    /**
     * Callers must refresh the adapter, for example with notifyDataSetChanged, before bound rows
     * show or hide the badge and swap their listeners.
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

    public interface OnItemContentClick {
        /**
         * 点击控件
         */
        void onContentClick(int position);

        /**
         * 删除控件
         */
        void onDeleteClick(int position);

        /**
         * 拖拽控件
         */
        void onDragClick(int position);

    }
}
