/*
 * Binds each friend-circle message into an item_friend_comment_message row with the sender's memo
 * name and avatar, a preview of the post, and the time. The row then shows either the comment text
 * or iv_zan, depending on the message type. The preview is the post's first picture when it has
 * one and its text otherwise.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleMsg;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.utils.TextCommon;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QDQQFaceView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FriendCommentListAdapter extends CommonAdapter<FriendCircleMsg.DataBean> {


    public FriendCommentListAdapter(Context context, List<FriendCircleMsg.DataBean> datas) {
        super(context, R.layout.item_friend_comment_message, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FriendCircleMsg.DataBean dataBean, int position) {
        String name = dataBean.getMemoName();
        holder.setText(R.id.tv_nick_name,name);

        ImageView iconIV = holder.getView(R.id.iv_head_icon);
        String url = BaseImageUtils.getImageUrl(dataBean.getAvatar(),1);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iconIV,url,R.drawable.icon_chat_default_photo_square));

        String circleContent = TextCommon.getAndroidText(dataBean.getCircleContentText());
        ImageView ivContent = holder.getView(R.id.iv_content);
        QDQQFaceView tvContent = holder.getView(R.id.tv_content);
        RelativeLayout rvContent = holder.getView(R.id.rv_content);
        String circleImage = dataBean.getCircleContentPic();
        // A post with pictures hides the text box and shows the first id returned by
        // BaseImageUtils.getImageIdList; a post without pictures shows its text instead.
        if (!TextUtils.isEmpty(circleImage)) {
            rvContent.setVisibility(View.GONE);
            ivContent.setVisibility(View.VISIBLE);
            List<String> ids = BaseImageUtils.getImageIdList(circleImage);
            // The id list is checked for null and for being empty before element 0 is read.
            if (ids != null && ids.size() > 0){
                String url2 = BaseImageUtils.getImageUrl(ids.get(0), 1);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(ivContent, url2, R.drawable.icon_chat_default_photo_square));
            }
        } else {
            rvContent.setVisibility(View.VISIBLE);
            ivContent.setVisibility(View.GONE);
            tvContent.setText(circleContent);
        }

        // The time arrives as a string holding a long value, which is passed to getDayFormat with
        // the application context. An empty string skips the label, and a non-numeric one makes
        // Long.parseLong throw NumberFormatException.
        String time = dataBean.getCreateTime();
        if (!TextUtils.isEmpty(time)){
            String date = FormatUtils.getDayFormat(CoreLib.getContext().getApplicationContext(), Long.parseLong(time));
            holder.setText(R.id.tv_comment_time, date);
        }

        String commentContent = TextCommon.getAndroidText(dataBean.getContent());
        QDQQFaceView tvCommentContent = holder.getView(R.id.tv_comment_content);
        String type = dataBean.getContentType();
        ImageView ivZan = holder.getView(R.id.iv_zan);
        // Type 1 shows iv_zan and hides the comment text, and type 2 does the reverse; any other
        // value leaves both as they were. A null type string throws NullPointerException, because
        // a switch on a string calls hashCode.
        switch (type){
            case "1":
                tvCommentContent.setVisibility(View.GONE);
                ivZan.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvCommentContent.setVisibility(View.VISIBLE);
                tvCommentContent.setText(commentContent);
                ivZan.setVisibility(View.GONE);
                break;
        }
    }
}
