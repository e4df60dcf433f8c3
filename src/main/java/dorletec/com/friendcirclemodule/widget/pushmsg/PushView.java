/*
 * Fills a LoopView with one inflated header view per PushData.DataBean. Each header shows the
 * organisation name, an avatar, a name, a time, a title and a notice. Values come from the bean's
 * last-media entry, with fixed fallback text and images when fields are empty. Defaults for avatar
 * and name depend on ProductUtil's product type, CLOUD or not. When lastMedia is null, every field
 * except the organisation name gets fixed text.
 */
package dorletec.com.friendcirclemodule.widget.pushmsg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.zenvatra.coreuimodule.base.widget.loopview.LoopView;

import java.util.List;

public class PushView extends LoopView {

    public PushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushView(Context context) {
        super(context);
    }

    /**
     * @param list 传入的数据
     */
    public void setContent(List<PushData.DataBean> list) {
        // removeView is called before any item is added. Each bean then adds exactly one view
        // through addViewItem, so an empty list adds nothing.
        removeView();
        for (PushData.DataBean bean : list) {
            View view = View.inflate(getContext(), R.layout.layout_friend_circle_push_header, null);
            ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
            TextView tv_push_from = view.findViewById(R.id.tv_push_from);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_notice = view.findViewById(R.id.tv_notice);

            //设置组合公司名字
            String orgName = bean.getOrgName();
            // Null or empty organisation names fall back to a fixed name.
            orgName = TextUtils.isEmpty(orgName) ? "云帆集团" : orgName;
            tv_push_from.setText(orgName);

            PushData.DataBean.LastMediaBean lastMedia = bean.getLastMedia();
            if (lastMedia != null) {
                String photo = lastMedia.getPhoto();
                if (!TextUtils.isEmpty(photo)) {
                    // The photo value is passed through BaseImageUtils.getImageUrl with argument 1
                    // before loading. The product-type default image is handed to the load options
                    // along with it.
                    photo = BaseImageUtils.getImageUrl(photo, 1);
                    int defaultImg;
                    if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
                        defaultImg = R.mipmap.ic_launcher_man;
                    } else {
                        defaultImg = R.mipmap.ic_launcher;
                    }
                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_avatar, photo, defaultImg));
                } else {
                    // With no photo, the avatar is set straight to the product-type default
                    // without going through the image loader.
                    if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
                        iv_avatar.setImageResource(R.mipmap.ic_launcher_man);
                    } else {
                        iv_avatar.setImageResource(R.mipmap.ic_launcher);
                    }
                }

                String nickName = lastMedia.getNickName();
                tv_name.setText(nickName);

                String createDate = lastMedia.getCreateDate();
                // The raw creation date is formatted with the pattern "yyyy-MM-dd HH:mm" before
                // display.
                createDate = FormatUtils.getFormat(createDate, "yyyy-MM-dd HH:mm");
                tv_time.setText(createDate);

                String mediaTitle = lastMedia.getMediaTitle();
                // Empty titles and contents fall back to fixed text, so the title and notice views
                // never keep text from the inflated layout.
                if (!TextUtils.isEmpty(mediaTitle)) {
                    tv_title.setText(mediaTitle);
                } else {
                    tv_title.setText("最新消息");
                }

                String mediaContent = lastMedia.getMediaContent();
                if (!TextUtils.isEmpty(mediaContent)) {
                    tv_notice.setText(mediaContent);
                } else {
                    tv_notice.setText("欢迎来到企业传媒，这里可以收到你最关心的公司的最新通知、公司大事记、公司快讯等方面的信息。大家多多关注！");
                }
            } else {
                // With no last-media entry, the avatar and name come from the product type, and
                // the title, time and notice are fixed strings.
                if (ProductUtil.getProductType() == ProductUtil.CLOUD) {
                    iv_avatar.setImageResource(R.mipmap.ic_launcher_man);
                    tv_name.setText("智能人");
                } else {
                    iv_avatar.setImageResource(R.mipmap.ic_launcher);
                    tv_name.setText("智人");
                }

                tv_title.setText("最新消息");
                tv_time.setText("2018-3-3 8:00");
                tv_notice.setText("欢迎来到企业传媒，这里可以收到你最关心的公司的最新通知、公司大事记、公司快讯等方面的信息。大家多多关注！");
            }
            addViewItem(view);
        }
    }
}
