/*
 * Binds each complaint option to an item_complaint row, showing its description and a check box
 * that follows the option's checked flag.
 */
package dorletec.com.friendmodule.friendinfo.adapter;

import android.content.Context;
import android.widget.CheckBox;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.friendinfo.bean.ComplaintsData;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ComplaintsAdapter extends CommonAdapter<ComplaintsData.DataBean> {

    public ComplaintsAdapter(Context context, List<ComplaintsData.DataBean> datas) {
        super(context, R.layout.item_complaint, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ComplaintsData.DataBean t, int position) {
        // The box is set from the data on every bind, so a recycled row does not keep the checked
        // state of an item it showed earlier.
        holder.<CheckBox>getView(R.id.checkBox).setChecked(t.isCheck());
        holder.setText(R.id.tv_content, t.getDescription());
    }
}
