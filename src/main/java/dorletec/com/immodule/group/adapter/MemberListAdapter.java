/*
 * Binds group members into selectable list rows, each with a letter header, nickname, avatar and
 * checkbox. Two lists of ids from the caller drive the checkbox. Ids in selectedMember show
 * checked and get no click handler. Ids in selectedMembers show checked but can still be toggled.
 * A click asks the listener first and flips the checkbox only when it returns true. The adapter
 * never edits either list, so keeping the selection is the caller's job. setSingleChooseState
 * hides every checkbox and rebinds the rows.
 */
package dorletec.com.immodule.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;

import com.zenvatra.corelib.db.GroupMemberBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MemberListAdapter extends CommonAdapter<GroupMemberBean> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept by reference and read on every bind, so changes the caller makes to it show after the
     * next refresh.
     */
    private List<String> selectedMember; // 选中的成员 不可再选取
    private List<String> selectedMembers; // 选中的成员
    //记录当前选择框状态  多选或单选
    private boolean singleChooseState = false;    //false:多选  true:单选

    public MemberListAdapter(Context context, int layoutId, List<GroupMemberBean> datas) {
        super(context, layoutId, datas);
    }

    public void setSelectedMember(List<String> members) {
        selectedMember = members;
    }

    public void setSelectedMembers(List<String> members) {
        selectedMembers = members;
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final GroupMemberBean item, final int position) {
        View contentView = viewHolder.getView(R.id.ll_content);
        LinearLayout llIndex = viewHolder.getView(R.id.ll_index);
        TextView index = viewHolder.getView(R.id.tv_index);
        ImageView image = viewHolder.getView(R.id.sdf_photo); //头像
        TextView title = viewHolder.getView(R.id.tv_username); //名称
        final CheckBox checkBox = viewHolder.getView(R.id.checkBox);
        //单选 隐藏选框
        checkBox.setVisibility(View.VISIBLE);
        // In single-choice mode the checkbox is GONE, so the row doesn't keep space for it.
        checkBox.setVisibility(singleChooseState ? View.GONE : View.VISIBLE);

        int section = getSectionForPosition(position);
        // The header shows only on the first row with the same initial. Empty spellings give -1
        // and never get one. The lookup uppercases both sides, so lowercase initials find their row
        // too.
        if (position == getPositionForSection(section)) {
            llIndex.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.getSimpleSpell()))
            index.setText(String.valueOf(item.getSimpleSpell().charAt(0)));
        } else {
            llIndex.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getUserNick())) {
            title.setText(item.getUserNick());
        } else {
            title.setText("");
        }
        String avatar = item.getAvatar();
        String imageUrl = "";
        if (!TextUtils.isEmpty(avatar)) {
            imageUrl = BaseImageUtils.getImageUrl(avatar,1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(image,imageUrl));
        } else {
            image.setImageResource(R.drawable.icon_chat_default_photo_square);
        }
        //选中状态 不可取消选择
        if(selectedMember != null && selectedMember.contains(item.getUserId())){
            checkBox.setChecked(true);
            contentView.setOnClickListener(null);
        }else{
            //选中状态
            if(selectedMembers != null && selectedMembers.contains(item.getUserId())){
                checkBox.setChecked(true);
            }else{
                // The checkbox is unchecked explicitly because a reused view keeps its old checked
                // state.
                checkBox.setChecked(false);
            }

            //设置监听
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        if(mOnItemClickListener.onItemClick(position)){
                            // Only the view is toggled here. On the next refresh the checked state
                            // comes back from selectedMembers, so a listener that doesn't update
                            // that list will see its toggle undone.
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                }
            });
        }
    }

    /**
     * 以简拼首字母的char值作为分组，简拼为空时返回-1
     */
    public int getSectionForPosition(int position) {
        // The first letter is uppercased, so "wang" and "Wang" both fall into section 87. A null
        // or empty spelling gives -1.
        return TextUtils.isEmpty(mDatas.get(position).getSimpleSpell()) ?-1 :
                (int) Character.toUpperCase(mDatas.get(position).getSimpleSpell().charAt(0));
    }

    /**
     * 根据Section查找Position
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String  sortStr = mDatas.get(i).getSimpleSpell(); //选取索引
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            // Both sides are uppercased, so section 87 matches the first row starting with "w" or
            // "W". The first match wins, and -1 is returned when none is found, which keeps rows
            // with no spelling from showing a header.
            if (!TextUtils.isEmpty(sortStr.toUpperCase()) && sortStr.toUpperCase().charAt(0) == Character.toUpperCase(section)) {

                return i;
            }
        }
        return -1;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, so they all pick up the new checkbox
     * visibility at once.
     */
    public void setSingleChooseState (boolean state){
        this.singleChooseState = state;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * 根布尔类型返回值判断是否继续执行 checkbox选中状态切换
         */

        boolean onItemClick(int pos) ;
    }


    /**
     * 设置监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 刷新列表
     *
     * @param list
     */
    public void updateListView(List<GroupMemberBean> list) {
        // The list is taken by reference and replaces mDatas, and both section lookups read it
        // directly.
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list given to setSelectedMembers, or null if it was never set. It holds
     * user ids, not positions.
     */
    public List<String> getSelectPosition(){
        return selectedMembers;
    }
}
