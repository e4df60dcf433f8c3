/*
 * Binds group-circle cards in the discovery area, showing the group name, its member count and its
 * avatar with a group default image. A tap on a card's add button passes that group's id to an
 * optional listener set by the caller. The row layout id comes from the caller, so that layout
 * must contain the four view ids used here.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.bean.GroupData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 发现区的群圈adapter
 *
 */

public class FindCircleAdapter extends CommonAdapter<GroupData> {
    private TextClickLinster  textClickLinster;
    public FindCircleAdapter(Context context, int layoutId, List<GroupData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GroupData item, final int position) {
        TextView name=holder.getView(R.id.tv_name);
        TextView desc=holder.getView(R.id.tv_location);
        TextView add=holder.getView(R.id.tv_add);
        ImageView iv_icon=holder.getView(R.id.iv_icon);
        name.setText(item.getName());
        // The member count is concatenated with an empty string so setText gets text, not an int
        // resource id.
        desc.setText(""+item.getMemberNum());
        String url= BaseImageUtils.getImageUrl(item.getAvatar());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_icon,url,R.drawable.group_chat_icon_normal));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(textClickLinster!=null){
                    // Only the group id is passed back; the callback gets no position or view.
                    textClickLinster.click(item.getId());
                }
            }
        });
    }


    public interface TextClickLinster{
        void  click(String id);
    }

    /**
     * Can be set or replaced at any time, since each click reads the current field.
     */
    public void setTextClickLinster(TextClickLinster textClickLinster) {
        this.textClickLinster = textClickLinster;
    }
}
