/*
 * Shows the avatar of each user in a post's praise list in an item_good row, using the portrait
 * image options.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GoodAdapter extends CommonAdapter<SingleFriendCircleBean.DataBean.PraisesBean> {

    public GoodAdapter(Context context, List<SingleFriendCircleBean.DataBean.PraisesBean> datas) {
        super(context, R.layout.item_good, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SingleFriendCircleBean.DataBean.PraisesBean dataBean, int position) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        String logo = dataBean.getAvatar();
        // An empty url is passed when there is no avatar, so a load request is still made for
        // every row and getImageUrl is called only with a non-empty id.
        String url = "";
        if (!TextUtils.isEmpty(logo)){
            url = BaseImageUtils.getImageUrl(logo,1);
        }
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivHead,url));
    }
}
