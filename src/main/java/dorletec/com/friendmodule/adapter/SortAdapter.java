/*
 * Binds the friend list into alphabetised rows with a letter header, avatar, display name and a
 * marker for deleted friends. A row shows its header only when it is the first row whose memo
 * spelling starts with the same uppercased letter, found through the SectionIndexer methods. Row
 * taps and avatar taps go to one OnItemContentClickListener, the latter with the resolved image
 * URL.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * Friend list adapter. Its SectionIndexer section is the char code of the uppercased first letter of the memo
 * spelling.
 */
public class SortAdapter extends CommonAdapter<FriendList> implements SectionIndexer {

    private boolean ischeckBoxShow = true;
    private String groupId;
    private OnItemContentClickListener onItemContentClickListener;

    public SortAdapter(Context context, List<FriendList> datas) {
        super(context, R.layout.item_friend, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final FriendList item, final int position) {

        View ll_content = holder.getView(R.id.ll_content);
        // The stored text size level defaults to 1; each level above 1 adds 5dp to a 50dp base, so
        // level 2 gives 55dp.
        int size= SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE,1);
        if (size>1){
            ViewGroup.LayoutParams layoutParams=ll_content.getLayoutParams();
            layoutParams.height= SizeUtils.dp2px(mContext,50)+(size-1)*SizeUtils.dp2px(mContext,5);//字体大小dp
            ll_content.setLayoutParams(layoutParams);
        }

        ImageView sdf_photo = holder.getView(R.id.sdf_photo);
        LinearLayout ll_index = holder.getView(R.id.ll_index);
        TextView tv_index = holder.getView(R.id.tv_index);
        TextView tv_disable=holder.getView(R.id.tv_disable);
        String isDel=item.getIsDel();  //0代表正常的好友    1代表被删除的好友
        // Values other than "0" and "1" change neither alpha nor the marker, so the row keeps the
        // state its reused views last had; an empty value is treated as a normal friend.
        if (!TextUtils.isEmpty(isDel)){
            switch (isDel){
                case "0":
                    tv_disable.setVisibility(View.GONE);
                    ll_content.setAlpha(1);
                    break;
                case "1":
                    ll_content.setAlpha((float) 0.6);
                    tv_disable.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            ll_content.setAlpha(1);
            tv_disable.setVisibility(View.GONE);
        }

        TextView tv_username = holder.getView(R.id.tv_username);

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(v, position);
                }
            }
        });

        int section = getSectionForPosition(position);
        final String icon = item.getAvatar();
        // With no avatar the click listener is cleared so a reused row cannot report a previous
        // friend's URL.
        if (!TextUtils.isEmpty(icon)) {
            final String iconUrl = BaseImageUtils.getImageUrl(icon, 1);
            sdf_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemContentClickListener != null) {
                        onItemContentClickListener.onIcon(v, iconUrl);
                    }
                }
            });
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_photo, iconUrl));
        } else {
            sdf_photo.setOnClickListener(null);
            sdf_photo.setImageResource(R.drawable.icon_chat_default_photo_square);
        }

        // Example: spellings "Amy", "bob", "Ben" give row 2 the section 'B', i.e. 66;
        // getPositionForSection(66) returns 1, so only row 1 shows the header. The header text is
        // the whole memo spelling, not only its first letter.
        if (position == getPositionForSection(section)) {
            ll_index.setVisibility(View.VISIBLE);
            tv_index.setText(item.getMemoSpelling());
        } else {
            ll_index.setVisibility(View.GONE);
        }
        String memoName = item.getMemoName();
        // The name falls back from memo name to nickname to an empty string.
        String nickName = TextUtils.isEmpty(item.getUserNickName()) ? "" : item.getUserNickName();
        tv_username.setText(!TextUtils.isEmpty(memoName) ? memoName : nickName);
    }

    /**
     * Swaps in the given list itself, not a copy, and redraws; sections are read from this list
     * afterwards.
     */
    public void updateListView(List<FriendList> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isCheckBoxShow() {
        return ischeckBoxShow;
    }

    public void setIsCheckBoxShow(boolean ischeckBoxShow) {
        this.ischeckBoxShow = ischeckBoxShow;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        if (TextUtils.isEmpty(mDatas.get(position).getMemoSpelling())) {
            return 0;
        }
        return Character.toUpperCase(mDatas.get(position).getMemoSpelling().charAt(0));

    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Returns the first index whose uppercased spelling starts with the section char, but
        // stops with -1 at the first row with an empty memo spelling, so only rows before it can
        // match.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = null;
            String text = mDatas.get(i).getMemoSpelling();
            if (TextUtils.isEmpty(text)) {
                return -1;
            }
            sortStr = text.toUpperCase();
            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }

            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }


    /**
     * onItemContentClick gets the tapped row view and bind position; onIcon gets the avatar view
     * and the URL already passed through getImageUrl.
     */
    public interface OnItemContentClickListener {
        void onItemContentClick(View v, int position);

        void onIcon(View v, String imgUrl);
    }
}
