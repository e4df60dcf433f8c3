/*
 * Binds the same row layout and fields as WorkMessageAdapter, but through MultiItemTypeAdapter
 * with a single delegate and no read state. The tv_work_unread view is never touched here, so it
 * keeps whatever the layout gives it. Icon and title come from WorkMessageTypes, so both lists
 * name each kind the same way.
 */
package dorletec.com.workmodule.work.adapter;

import android.content.Context;
import android.widget.ImageView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

import com.zenvatra.corelib.utils.FormatUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The latest work messages on the work page: kind, text and time of each.
 */
public class WorkNoticeMessageAdapter extends MultiItemTypeAdapter<MyWorkMessageBean> {

    public WorkNoticeMessageAdapter(Context context, List<MyWorkMessageBean> datas) {
        super(context, datas);
        // The delegate is added in the constructor so it is in place before any row is bound.
        addItemViewDelegate(new ItemViewDelegate<MyWorkMessageBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.work_item_message_list;
            }

            @Override
            public boolean isForViewType(MyWorkMessageBean item, int position) {
                // Matching every item sends all rows to this one layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, MyWorkMessageBean bean, int position) {
                ImageView icon = holder.getView(R.id.iv_work_icon);
                icon.setImageResource(WorkMessageTypes.icon(bean.getMsgType()));
                holder.setText(R.id.tv_work_title, WorkMessageTypes.name(bean.getMsgType()));
                holder.setText(R.id.tv_work_content, bean.getMsgContent());
                holder.setText(R.id.tv_work_time, FormatUtils.getConvTime(bean.getCreateTime()));
            }
        });
    }
}
