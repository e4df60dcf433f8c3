/*
 * Binds pending-work rows for messages of type MSG_TYPE_WORK_PENDING_MESSAGE. The content JSON is
 * parsed into an app-message bean that supplies the title, body and app URL. One button opens that
 * URL in a web activity. The other reports the row position to the shared content click listener
 * to mark the item done.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.socket.appmessagesocket.response.MiddleFlowMessageResponse;

import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import java.util.List;

/**
 * 类描述： 待办信息item
 */

public class BasePendingWorkMessageDelegate extends CommonMessageDelegate {

    public BasePendingWorkMessageDelegate(Context context, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, R.layout.item_chat_work_pending_message, mDatas, convId, adapter);
    }

    @Override
    public boolean isForViewType(ChatMessageBean message, int position) {
        // This type check is what routes a message to this delegate instead of the others.
        return message.getMsgType() == ChatMessageBean.MSG_TYPE_WORK_PENDING_MESSAGE;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean bean, final int position) {
        super.convert(holder, bean, position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDetailTime = holder.getView(R.id.tv_detail_time);
        TextView tvItemContent = holder.getView(R.id.tv_item_content);
        TextView tvdoIt = holder.getView(R.id.tv_doit);
        TextView tvDone = holder.getView(R.id.tv_done);
        //解析json内容
        final MiddleFlowMessageResponse.DataBodyBean.AppMessageBean appMessage = GsonUtils.parseJsonWithGson(bean.getContent(), MiddleFlowMessageResponse.DataBodyBean.AppMessageBean.class);
        // If parsing fails, the row's texts and click listeners are cleared and the method returns.
        if (appMessage == null) {
            tvTitle.setText("");
            // The time is still filled on parse failure, because it comes from the message itself
            // and not from the parsed JSON.
            tvDetailTime.setText(FormatUtils.getConvTime(bean.getSendTime()));
            tvItemContent.setText("");
            // Listeners are cleared because rows are recycled; otherwise a click could act on the
            // message previously bound to this view.
            tvdoIt.setOnClickListener(null);
            tvDone.setOnClickListener(null);
            return;
        }
        tvTitle.setText(appMessage.getScenename());
        tvDetailTime.setText(FormatUtils.getConvTime(bean.getSendTime()));
        tvItemContent.setText(appMessage.getContent());
        // The app URL is opened without a page title, unlike the approval card, which passes one.
        tvdoIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //办理页面
                SimpleWebActivity.startActivity((Activity) context, appMessage.getAppurl());
            }
        });
        // The position captured at bind time is what the listener receives; when no listener is
        // registered, the click does nothing.
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理已完成
                if (contentClickListener != null) {
                    contentClickListener.onPendingWorkMessageDone(position);
                }
            }
        });

    }


}
