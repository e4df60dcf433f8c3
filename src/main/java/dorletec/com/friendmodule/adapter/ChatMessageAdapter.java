/*
 * Binds local chat-history search hits with one row per conversation. Each item is the list of
 * matching messages from one session: its first entry gives the session name and icon, and its
 * size gives the hit count. Row height grows with the app-wide text size stored in shared
 * preferences.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.bean.SearchLocalChatMessageResult;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 搜索本地消息 聊天内容
 */
public class ChatMessageAdapter extends CommonAdapter<List<SearchLocalChatMessageResult>> {

    public ChatMessageAdapter(Context context, List<List<SearchLocalChatMessageResult>> datas) {
        super(context, R.layout.item_search_local_message, datas);
    }

    @Override
    protected void convert(ViewHolder holder, List<SearchLocalChatMessageResult> resultList, int position) {
        RelativeLayout view = holder.getView(R.id.msg_item_ll);
        // The stored level defaults to 1 when nothing is saved, and only levels above 1 change the
        // row height.
        int textSize = SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1);
        //字体放大时增加条目高度
        if (textSize > 1) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Height is 70dp plus 5dp per level above 1, so level 3 gives 70 + 5 × 2 = 80dp,
            // converted to pixels for the screen density.
            layoutParams.height = SizeUtils.dp2px(mContext, 70) + SizeUtils.dp2px(mContext, 5) * (textSize - 1);
            view.setLayoutParams(layoutParams);
        }
        // Nothing is bound for a null or empty group, or for a null first entry.
        if (resultList != null && resultList.size() > 0) {
            SearchLocalChatMessageResult result = resultList.get(0);
            if (result != null) {
                ImageView imageView = holder.getView(R.id.sdf_avatar);
                String friendMemoName = result.getSessionName();
                holder.setText(R.id.tv_remark, friendMemoName);
                // The number of matched messages in the group is the argument of the formatted
                // hint string.
                holder.setText(R.id.tv_content, mContext.getString(R.string.search_local_message_hint, resultList.size()));
                String sessionIcon = result.getSessionIcon();
                if (!TextUtils.isEmpty(sessionIcon)) {
                    String avatarUrl = BaseImageUtils.getImageUrl(sessionIcon);
                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(imageView, avatarUrl));
                } else {
                    // Without an icon key the row gets the default square avatar, so a recycled
                    // row does not keep another session's picture.
                    imageView.setImageResource(R.drawable.icon_chat_default_photo_square);
                }
            }
        }
    }
}
