/*
 * Binds a list of AreaBean items to a RecyclerView through the CommonAdapter base, putting each
 * item's name into the row's area text view.
 */
package dorletec.com.personalinfomodule.mine.adapter;

import android.content.Context;

import dorletec.com.personalinfomodule.R;

import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AreaAdapter extends CommonAdapter<AreaBean>{

    public AreaAdapter(Context context, int layoutId, List<AreaBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AreaBean item, int position) {
        // Runs for each bound row; the name is the only AreaBean field the row shows.
        viewHolder.setText(R.id.tv_area,item.getName());
    }
}
