/*
 * Binds each platform group to a row showing its name and a dot image. From the second row on, the
 * dot alternates by position parity: even positions get red and odd ones blue, e.g. position 1
 * blue, 2 red, 3 blue.
 */
package dorletec.com.friendcirclemodule.boke.adapter;

import android.content.Context;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.boke.bean.CityPlatformData;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PersonalPlatformAdapter extends CommonAdapter<CityPlatformData.DataBean> {
    public PersonalPlatformAdapter(Context context, int layoutId, List<CityPlatformData.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CityPlatformData.DataBean dataBean, int position) {
        holder.setText(R.id.tv_name, dataBean.getName());
        // Position 0 is skipped below, so its dot keeps whatever image the view already holds.
        ImageView iv_dian = holder.getView(R.id.iv_dian);
        // alternate the dot colour from the second item on
        if (position > 0){
            switch (position % 2){
                case 0:
                    iv_dian.setImageResource(R.drawable.red);
                    break;
                case 1:
                    iv_dian.setImageResource(R.drawable.blue);
                    break;
            }
        }
    }
}
