/*
 * Heading row of the picture grid. It accepts only the items whose groupId is "helloTime" and
 * shows each one's send time as a four-digit year, a slash and a two-digit month.
 */
package dorletec.com.immodule.adapter.delegate;

import android.text.TextUtils;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;

import com.zenvatra.corelib.utils.FormatUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A heading row of the picture grid (a row whose groupId is "helloTime"): its month.
 */
public class AllPicItemTimeDelegate implements ItemViewDelegate<ChatMessageBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_all_pic_time;
    }

    @Override
    public boolean isForViewType(ChatMessageBean item, int position) {
        return TextUtils.equals(item.getGroupId(), "helloTime");
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean bean, int position) {
        // Items sent in the same month give the same text, because the pattern drops the day and
        // time.
        holder.setText(R.id.tv_time, FormatUtils.getFormat(bean.getSendTime(), "yyyy/MM"));
    }
}
