/*
 * Shows friends as tappable rows with avatar and memo name, reporting taps through
 * OnItemContentClickListener with the row position. Row height follows the app text size stored in
 * SharedPreferencesUtil, so larger text gets taller rows.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RemarkAdapter extends CommonAdapter<FriendList> {
    private OnItemContentClickListener onItemContentClickListener;
    public RemarkAdapter(Context context, List<FriendList> datas) {
        super(context, R.layout.item_remark, datas);
    }
    @Override
    protected void convert(ViewHolder holder, final FriendList item, final int position) {

        RelativeLayout ll_content =holder.getView(R.id.ll_content);
        // The stored text size level defaults to 1; each level above 1 adds 5dp to a 50dp base, so
        // level 3 gives 50 + 2 × 5 = 60dp, converted to pixels by SizeUtils. At level 1 the layout
        // height is left untouched.
        int size= SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE,1);
        if (size>1){
            ViewGroup.LayoutParams layoutParams=ll_content.getLayoutParams();
            layoutParams.height= SizeUtils.dp2px(mContext,50)+(size-1)*SizeUtils.dp2px(mContext,5);//字体大小dp
            ll_content.setLayoutParams(layoutParams);
        }

        ImageView sdf_photo = holder.getView(R.id.sdf_photo);

        TextView tv_username = holder.getView(R.id.tv_username);

        String imageUrl = item.getAvatar();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = BaseImageUtils.getImageUrl(imageUrl, 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_photo, imageUrl));
        } else {
            sdf_photo.setImageResource(R.drawable.icon_chat_default_photo_square);
        }
        // A null or empty memo name shows an empty string rather than falling back to a nickname.
        tv_username.setText(!TextUtils.isEmpty(item.getMemoName()) ? item.getMemoName() : "");

        // A new listener is attached on every bind so the reported position matches this bind;
        // taps before setOnItemContentClickListener is called are ignored.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(v, position);
                }
            }
        });
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }


    public interface OnItemContentClickListener {
        void onItemContentClick(View v, int position);
    }
}
