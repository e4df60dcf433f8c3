/*
 * Feeds a ListView of phone contacts, each row showing an avatar, a nickname and either an add
 * button or an already-friend mark. Rows are grouped under letter headers: a row shows its header
 * only when it is the first row whose memo spelling starts with the same upper-cased letter.
 * Mobiles passed to addInvitedMobile are kept for the adapter's lifetime, so those rows show a
 * disabled "added" button. Row taps, avatar taps and add taps are forwarded to one optional
 * listener that the caller sets.
 */
package dorletec.com.friendmodule.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.bean.PhoneData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录相关列表适配器
 */
public class ContactsAdapter extends BaseAdapter {
    /**
     * May be null, in which case the adapter reports no rows. getView and the section lookups read
     * it without a null check, so they need a non-null list.
     */
    private List<PhoneData.DataBean> list = null;
    private Activity mActivity;
    private String groupId;
    private boolean ischeckBoxShow = true;
    private OnItemContentClickListener onItemContentClickListener;
    /**
     * Holds mobiles rather than positions, so the invited mark stays with the right contact after
     * updateListView replaces or reorders the list.
     */
    private List<String> invitedList;//已点击过邀请的联系人手机号码列表

    public ContactsAdapter(Activity mActivity, List<PhoneData.DataBean> list) {
        this.mActivity = mActivity;
        this.list = list;
        invitedList = new ArrayList<>();//已点击过邀请的联系人手机号码列表
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<PhoneData.DataBean> list) {
        // The list is kept by reference, not copied, so later changes to it show on the next
        // refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 当点击过邀请后，将已邀请的联系人手机号码添加到List，并刷新列表
     *
     * @param mobile
     */
    public void addInvitedMobile(String mobile) {
        if (invitedList != null) {
            // Duplicates are not filtered out; a repeated mobile only makes the contains check in
            // getView match again.
            invitedList.add(mobile);
            notifyDataSetChanged();
        }
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean ischeckBoxShow() {
        return ischeckBoxShow;
    }

    public void setIscheckBoxShow(boolean ischeckBoxShow) {
        this.ischeckBoxShow = ischeckBoxShow;
    }

    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }

    public PhoneData.DataBean getItem(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each bind attaches fresh click listeners that capture the current position and contact,
     * because a recycled row view would otherwise call back with the data of the row it last
     * showed.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        final PhoneData.DataBean contacts = list.get(position);
        if (view == null) {
            // The row is inflated only when no recycled view is given; its ViewHolder is stored as
            // the view tag so later binds skip the findViewById lookups.
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_contacts, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(v, position);
                }
            }
        });

        // The section is the char code of the upper-cased first spelling character, which
        // getPositionForSection compares with the upper-cased first character of each row.
        int section = getSectionForPosition(position);
        String img = contacts.getAvatar();

        if (!TextUtils.isEmpty(img)) {
            final String imageUrl = BaseImageUtils.getImageUrl(img);
            viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemContentClickListener != null) {
                        onItemContentClickListener.onIcon(imageUrl);
                    }
                }
            });
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(viewHolder.photo, imageUrl));
        } else {
            // The avatar listener is cleared so a recycled row cannot open a photo from another
            // contact.
            viewHolder.photo.setOnClickListener(null);
            viewHolder.photo.setImageResource(R.drawable.icon_chat_default_photo_square);
        }
        // Example: for spellings "anna", "Alex", "bob" the sections are 'A', 'A', 'B', and
        // getPositionForSection('A') returns 0, so rows 0 and 2 show headers and row 1 does not.
        if (position == getPositionForSection(section)) {
            viewHolder.indexLayout.setVisibility(View.VISIBLE);
            // The header text is the row's whole memo spelling, not just its first letter.
            viewHolder.indexText.setText(contacts.getMemoSpelling());
        } else {
            viewHolder.indexLayout.setVisibility(View.GONE);
        }
        // A null or empty nickname is shown as an empty string.
        String nickName = "";
        if (!TextUtils.isEmpty(contacts.getNickName())) {
            nickName = contacts.getNickName();
        }
        viewHolder.nameText.setText(nickName);
        // Friends get the fixed mark and hide the add button. Other rows show the button, and it
        // is disabled while its mobile is in the invited list.
        if (contacts.isIsFriend()) {
            viewHolder.addText.setVisibility(View.GONE);
            viewHolder.hasAddText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addText.setVisibility(View.VISIBLE);
            viewHolder.hasAddText.setVisibility(View.GONE);
            if (invitedList.contains(contacts.getMobile())) {
                viewHolder.addText.setEnabled(false);
                viewHolder.addText.setText(mActivity.getString(R.string.added));
            } else {
                viewHolder.addText.setEnabled(true);
                viewHolder.addText.setText(mActivity.getString(R.string.add));
            }
        }

        // The add tap passes the contact's mobile so the listener can record it with
        // addInvitedMobile.
        viewHolder.addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.add(position, contacts.getMobile());
                }
            }
        });
        return view;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Requires a non-empty memo spelling; an empty one makes charAt throw. The result is the
        // char code of that letter, e.g. 'A' gives 65.
        return Character.toUpperCase(list.get(position).getMemoSpelling().charAt(0));
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the first matching row wins. The cost grows with the list
        // size and is paid on each getView call.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getMemoSpelling().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returned when no row starts with that letter. getView compares it with a valid position,
        // so a -1 never shows a header.
        return -1;
    }

    /**
     * Caches the row's child views once per inflated row. Every field is filled in the constructor
     * from the item layout's ids.
     */
    static final class ViewHolder {
        RelativeLayout contentLayout;
        ImageView photo;
        LinearLayout indexLayout;
        TextView indexText;
        TextView nameText;
        TextView intelligentText;

        TextView addText;//添加按钮
        TextView hasAddText;//已添加标志


        ViewHolder(View view) {
            contentLayout = view.findViewById(R.id.ll_content);
            photo = view.findViewById(R.id.sdf_photo);
            indexLayout = view.findViewById(R.id.ll_index);
            indexText = view.findViewById(R.id.tv_index);
            nameText = view.findViewById(R.id.tv_name);
            intelligentText = view.findViewById(R.id.tv_intelligent);
            addText = view.findViewById(R.id.tv_add);
            hasAddText = view.findViewById(R.id.tv_has_add);

        }
    }

    /**
     * Callbacks are made from click handlers on the UI thread. Position is the adapter position at
     * the time the row was bound.
     */
    public interface OnItemContentClickListener {
        /**
         * 点击Item
         */
        void onItemContentClick(View view, int position);

        /**
         * 点击头像
         *
         * @param avatar
         */
        void onIcon(String avatar);

        /**
         * 添加邀请好友
         *
         * @param mobile
         */
        void add(int position, String mobile);
    }
}
