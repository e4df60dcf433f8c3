/*
 * Shows a scene work message card with a title, a formatted send time and a text body, parsed from
 * the message's JSON content into an AppMessageBean. Tapping the card opens the app URL from that
 * content in SimpleWebActivity.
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
 * Description :场景工作消息
 */
public class BaseWorkMessageDelegate extends CommonMessageDelegate {


    public BaseWorkMessageDelegate(Context context, List<ChatMessageBean> mData, String convType, BaseAdapter adapter) {
        super(context, R.layout.item_chat_work_message, mData, convType, adapter);
    }

    /**
     * Claims only rows whose message type is MSG_TYPE_WORK_MESSAGE.
     */
    @Override
    public boolean isForViewType(ChatMessageBean item, int position) {
        return item.getMsgType() == ChatMessageBean.MSG_TYPE_WORK_MESSAGE;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean chatBean, int position) {
        super.convert(holder, chatBean, position);

        View container_status_btn = holder.getView(R.id.rl_content);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_detail_time = holder.getView(R.id.tv_detail_time);
        TextView tv_item_content = holder.getView(R.id.tv_item_content);
        // When parsing yields null, none of the text views or the click listener are set. A
        // recycled row then keeps the values of the message it showed before.
        MiddleFlowMessageResponse.DataBodyBean.AppMessageBean appMessage = GsonUtils.parseJsonWithGson(chatBean.getContent(), MiddleFlowMessageResponse.DataBodyBean.AppMessageBean.class);
        if (appMessage != null) {
            tv_title.setText(appMessage.getScenename());
            tv_detail_time.setText(FormatUtils.getConvTime(chatBean.getSendTime()));
            tv_item_content.setText(appMessage.getContent());

            //跳转至详情
            container_status_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs the delegate's context to be an Activity. The bean is
                    // captured by the listener, so each bind replaces the URL that the click
                    // opens.
                    SimpleWebActivity.startActivity((Activity) context , appMessage.getAppurl());
                }
            });

        }


    }


}
