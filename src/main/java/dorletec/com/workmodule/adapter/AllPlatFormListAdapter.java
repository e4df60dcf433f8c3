/*
 * Adapter that renders each platform entry as a single text row showing its name, using the
 * item_platform layout.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.bean.scene.AllPlatformBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AllPlatFormListAdapter extends CommonAdapter<AllPlatformBean.DataBean> {
    public AllPlatFormListAdapter(Context context, List<AllPlatformBean.DataBean> datas) {
        super(context, R.layout.item_platform, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AllPlatformBean.DataBean dataBean, int position) {
        // Only the name is bound, so rows carry no listeners of their own.
        holder.setText(R.id.tv_content, dataBean.getName());
    }
}
