/*
 * Shows a centered notice row for MSG_TYPE_CENTER_TEXT messages, with the flag icon always hidden
 * and the text hidden when the content is empty.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;

import java.util.List;

/**
 * Description :通知消息
 */
public class CenterMessageDelegate extends CommonMessageDelegate {


    public CenterMessageDelegate(Context context, int layoutRes, List<ChatMessageBean> mData, String convType, BaseAdapter adapter) {
        super(context, layoutRes, mData, convType, adapter);
    }

    @Override
    public boolean isForViewType(ChatMessageBean item, int position) {
        return item.getMsgType() == ChatMessageBean.MSG_TYPE_CENTER_TEXT;
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean chatBean, int position) {

        super.convert(holder, chatBean, position);
        TextView textView =  holder.getView(R.id.tv_center_text);

        ImageView iv_flag = holder.getView(R.id.iv_flag);
        // Hidden on every bind, because recycled rows may have had it shown by another delegate
        // sharing this layout.
        iv_flag.setVisibility(View.GONE);
        // Null and empty content both hide the text view. Otherwise the view is shown again and
        // filled with the content.
        if (TextUtils.isEmpty(chatBean.getContent())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_center_text, chatBean.getContent());
        }
    }

}
