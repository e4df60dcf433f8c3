/*
 * Binds plain chat text. The content is HTML-escaped, and newlines become <br /> tags. It is then
 * parsed back with Html.fromHtml and flattened to a string, emoticon codes are replaced with
 * images, and the result is set with clickable links.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.widget.textview.ChatTextView;

import com.zenvatra.corelib.utils.LogUtils;

import emoji.MoonUtils;

import java.util.List;

public abstract class BaseTextMessageDelegate extends CommonMessageDelegate {
    public BaseTextMessageDelegate(Context context, int layoutResourceId, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, layoutResourceId, mDatas, convId, adapter);
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessageBean bean, int position) {
        super.convert(holder, bean, position);
        final ChatTextView chatTextView = holder.getView(R.id.tv_text_content);
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Escaping first makes user text show literally: "a<b" plus a newline plus "c" becomes
            // "a&lt;b<br />c", which fromHtml turns back into the same characters with a line
            // break.
            content = TextUtils.htmlEncode(content).replace("\n", "<br />");
            Spanned htmlContent = Html.fromHtml(content);
            // toString drops any spans made by fromHtml, so only the plain text reaches the
            // emoticon replacement, which uses a scale factor of 0.6.
            SpannableString spannableString = MoonUtils.replaceEmoticons(context, htmlContent.toString(), 0.6f, 0);
            // A layout without tv_text_content is logged instead of throwing, and the row stays
            // blank.
            if (chatTextView != null) {
                chatTextView.setTextWithLinks(spannableString);
            } else {
                LogUtils.e("devtag", "tv_text_content 是空：" + spannableString);
            }

        }
    }


}
