/*
 * Binds friend requests into rows showing the requester's nickname, description and avatar, plus
 * either an agree button or an added label chosen by the status string. Tapping agree reports the
 * row position through the TextOnClick registered with setTextOnClick.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.bean.NewsFriendBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 新的朋友数据适配器
 */

public class NewsFriendAdapter extends CommonAdapter<NewsFriendBean.DataBean> {
    private TextOnClick textOnClick;

    public NewsFriendAdapter(Context context, List<NewsFriendBean.DataBean> datas) {
        super(context, R.layout.item_newfriend, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewsFriendBean.DataBean item, final int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_message = holder.getView(R.id.tv_message);
        tv_name.setText(item.getNickName());
        tv_message.setText(item.getDescription());
        ImageView sdf_avatar = holder.getView(R.id.iv_avatar);
        String imageUrl = item.getAvatar();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = BaseImageUtils.getImageUrl(imageUrl);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(sdf_avatar, imageUrl, R.drawable.icon_chat_default_photo_square));
        } else {
            sdf_avatar.setImageResource(R.drawable.icon_chat_default_photo_square);
        }
        //显示是否已添加还是同意
        TextView tv_agree = holder.getView(R.id.tv_agree);
        TextView tv_add = holder.getView(R.id.tv_add);

        String status = item.getStatus();//0未添加 1已经添加
        // Status "0" shows agree and hides added; "1" does the reverse. An empty status or any
        // other value changes neither view, so the row keeps whatever visibility its reused views
        // last had.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0":
                    tv_add.setVisibility(View.GONE);
                    tv_agree.setVisibility(View.VISIBLE);
                    // The listener captures the position of this bind and is set only in the "0"
                    // case, so a reused row that later shows "1" keeps the older listener on its
                    // now hidden agree view.
                    tv_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (textOnClick != null) {
                                textOnClick.click(position);
                            }

                        }
                    });
                    break;
                case "1":
                    tv_add.setVisibility(View.VISIBLE);
                    tv_agree.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Callback for the agree button; position is the adapter position given to convert.
     */
    public interface TextOnClick {
        void click(int position);
    }

    public void setTextOnClick(TextOnClick textOnClick) {
        this.textOnClick = textOnClick;
    }
}
