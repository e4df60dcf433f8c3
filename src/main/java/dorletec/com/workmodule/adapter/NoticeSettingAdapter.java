/*
 * Adapter listing notice applications, each shown with a name and an avatar. A positive drawable
 * id on the bean is used as a local image resource. Otherwise the avatar string is turned into a
 * URL and loaded, with a default notice image as the fallback.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.bean.NoticeApplication;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NoticeSettingAdapter extends CommonAdapter<NoticeApplication> {

    public NoticeSettingAdapter(Context context, List<NoticeApplication> datas) {
        super(context, R.layout.item_notice, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final NoticeApplication application, final int position) {
        ImageView imageView = holder.getView(R.id.iv_avatar);
        TextView tvUserName = holder.getView(R.id.tv_username);
        String logo = application.getAvtar();
        tvUserName.setText(application.getName());
        // Any positive value counts as a resource id; zero or a negative value falls through to
        // loading the image over the network.
        if (application.getDrawable() > 0) {
            imageView.setImageResource(application.getDrawable());
        } else {
            String userLogo = BaseImageUtils.getImageUrl(logo);
            // The notice_application drawable is the fallback image when the URL load has no
            // result.
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, userLogo, R.drawable.notice_application));
        }
    }

}
