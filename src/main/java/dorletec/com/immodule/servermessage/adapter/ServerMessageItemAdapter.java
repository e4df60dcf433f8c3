/*
 * Binds each row of the nested article list in a multi-article official-account message, showing
 * the title and, when present, the cover image.
 */
package dorletec.com.immodule.servermessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.TextAndImgMessage;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ServerMessageItemAdapter extends CommonAdapter<TextAndImgMessage> {

    public ServerMessageItemAdapter(Context context, List<TextAndImgMessage> mDatas) {
        // Every row uses the single item_server_message_bottom_item layout; the list passed in is
        // the sublist that ServerMessageAdapter builds, without its first article.
        super(context, R.layout.item_server_message_bottom_item, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, TextAndImgMessage textAndImgMessage, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivImage = holder.getView(R.id.iv_image);

        tvTitle.setText(textAndImgMessage.getTitle());
        // The image is loaded only when the cover text is non-empty. Otherwise the ImageView is
        // cleared.
        if (!TextUtils.isEmpty(textAndImgMessage.getCover().toString())) {
            String imageUrl = BaseImageUtils.getImageUrl(textAndImgMessage.getCover().toString());

            ImageLoaderManager.getInstance().showSimpleImage(ivImage, imageUrl);
        } else {
            ivImage.setImageDrawable(null);
        }
    }
}
