/*
 * Shows work messages in work_item_message_list rows, with icon and title chosen by
 * WorkMessageTypes from msgType and the time formatted by FormatUtils.getConvTime. Read state is a
 * set of message ids loaded from WorkDbUtils when the adapter is built, and convert hides the
 * unread mark for ids in that set. After messages are marked read elsewhere, call
 * updateReadMessageList and then refresh the adapter so rows are bound again.
 */
package dorletec.com.workmodule.work.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.utils.WorkDbUtils;
import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

import com.zenvatra.corelib.utils.FormatUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Set;

/**
 * A page of work messages: kind, text and time of each, with a mark on those not read yet.
 */
public class WorkMessageAdapter extends CommonAdapter<MyWorkMessageBean> {
    /**
     * A snapshot of read message ids; it changes only when the constructor or
     * updateReadMessageList reloads it.
     */
    private Set<String> readMessages;

    public WorkMessageAdapter(Context context, List<MyWorkMessageBean> datas) {
        super(context, R.layout.work_item_message_list, datas);
        readMessages = WorkDbUtils.getReadedWorkMessages();
    }

    /** Reads again which messages have been read. */
    public void updateReadMessageList() {
        // Only the snapshot is replaced; rows already drawn keep their old mark until the adapter
        // binds them again.
        readMessages = WorkDbUtils.getReadedWorkMessages();
    }

    @Override
    protected void convert(ViewHolder holder, MyWorkMessageBean bean, int position) {
        ImageView icon = holder.getView(R.id.iv_work_icon);
        icon.setImageResource(WorkMessageTypes.icon(bean.getMsgType()));
        holder.setText(R.id.tv_work_title, WorkMessageTypes.name(bean.getMsgType()));
        holder.setText(R.id.tv_work_content, bean.getMsgContent());
        holder.setText(R.id.tv_work_time, FormatUtils.getConvTime(bean.getCreateTime()));
        // A message whose id is in the read set hides the mark with GONE, so it takes no space;
        // any other shows it.
        holder.getView(R.id.tv_work_unread).setVisibility(readMessages.contains(bean.getMsgId()) ? View.GONE : View.VISIBLE);
    }
}
