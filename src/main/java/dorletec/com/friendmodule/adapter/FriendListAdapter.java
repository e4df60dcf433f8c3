/*
 * Binds the search results of the add-friend screen, one row per found user, with a display name
 * and an avatar. The name prefers the memo name, then the user's nickname, and falls back to an
 * empty string. The avatar key is turned into a full URL and loaded through the shared image
 * loader's portrait options.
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
 * 加好友 搜索列表适配器
 */
public class FriendListAdapter extends CommonAdapter<SearchData.DataBean.FriendListBean> {

    public FriendListAdapter(Context context, List<SearchData.DataBean.FriendListBean> datas) {
        super(context, R.layout.layout_friend_search, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchData.DataBean.FriendListBean item, int position) {
        ImageView imageView = holder.getView(R.id.sdf_avatar);
        String friendMemoName = item.getMemoName();
        String userNickName = item.getUserNickName();
        // Every branch sets the text, including the empty fallback, so a recycled row never keeps
        // a previous user's name.
        if (!TextUtils.isEmpty(friendMemoName)) {
            holder.setText(R.id.tv_remark, friendMemoName);
        }else{
            if (!TextUtils.isEmpty(userNickName)) {
                holder.setText(R.id.tv_remark, userNickName);
            }else{
                holder.setText(R.id.tv_remark, "");
            }
        }
        String avatar = item.getAvatar();
        // The avatar is loaded when present. Otherwise the portrait options show their default
        // image, replacing whatever a recycled row showed before.
        if (!TextUtils.isEmpty(avatar)) {
            // The stored avatar value is a key that BaseImageUtils expands into the full image
            // URL.
            String avatarUrl = BaseImageUtils.getImageUrl(avatar);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(imageView, avatarUrl));
        } else {
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(imageView, ""));
        }
    }

}
