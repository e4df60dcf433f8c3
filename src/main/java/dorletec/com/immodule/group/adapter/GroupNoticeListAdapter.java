/*
 * Shows group notices in a RecyclerView using the fixed item_group_notice_list layout. Each row
 * gets the notice name, a formatted time, the content and a portrait loaded from the notice's head
 * image.
 */
package dorletec.com.immodule.group.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.group.bean.GroupNoticeBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupNoticeListAdapter extends CommonAdapter<GroupNoticeBean> {
    public GroupNoticeListAdapter(Context context,  List<GroupNoticeBean> datas) {
        super(context, R.layout.item_group_notice_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupNoticeBean data, int position) {
        ImageView portrait =holder.getView(R.id.iv_portrait);
        TextView name = holder.getView(R.id.tv_name);
        TextView date = holder.getView(R.id.tv_time);
        TextView content = holder.getView(R.id.tv_content);
        name.setText(data.getNoticeName());

        // noticeTime is a string of seconds, and it is multiplied by 1000 to get the milliseconds
        // that the formatter takes, so "60" becomes 60000. Long.parseLong throws
        // NumberFormatException on an empty or non-numeric string.
        date.setText(FormatUtils.getFormat(Long.parseLong(data.getNoticeTime())*1000,"yyyy-MM-dd HH:mm:ss"));
        content.setText(data.getContent());
        // Unlike the member adapters, there is no empty check here, so the raw head image value
        // always goes to the URL helper and the loader.
        String imageUrl = BaseImageUtils.getImageUrl(data.getNoticeHeadImg());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(portrait,imageUrl));
    }

}
