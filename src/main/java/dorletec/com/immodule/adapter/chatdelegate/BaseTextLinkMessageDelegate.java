/*
 * Binds a card that carries a link, here a vote message. Its JSON content supplies a title, a body
 * and an icon, and the icon is loaded through the shared image options with icon_vote as the
 * fallback drawable. Empty or unparseable content leaves the row as it was.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.TextAndLinkBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;

import java.util.List;

/**
 * description： 携带连接的投票消息
 * <p>
 */
public abstract class BaseTextLinkMessageDelegate extends CommonMessageDelegate {
    public BaseTextLinkMessageDelegate(Context context, int layoutResourceId, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, layoutResourceId, mDatas, convId, adapter);
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessageBean bean, final int position) {
        super.convert(holder, bean, position);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        ImageView ivImage = holder.getView(R.id.iv_image);
        String content = bean.getContent();
        // Empty content returns before parsing, so views recycled from another message keep their
        // old title, body and icon.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A null result from the Gson helper means the content did not parse; it is handled like
        // empty content.
        TextAndLinkBean textAndLinkBean = GsonUtils.parseJsonWithGson(content, TextAndLinkBean.class);
        if (textAndLinkBean == null) {
            return;
        }
        //标题
        tvTitle.setText(textAndLinkBean.getTitle());
        //正文
        tvContent.setText(textAndLinkBean.getVoteContent());
        //icon
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(ivImage,textAndLinkBean.getIcon(),R.drawable.icon_vote));

    }


}
