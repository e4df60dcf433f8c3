/*
 * Binds group member search results into rows of the friend search layout, one row per member,
 * showing the member's name and portrait. The avatar path is turned into a full URL by
 * BaseImageUtils before the shared image loader shows it with portrait options.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.bean.SearchData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 群成员搜索适配器
 */

public class GroupMemberAdapter extends CommonAdapter<SearchData.DataBean.MemberListBean> {
    public GroupMemberAdapter(Context context, List<SearchData.DataBean.MemberListBean> datas) {
        super(context, R.layout.layout_friend_search, datas);

    }

    @Override
    protected void convert(ViewHolder holder, SearchData.DataBean.MemberListBean item, int position) {
        ImageView circleImageView = holder.getView(R.id.sdf_avatar);
        String memoName = item.getName();
        holder.setText(R.id.tv_remark, memoName);
        String imageUrl = item.getAvatar();
        // An empty or null avatar skips the loader and sets the default square photo directly, so
        // a reused row does not keep the previous member's image.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = BaseImageUtils.getImageUrl(imageUrl);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(circleImageView, imageUrl));
        } else {
            circleImageView.setImageResource(R.drawable.icon_chat_default_photo_square);
        }
    }


}
