/*
 * Shows each real-time board's name with a check box, ticked only on the row at checkPosition, so
 * at most one row appears chosen.
 */
package dorletec.com.workmodule.work.adapter;

import android.content.Context;
import android.widget.CheckBox;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.bean.RealTimeViewSettingBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The real-time boards to choose from; one row is checked.
 */
public class RealTimeViewSettingAdapter extends CommonAdapter<RealTimeViewSettingBean> {
    /**
     * Starts at 0, so the first row shows as checked until setCheckPosition is called; an index
     * past the end checks no row.
     */
    private int checkPosition;

    public RealTimeViewSettingAdapter(Context context, List<RealTimeViewSettingBean> datas) {
        super(context, R.layout.item_real_time_view_setting, datas);
    }

    public void setCheckPosition(int position) {
        checkPosition = position;
        // Rebinds every row, because both the old and the new checked row must redraw.
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    protected void convert(ViewHolder holder, RealTimeViewSettingBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getName());
        CheckBox check = holder.getView(R.id.cb_check);
        check.setChecked(position == checkPosition);
    }
}
