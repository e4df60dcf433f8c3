/*
 * Fallback delegate for messages of type MSG_TYPE_TYPE_UNKNOWN: it always uses the left-hand text
 * layout and shows a fixed tip string in place of the message content.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.widget.BaseAdapter;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.widget.textview.ChatTextView;

import java.util.List;

/**
 * 类描述：未知消息  自定义类型消息
 */

public class BaseUnKnowMessageDelegate extends CommonMessageDelegate {
    public BaseUnKnowMessageDelegate(Context context, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        // The layout is fixed to the left-side text item, so an unknown message looks the same
        // whoever sent it.
        super(context, R.layout.item_chat_left_text, mDatas, convId, adapter);
    }

    @Override
    public boolean isForViewType(ChatMessageBean message, int position) {
        return message.getMsgType() == ChatMessageBean.MSG_TYPE_TYPE_UNKNOWN;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean bean, int position) {
        super.convert(holder, bean, position);
        ChatTextView textView = holder.getView(R.id.tv_text_content);
        // The message content is never read; only the string resource is shown.
        textView.setTextWithLinks(context.getString(R.string.unkonw_message_tip));
    }
}
