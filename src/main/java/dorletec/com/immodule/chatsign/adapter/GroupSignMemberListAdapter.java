/*
 * Lists group members who signed in, with name and avatar per row, and colors the name of at most
 * one selected row. The selection is a single index in selectPosition: setSelectPosition stores it
 * and rebinds every row, and convert compares each row's position against it.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupSignMemberListAdapter extends CommonAdapter<GroupMemberSignBean> {

    /**
     * Starts at -1, which matches no row position, so nothing is highlighted until
     * setSelectPosition is called.
     */
    private int selectPosition = -1;
    public GroupSignMemberListAdapter(Context context, List<GroupMemberSignBean> datas) {
        super(context, R.layout.item_group_sign_members, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupMemberSignBean data, int position) {
        ImageView iv_portrait = holder.getView(R.id.iv_portrait);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(data.getUserRealName());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(iv_portrait, BaseImageUtils.getImageUrl(data.getUserPhoto(), 1)));
        if (selectPosition == position) {
            tv_name.setTextColor(Color.parseColor("#fa8a05"));
        } else {
            tv_name.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // A full refresh is needed so the previously highlighted row is also rebound with the
        // default color.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
