/*
 * Binds each child entry of a platform group to a row by setting its name on tv_name.
 * PlatformDetailsActivity feeds it the list from its intent and handles the clicks itself.
 */
package dorletec.com.friendcirclemodule.boke.adapter;

import android.content.Context;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlatformDetailsAdapter extends CommonAdapter<CityPlatformData.DataBean.ChildBean> {
    public PlatformDetailsAdapter(Context context, int layoutId, List<CityPlatformData.DataBean.ChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CityPlatformData.DataBean.ChildBean childBean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(childBean.getName());
    }
}
