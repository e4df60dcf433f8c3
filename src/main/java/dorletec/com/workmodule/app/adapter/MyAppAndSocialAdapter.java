/*
 * Binds CircleData entries to grid rows showing the circle name, a fixed icon_circle image and a
 * checkbox that mirrors the entry's isChecked flag. A row tap only reports the bound position to
 * OnContentClick. The listener has to flip the data flag and refresh the adapter, because the
 * checkbox is redrawn from the data on each bind.
 */
package dorletec.com.workmodule.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.app.bean.CircleData;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyAppAndSocialAdapter extends CommonAdapter<CircleData> {
    private OnContentClick onContentClick;

    public MyAppAndSocialAdapter(Context context, List<CircleData> datas) {
        super(context, R.layout.item_scene_add, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CircleData tData, int position) {
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.icon_circle);
        holder.setText(R.id.tv_name, TextUtils.isEmpty(tData.getCircle_name()) ? "" : tData.getCircle_name());

        CheckBox cb_flag = holder.getView(R.id.cb_flag);
        // Set in both branches because a recycled row keeps the previous entry's checkbox state.
        if (tData.isChecked()) {
            cb_flag.setChecked(true);
        } else {
            cb_flag.setChecked(false);
        }


        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContentClick != null) {
                    // The position is the one captured when the row was bound.
                    onContentClick.click(position);
                }
            }
        });
    }

    public void setOnContentClick(OnContentClick onContentClick) {
        this.onContentClick = onContentClick;
    }

    public interface OnContentClick {
        void click(int position);
    }

}
