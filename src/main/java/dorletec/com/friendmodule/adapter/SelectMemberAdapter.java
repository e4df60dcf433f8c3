/*
 * Shows avatar URLs, one per item, in a caller-supplied layout that must contain iv_avatar.
 * Listeners are attached once per holder in onCreateViewHolder and read the holder's layout
 * position at tap time, so they stay correct when the holder is rebound. The shared clickFlag
 * keeps a long press from also firing the click callback.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 查看群头像,选择群成员的头像
 **/

public class SelectMemberAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private int layoutId;
    private List<String> data;
    private OnItemClickListner onItemClickListner;
    private OnItemLongClickListner onItemLongClickListner;
    /**
     * True until a long press; the next click consumes the false value and resets it to true.
     */
    private boolean clickFlag = true;

    public SelectMemberAdapter(Context context, int layoutId, List<String> data) {
        this.layoutId = layoutId;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView circleImageView = holder.getView(R.id.iv_avatar);//获取控件对象
        String url = data.get(position);
        if (!TextUtils.isEmpty(url)) {
            // Empty entries show the default square photo instead of calling the loader.
            url = BaseImageUtils.getImageUrl(url, 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(circleImageView, url));
        } else {
            circleImageView.setImageResource(R.drawable.icon_chat_default_photo_square);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, layoutId);
        View view = holder.itemView;

        //设置监听
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a long press the framework still delivers a click because onLongClick
                // returns false; clickFlag is false then, so only the long-press callback runs,
                // and the flag is reset for the following tap.
                if (clickFlag && onItemClickListner != null){
                    // The layout position is read at tap time rather than captured at creation,
                    // since the holder is reused for different positions.
                    onItemClickListner.onItemClickListner(v, holder.getLayoutPosition());
                }
                clickFlag = true;
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListner != null) {
                    onItemLongClickListner.onItemLongClickListner(v, holder.getLayoutPosition());
                }
                clickFlag = false;
                return false;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
        this.onItemLongClickListner = onItemLongClickListner;
    }

    public interface OnItemClickListner {
        void onItemClickListner(View v, int position);
    }

    public interface OnItemLongClickListner {
        void onItemLongClickListner(View v, int position);
    }
}
