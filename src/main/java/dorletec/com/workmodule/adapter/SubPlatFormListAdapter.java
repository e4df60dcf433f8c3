/*
 * Adapter that renders each sub-platform entry as a text row showing its name, using the
 * item_sub_platform layout.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.bean.scene.AllPlatformBean;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SubPlatFormListAdapter extends CommonAdapter<AllPlatformBean.DataBean> {
    public SubPlatFormListAdapter(Context context, List<AllPlatformBean.DataBean> datas) {
        super(context, R.layout.item_sub_platform, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AllPlatformBean.DataBean dataBean, int position) {
        // Only the name is bound, so any click handling has to come from outside the adapter.
        holder.setText(R.id.tv_content, dataBean.getName());
    }
}
