/*
 * Renders a group announcement using the note row layout. The title is fixed to the announcement
 * label on the notice color. The time, view-details and done views are hidden. The body comes from
 * the content parsed as AtMessageContent and always carries the "@everyone:" prefix, whatever the
 * mention list holds.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.bean.ChatMessageBean;

import com.zenvatra.corelib.utils.GsonUtils;

import java.util.List;

//群发通知
public abstract class BaseGroupNoticeMessageDelegate extends CommonMessageDelegate {

    public BaseGroupNoticeMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        TextView mTitle = holder.getView(R.id.tv_note_type);
        TextView mContent = holder.getView(R.id.tv_note_content);
        TextView mTime = holder.getView(R.id.tv_note_time);
        TextView mLookDetail = holder.getView(R.id.tv_look_detail);
        TextView mTvDone = holder.getView(R.id.tv_done);
        // The title color, the label and the three hidden views are set before parsing, so they
        // apply even when the content fails to parse.
        mTitle.setBackgroundColor(context.getResources().getColor(R.color.color_group_notice));
        mTitle.setText("公告");
        mTime.setVisibility(View.GONE);
        mLookDetail.setVisibility(View.GONE);
        mTvDone.setVisibility(View.GONE);
        AtMessageContent noticeMessage = GsonUtils.parseJsonWithGson(messageList.getContent(), AtMessageContent.class);
        if (noticeMessage != null) {
            // With a null parse, this view is not written and keeps the text it held before.
            mContent.setText("@所有人：" + noticeMessage.getText());
        }
    }

}
