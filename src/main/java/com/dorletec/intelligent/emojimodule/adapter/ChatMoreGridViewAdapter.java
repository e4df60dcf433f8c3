/*
 * Binds each MoreItem to one item_chat_more grid cell, putting its image resource into iv_tag and
 * its name into tv_name; ChatMoreViewPager creates one of these adapters per page, each holding
 * that page's slice of items.
 */
package com.dorletec.intelligent.emojimodule.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletec.intelligent.emojimodule.R;
import com.dorletec.intelligent.emojimodule.bean.MoreItem;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ChatMoreGridViewAdapter extends CommonAdapter<MoreItem> {
    public ChatMoreGridViewAdapter(Context context, List<MoreItem> datas) {
        super(context, R.layout.item_chat_more, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MoreItem item, int position) {
        ImageView ivTag = holder.getView(R.id.iv_tag);
        TextView tvName = holder.getView(R.id.tv_name);
        // Both views are set on every call, so a reused cell never keeps the image or name of the
        // item it showed before.
        ivTag.setImageResource(item.imgResource);
        tvName.setText(item.name);
    }

}
