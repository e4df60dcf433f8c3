/*
 * Lists group chats with one row per group, showing its name and avatar, or the default group icon
 * when no avatar key is set. A null entry hides both views, leaving a blank row. Row taps go to an
 * optional position listener defined by this adapter, which the caller sets with
 * setOnItemClickListener.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.db.GroupInfo;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 群聊列表适配器
 */
public class GroupListAdapter extends CommonAdapter<GroupInfo.DataBean.GroupInfoBean> {
    public GroupListAdapter(Context context, List<GroupInfo.DataBean.GroupInfoBean> datas) {
        super(context, R.layout.item_group, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GroupInfo.DataBean.GroupInfoBean groupInfoBean, final int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_avatar);

        // Visibility is reset on each bind because a recycled row may have been hidden by an
        // earlier null entry.
        if (groupInfoBean != null) {
            tv_name.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            tv_name.setText(groupInfoBean.getName());
            String url = groupInfoBean.getAvatar();
            if (!TextUtils.isEmpty(url)) {
                // The avatar key is expanded with the extra argument 1, the same call the label
                // grid uses for member avatars.
                String avatarUrl = BaseImageUtils.getImageUrl(url, 1);
                ImageLoaderManager.getInstance().showImage(
                        BaseImageOptions.getPortraitOptions(imageView, avatarUrl));
            } else {
                imageView.setImageResource(R.drawable.group_chat_icon_normal);
            }
            // The whole row gets a new listener on each bind, capturing the current position. Null
            // entries attach none, so such a row keeps any listener left from the entry it showed
            // before.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still gets
                    // taps.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            tv_name.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Reports only the adapter position; the caller reads the group from its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
