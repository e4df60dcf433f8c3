/*
 * Binds group members into list rows. Each row has a letter header, a nickname, an avatar and a
 * click handler that passes the member's user id to a listener. The header logic in convert uses
 * getSectionForPosition and getPositionForSection, and both scan mDatas. updateListView swaps
 * mDatas and redraws, so the headers are worked out again from the new list on the next bind.
 */
package dorletec.com.immodule.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 群消息 群助手适配器
 */
public class GroupAssignmentAdapter extends CommonAdapter<GroupMemberBean> {
    public GroupAssignmentAdapter(Context context, int layoutId, List<GroupMemberBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The click handler reads this field when the click happens, not when the row is bound, so a
     * listener set after binding still gets clicks. When it is null, a click does nothing.
     */
    private GroupAssignmentAdapter.OnItemClickListener mOnItemClickListener;

    @Override
    protected void convert(final ViewHolder holder, final GroupMemberBean bean, final int position) {
        final View llContent = holder.getView(R.id.ll_content);
        LinearLayout llIndex = holder.getView(R.id.ll_index);
        TextView index = holder.getView(R.id.tv_index);
        ImageView image = holder.getView(R.id.sdf_photo); //头像
        TextView title = holder.getView(R.id.tv_username); //名称
        int section = getSectionForPosition(position);
        // The header shows only on the first row with the same initial, so rows must arrive
        // grouped by initial to get one header per group. The lookup compares the same char values,
        // so a lowercase initial such as 122 finds its first row.
        if (position == getPositionForSection(section)) {
            llIndex.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getSimpleSpell()))
            index.setText(String.valueOf(bean.getSimpleSpell().charAt(0)));
        } else {
            llIndex.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getUserNick())) {
            title.setText(bean.getUserNick());
        } else {
            // The text is cleared on purpose because rows are reused, and a missing nickname would
            // otherwise leave the previous member's name showing.
            title.setText("");
        }
        String avatar = bean.getAvatar();
        String imageUrl = "";
        if (!TextUtils.isEmpty(avatar)) {
            imageUrl = BaseImageUtils.getImageUrl(avatar);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(image,imageUrl));
        } else {
            // The default drawable is set on the reused ImageView so that a member with no avatar
            // doesn't keep the photo of the row bound before it.
            image.setImageResource(R.drawable.icon_chat_default_photo_square);

        }
        //设置监听
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(bean.getUserId());

                }
            }
        });
    }

    public interface OnItemClickListener{
        /**
         * 点击成员，回传用户id
         */
        void onItemClick(String id);
    }
    /**
     * 设置监听器
     * @param onItemClickListener
     */
    public void setOnItemClickListener(GroupAssignmentAdapter.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 刷新列表
     * @param list
     */
    public void updateListView(List<GroupMemberBean> list) {
       // The passed list becomes mDatas by reference and the section lookups read it directly, so
       // a caller's later changes to it show up on the next redraw.
       mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * 以简拼首字母的char值作为分组，简拼为空时返回-1
     */
    public int getSectionForPosition(int position) {
        // The section is the raw char value of the first letter of the simple spelling, so "li"
        // gives 108 and "Li" gives 76. A null or empty spelling gives -1.
        return TextUtils.isEmpty(mDatas.get(position).getSimpleSpell()) ?-1
                : (int) mDatas.get(position).getSimpleSpell().charAt(0);
    }

    /**
     * 根据Section查找Position
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first row whose spelling starts with exactly that
        // char, so upper and lower case are separate sections. If nothing matches it returns -1,
        // which never equals a row position, so rows with no spelling never show a header. Each
        // call walks the whole list, and convert calls it once for every bound row.
        for (int i = 0; i < getCount(); i++) {
            String  sortStr = mDatas.get(i).getSimpleSpell(); //选取索引
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            if (!TextUtils.isEmpty(sortStr.toUpperCase())&&sortStr.charAt(0) == section  ) {

                return i;
            }
        }
        return -1;
    }

}
