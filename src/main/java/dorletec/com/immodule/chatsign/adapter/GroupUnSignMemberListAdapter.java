/*
 * Works like the signed-member list but binds GroupUnSignMemberBean through its own name and
 * head-image getters, while sharing the item_group_sign_members layout. setSelectPosition records
 * one index and rebinds all rows, and convert gives that row's name the highlight color and every
 * other row the default.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.GroupUnSignMemberBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupUnSignMemberListAdapter extends CommonAdapter<GroupUnSignMemberBean> {

    /**
     * Starts at -1 so no row matches and every name uses the default color.
     */
    private int selectPosition = -1;

    public GroupUnSignMemberListAdapter(Context context, List<GroupUnSignMemberBean> datas) {
        super(context, R.layout.item_group_sign_members, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupUnSignMemberBean data, int position) {
        ImageView iv_portrait = holder.getView(R.id.iv_portrait);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(data.getUserName());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(iv_portrait, BaseImageUtils.getImageUrl(data.getUserHeadImage(), 1)));
        if (selectPosition == position) {
            tv_name.setTextColor(Color.parseColor("#fa8a05"));
        } else {
            tv_name.setTextColor(Color.parseColor("#333333"));
        }
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

}
