/*
 * Shows each label as one row whose text is the label name followed by its member count in
 * parentheses.
 */
package dorletec.com.friendmodule.adapter;

import android.content.Context;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.db.Label;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LabelAdapter extends CommonAdapter<Label.DateBean> {

    private List<Label.DateBean> list;
    public LabelAdapter(Context context, List<Label.DateBean> datas) {
        super(context, R.layout.item_label, datas);
        list=datas;
    }

    @Override
    protected void convert(ViewHolder holder, Label.DateBean item, int position) {
        // The count falls back to 0 when the member list is null or empty, so a label named Work
        // with three members reads "Work(3)" and one with no list reads "Work(0)".
        int person;
        if (item.getMembers()!=null){
            if (item.getMembers().size()>0){
                person=item.getMembers().size();
            }else {
                person=0;
            }
        }else {
            person=0;
        }

        holder.setText(R.id.tv_label, item.getLabelName()+"("+person+")");
    }
}
