/*
 * Adapter that renders each scene bean as a row showing its name, using the item_all_scene layout
 * and no click handling of its own.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;
import android.widget.TextView;

import dorletec.com.workmodule.R;

import com.zenvatra.corelib.db.SceneBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AllSceneAdapter extends CommonAdapter<SceneBean> {


    public AllSceneAdapter(Context context, List<SceneBean> datas) {
        super(context, R.layout.item_all_scene, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SceneBean sceneBean, int position) {
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvIsAdd = holder.getView(R.id.tv_is_add);
        // Only the content text is filled; the second text view is looked up but left as the
        // layout defines it.
        tvContent.setText(sceneBean.getName());
    }
}
