/*
 * Binds group members to rows showing each member's name and portrait, for inviting friends into a
 * group. When a member has a photo, BaseImageUtils turns it into an image url with argument 1
 * before the shared image loader shows it; otherwise the loader gets an empty url.
 */
package dorletec.com.immodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.GroupInviteJoinBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 邀请好友适配器
 */
public class InventFriendAdapter extends CommonAdapter<GroupInviteJoinBean.MembersBean> {
    /**
     * Lets a caller supply its own row layout, which must contain iv_avatar and tv_name because
     * convert looks both up.
     */
    public InventFriendAdapter(Context context, int layoutId, List<GroupInviteJoinBean.MembersBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Without a layout argument, rows use item_memberinfo.
     */
    public InventFriendAdapter(Context context, List<GroupInviteJoinBean.MembersBean> dataList) {
        this(context, R.layout.item_memberinfo, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, GroupInviteJoinBean.MembersBean membersBean, int position) {
        ImageView headerView = holder.getView(R.id.iv_avatar);

        String displayName = membersBean.getName();
        // The name is set as given, with no empty check, unlike the photo below.
        holder.setText(R.id.tv_name, displayName);

        String photo = membersBean.getPhoto();
        // With no photo, the default portrait replaces whatever the row showed or was loading.
        if (!TextUtils.isEmpty(photo)) {
            photo = BaseImageUtils.getImageUrl(photo, 1);
            ImageLoaderOptions options = BaseImageOptions.getPortraitOptions(headerView, photo);
            ImageLoaderManager.getInstance().showImage(options);
        } else {
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(headerView, ""));
        }
    }
}
