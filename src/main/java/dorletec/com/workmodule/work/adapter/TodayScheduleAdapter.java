/*
 * Binds each today-schedule item into an item_today_schedule row through the CommonAdapter base,
 * which calls convert with the bean at each position it draws. The report status number is turned
 * into a label by reportStatus before it is shown.
 */
package dorletec.com.workmodule.work.adapter;

import android.content.Context;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.bean.TodayScheduleBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Today's schedule on the work page: each project, its period, whether it has been reported and
 * its score.
 */
public class TodayScheduleAdapter extends CommonAdapter<TodayScheduleBean.DataBean.ToDayListBean> {

    public TodayScheduleAdapter(Context context, List<TodayScheduleBean.DataBean.ToDayListBean> datas) {
        super(context, R.layout.item_today_schedule, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TodayScheduleBean.DataBean.ToDayListBean bean, int position) {
        holder.setText(R.id.tv_pro_name, bean.getPro_name());
        holder.setText(R.id.tv_item_name, bean.getItem_name());
        holder.setText(R.id.tv_report_status, reportStatus(bean.getReport_status()));
        // The score is shown as its decimal text, so a score of 85 appears as 85.
        holder.setText(R.id.tv_score, String.valueOf(bean.getScore()));
    }

    /**
     * Status 1 gives 已完成 and -1 gives 超时完成; every other value, 0 included, falls to 未上报.
     */
    private static String reportStatus(int status) {
        switch (status) {
            case 1:
                return "已完成";
            case -1:
                return "超时完成";
            default:
                return "未上报";
        }
    }
}
