/*
 * Binds CircleBean sessions into rows of work_item_message_list that show an icon, the session
 * name, the last message and the creation time. Icons are loaded by URL through ImageLoaderManager
 * with the group chat drawable as the default. When the session has no icon, that drawable is set
 * directly. Null or empty texts are shown as empty strings, so a recycled row never keeps a
 * previous session's text.
 */
package dorletec.com.workmodule.scene.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.scene.bean.CircleBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CircleAdapter extends CommonAdapter<CircleBean> {
    public CircleAdapter(Context context, List<CircleBean> messageListEntityList) {
        super(context, R.layout.work_item_message_list, messageListEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, CircleBean data, int position) {
        ImageView icon = holder.getView(R.id.iv_work_icon);
        TextView title = holder.getView(R.id.tv_work_title);
        TextView content = holder.getView(R.id.tv_work_content);
        TextView time = holder.getView(R.id.tv_work_time);
        String iconUrl = data.getSession_icon();
        // A null or empty icon value skips the image loader entirely.
        if(TextUtils.isEmpty(iconUrl)){
            icon.setImageResource(R.drawable.group_chat_icon_normal);
        }else{
            int defaultIcon = R.drawable.group_chat_icon_normal;
            // A value containing "http" anywhere is used as given; any other value goes through
            // BaseImageUtils.getImageUrl first.
            if(!iconUrl.contains("http"))
                iconUrl = BaseImageUtils.getImageUrl(iconUrl);
            ImageLoaderOptions options = BaseImageOptions.getCommonOption(icon,iconUrl,defaultIcon);
            ImageLoaderManager.getInstance().showImage(options);
        }
        title.setText(TextUtils.isEmpty(data.getSession_name()) ? "" : data.getSession_name());
        content.setText(TextUtils.isEmpty(data.getLast_msg()) ? "" : data.getLast_msg());
        // create_time is shown exactly as supplied, without any formatting.
        time.setText(TextUtils.isEmpty(data.getCreate_time()) ? "" : data.getCreate_time());
    }
}
