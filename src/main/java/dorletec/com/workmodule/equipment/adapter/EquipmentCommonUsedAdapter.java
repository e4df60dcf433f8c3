/*
 * Binds Devices items to the item_my_work_message layout and adds an edit mode in which rows can
 * be dragged and deleted. In edit mode the delete badge shows and a touch on a row reports a drag
 * start; outside edit mode a tap reports a content click. The drag widget calls onItemDrag,
 * onItemMoved and onItemDrop. onItemMoved reorders the backing list in place, so the callbacks
 * report getAdapterPosition() rather than the index captured at bind time.
 */
package dorletec.com.workmodule.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.bean.Devices;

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

public class EquipmentCommonUsedAdapter extends CommonAdapter<Devices> implements OnItemChangeListener {
    private OnItemContentClick onItemContentClick;
    private boolean isEdit=false;

    public EquipmentCommonUsedAdapter(Context context,  List<Devices> datas) {
        // The layout is fixed here, so every view id looked up in convert() must exist in
        // item_my_work_message.
        super(context, R.layout.item_my_work_message, datas);

    }

    @Override
    protected void convert(ViewHolder holder, Devices bean, final int position) {
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        TextView tv_name=holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_icon);
        ImageView iv_flag=holder.getView(R.id.iv_flag);
        final View ll_flag=holder.getView(R.id.rl_flag);
        iv_flag.setImageResource(R.drawable.icon_app_delete);
        if (isEdit){
            ll_flag.setVisibility(View.VISIBLE);
        }else{
            ll_flag.setVisibility(View.GONE);
        }

        tv_name.setText(TextUtils.isEmpty(bean.getAppName())?"":bean.getAppName());
        String server=bean.getApp_iconurl();
        if (!TextUtils.isEmpty(server)){
            if (!TextUtils.isEmpty(bean.getAppIcon())){
                if (bean.getAppIcon().contains("http")){
                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, bean.getAppIcon(), R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }else {
                    String imageId = BaseImageUtils.getImageId(bean.getAppIcon());
                    StringBuffer sb=new StringBuffer();
                    sb.append(server).append(imageId);
                    String imageUrl = BaseImageUtils.getImageUrl(sb.toString());
                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, imageUrl, R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }
            }else {
                imageView.setImageResource(R.drawable.icon_eq);
            }
        }else {
            // 没有ip地址的ICON
            if (!TextUtils.isEmpty(bean.getAppIcon())){
                if (bean.getAppIcon().contains("http")){
                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, bean.getAppIcon(), R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }else {
                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, BaseImageUtils.getImageUrl(bean.getAppIcon()), R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }
            }else {
                imageView.setImageResource(R.drawable.icon_eq);
            }
        }

        if (isEdit){
            // The touch listener is attached here but never removed, so a row bound once in edit
            // mode keeps it. The isEdit check below lets touches fall through after edit mode
            // ends.
            rl_root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!isEdit){
                        return false;
                    }
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            if (onItemContentClick!=null&&isEdit){
                                // getAdapterPosition() gives the row's current index, which stays
                                // correct after drags have moved the row since its last bind.
                                onItemContentClick.onDragClick(holder.getAdapterPosition());
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Returning true consumes the whole gesture, so the view's own click
                            // handling would not run without this call.
                            v.performClick();
                            break;
                    }

                    return true;
                }
            });
        }else {
            rl_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (onItemContentClick!=null){
                        onItemContentClick.onContentClick(holder.getAdapterPosition());
                    }
                }
            });

        }

        ll_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log shows the bind-time position, while the callback gets the current
                // adapter position; the two can differ after a move.
                LogUtils.i("onClick : "+position);
                if (onItemContentClick!=null){
                    onItemContentClick.onDeleteClick(holder.getAdapterPosition());
                }

            }
        });

    }
    @Override
    public boolean onItemDrag(int position) {
        // Returns true for every row; edit mode is not checked here.
        return true; // 开启view item长按拖拽效果
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

        // 数据交换
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }

        // Only the moved row is reported, because the data was already reordered above and the
        // list and adapter now agree.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrop(int fromPosition) {
        // Always accepts the drop, because the order is already final after the last onItemMoved
        // call.
        return true;
    }
    /**
     * Does not notify; rows must be rebound to show the badge and swap the row listeners.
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
     * Every position passed to these methods comes from getAdapterPosition(), so it can be
     * RecyclerView.NO_POSITION (-1) when the row has no current position.
     */
    public  interface OnItemContentClick{
        void onDeleteClick(int position);
        void onDragClick(int position);
        void onContentClick(int position);
    };

}
