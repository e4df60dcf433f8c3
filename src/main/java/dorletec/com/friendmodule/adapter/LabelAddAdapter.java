/*
 * Lists friends for adding to a label, with a letter header row and a checkbox on each friend. Two
 * lists of friend ids set the check state: ids in selectedMember are shown checked and cannot be
 * tapped, while ids in the temporary list are shown checked but stay toggleable. A tap flips the
 * checkbox and reports the row position to the OnItemClickListener. The adapter only reads the two
 * lists, so keeping them in step with taps is left to the caller, followed by a rebind.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.db.Label;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LabelAddAdapter extends CommonAdapter<Label.DateBean.Members> {

    private OnItemClickListener mOnItemClickListener;
    private List<Label.DateBean.Members> selectPositions;
    private List<String> selectedMember;
    private List<String> selectedMemberTemp;

    public LabelAddAdapter(Context context, List<Label.DateBean.Members> datas) {
        super(context, R.layout.item_friend, datas);
    }

    /**
     * A row whose friend id is in this list is checked and has its click listener removed.
     */
    public void setSelectedMember(List<String> selectedMember) {
        this.selectedMember = selectedMember;
    }

    /**
     * Ids that mark a row as checked while leaving it tappable; consulted only when the id is not
     * in selectedMember.
     */
    public void setSelectedMembersTemp(List<String> selectedMembers) {
        this.selectedMemberTemp = selectedMembers;
    }

    @Override
    protected void convert(ViewHolder holder, Label.DateBean.Members item, final int position) {

        View ll_content = holder.getView(R.id.ll_content);
        LinearLayout ll_index = holder.getView(R.id.ll_index);
        TextView tv_index = holder.getView(R.id.tv_index);
        ImageView sdf_photo = holder.getView(R.id.sdf_photo);

        TextView tv_username = holder.getView(R.id.tv_username);
        final CheckBox checkBox = holder.getView(R.id.checkBox);
        checkBox.setVisibility(View.VISIBLE);

        // A section is the char code of the uppercased first jian pin letter, or -1 when the jian pin is
        // empty. The header shows only on the row that getPositionForSection returns for that
        // section.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            ll_index.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getJianPin())) {
                String memoSpelling = item.getJianPin();
                // The header shows the first character as written, while sections compare its
                // uppercased form, so "zs" and "Zw" share a section and the header shows whichever
                // case the first such row has.
                char c = memoSpelling.charAt(0);
                tv_index.setText(String.valueOf(c));
            }
        } else {
            ll_index.setVisibility(View.GONE);
        }

        tv_username.setText(!TextUtils.isEmpty(item.getMemoName()) ? item.getMemoName() : "");

        String imageUrl = item.getAvatar();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = BaseImageUtils.getImageUrl(imageUrl, 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdf_photo, imageUrl));
        } else {
            sdf_photo.setImageResource(R.drawable.icon_chat_default_photo_square);
        }

        if (selectedMember != null && selectedMember.contains(item.getFriendId())) {
            checkBox.setChecked(true);
            ll_content.setOnClickListener(null);
        } else {
            //临时集合有本item
            if (selectedMemberTemp != null && selectedMemberTemp.contains(item.getFriendId())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Rows outside selectedMember get a fresh listener on each bind, capturing the
            // position of that bind.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    //选中或取消 回调
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the backing list with the given one, not a copy, and redraws; later section lookups
     * read this list.
     */
    public void updateListView(List<Label.DateBean.Members> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Example: jian pin "zs" gives 'Z', i.e. 90; an empty one gives -1, which
     * getPositionForSection never matches, so such rows get no header.
     */
    public int getSectionForPosition(int position) {
        if (TextUtils.isEmpty(mDatas.get(position).getJianPin())) {
            return -1;
        }
        return mDatas.get(position).getJianPin().toUpperCase().charAt(0);

    }

    /**
     * Linear scan for the first row whose uppercased jian pin starts with the section char; rows
     * with an empty jian pin are skipped, and -1 means no match. Each bound row calls this, so
     * binding cost grows with list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = null;
            String text = mDatas.get(i).getJianPin();
            if (!TextUtils.isEmpty(text)) {
                sortStr = text.toUpperCase();
            }
            if (!TextUtils.isEmpty(sortStr)
                    && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }


    public List<Label.DateBean.Members> getSelectPositions() {
        return selectPositions;
    }
}
