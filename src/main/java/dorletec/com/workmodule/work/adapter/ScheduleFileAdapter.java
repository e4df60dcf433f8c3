/*
 * Binds each ScheduleFile to the item_schedule_file layout and shows only its file name. No click
 * handling or other fields are bound.
 */
package dorletec.com.workmodule.work.adapter;

import android.content.Context;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.work.bean.ScheduleFile;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The files of a schedule, by name.
 */
public class ScheduleFileAdapter extends CommonAdapter<ScheduleFile> {

    public ScheduleFileAdapter(Context context, List<ScheduleFile> datas) {
        super(context, R.layout.item_schedule_file, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ScheduleFile file, int position) {
        holder.setText(R.id.tv_file_name, file.getFileName());
    }
}
