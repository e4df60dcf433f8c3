/*
 * Renders the text of an @-mention chat message into the row's text view, after the superclass has
 * done the common row setup. The content JSON is parsed into AtMessageContent. When its @-list is
 * null or empty, the text gets the "@everyone:" prefix; otherwise the plain text is shown. The
 * chosen string is then HTML-escaped, its newlines are kept as line breaks, and emoticon codes are
 * replaced before display.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.AtMessageContent;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.widget.textview.ChatTextView;

import com.zenvatra.corelib.utils.GsonUtils;

import emoji.MoonUtils;

import java.util.List;

//@消息，群公告数据
public abstract class BaseAtMessageDelegate extends CommonMessageDelegate {

    public BaseAtMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        ChatTextView mTextView = holder.getView(R.id.tv_text_content);
        AtMessageContent atContent = GsonUtils.parseJsonWithGson(messageList.getContent(), AtMessageContent.class);
        // getAtList receives a separate parse of the same content. A null list and an empty list
        // both select the everyone branch below.
        List<String> atList = AtMessageContent.getAtList(GsonUtils.parseJsonWithGson(messageList.getContent(), AtMessageContent.class));
        String content="";
        if (atList == null || atList.size() == 0) {
            if (atContent != null) {
                content = "@所有人：" + atContent.getText();
            } else {
                content = "";
            }
        } else {
            if (atContent != null) {
                content = atContent.getText();
            } else {
                content = "";
            }
        }

        // Both branches go through replaceEmoticons with the same scale arguments, so the view is
        // always written, even with an empty string. This clears any text left in a reused row.
        if(!TextUtils.isEmpty(content)){
            //解析Html格式
            Spanned text = Html.fromHtml(TextUtils.htmlEncode(content).replace("\n", "<br />"));
            mTextView.setTextWithLinks(MoonUtils.replaceEmoticons(context, text.toString(), 0.6f, 0));
        } else {
            mTextView.setTextWithLinks(MoonUtils.replaceEmoticons(context, "", 0.6f, 0));
        }
    }

}
