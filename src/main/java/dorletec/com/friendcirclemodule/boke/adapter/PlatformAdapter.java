/*
 * Binds each platform group from CityPlatformData to a list row by writing its name into tv_name;
 * CirclePlatformFragment uses it for its group list.
 */
package dorletec.com.friendcirclemodule.boke.adapter;

import android.content.Context;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlatformAdapter extends CommonAdapter<CityPlatformData.DataBean> {
    public PlatformAdapter(Context context, int layoutId, List<CityPlatformData.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CityPlatformData.DataBean dataBean, int position) {
        holder.setText(R.id.tv_name,dataBean.getName());
        // The dot view is looked up but left as the row layout defines it.
        ImageView iv_dian = holder.getView(R.id.iv_dian);
    }
}
