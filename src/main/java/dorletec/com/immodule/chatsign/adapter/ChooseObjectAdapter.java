/*
 * Binds group member rows in item_choose_object: the nickname, a checkbox mirroring the bean's
 * check flag, and an avatar loaded from its URL or a default image. Taps on a row's content layout
 * are passed, with the adapter position, to an optional OnContentClick listener set through
 * setOnContentClick.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功    能：组成员adapter
 */
public class ChooseObjectAdapter extends CommonAdapter<GroupMemberBean> {
    private OnContentClick onContentClick;

    public ChooseObjectAdapter(Context context, List<GroupMemberBean> datas) {
        super(context, R.layout.item_choose_object, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupMemberBean bean, final int position) {
        final RelativeLayout contentLayout = holder.getView(R.id.ll_content);
        CheckBox checkBox = holder.getView(R.id.checkBox);
        ImageView photo = holder.getView(R.id.sdf_photo);
        TextView tvLab = holder.getView(R.id.tv_lab);
        // A null or empty nickname is shown as empty text.
        holder.setText(R.id.tv_username, TextUtils.isEmpty(bean.getUserNick()) ? "" : bean.getUserNick());
        // The checkbox only reflects bean.isCheck(); no listener here changes the bean.
        checkBox.setChecked(bean.isCheck());
        String photoUrl = bean.getAvatar();
        if (!TextUtils.isEmpty(photoUrl)) {
            // The avatar value is converted with getImageUrl using variant 1 before loading; an
            // empty value gets the default square photo.
            photoUrl = BaseImageUtils.getImageUrl(photoUrl, 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(photo, photoUrl));
        } else {
            photo.setImageResource(R.drawable.icon_chat_default_photo_square);
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored; the captured position is the one from
                // this bind.
                if (onContentClick != null) {
                    onContentClick.click(contentLayout, position);
                }
            }
        });
    }

    public void setOnContentClick(OnContentClick onContentClick) {
        this.onContentClick = onContentClick;
    }

    public interface OnContentClick {
        void click(View v, int position);
    }
}
