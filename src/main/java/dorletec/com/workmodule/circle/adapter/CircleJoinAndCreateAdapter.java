/*
 * Binds CircleData rows with an icon, a name and a checkbox that mirrors each item's checked flag.
 * Row taps report the bound position to the OnContentClick listener. Changing the flag and
 * rebinding the row are left to the host.
 */
package dorletec.com.workmodule.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.circle.bean.CircleData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CircleJoinAndCreateAdapter extends CommonAdapter<CircleData> {

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据集合 List<T>
     */
    public CircleJoinAndCreateAdapter(Context context, List<CircleData> data) {
        super(context, R.layout.item_scene_add, data);
    }

    @Override
    protected void convert(ViewHolder holder, CircleData item, final int position) {

        RelativeLayout rlRoot = holder.getView(R.id.rl_root);
        ImageView iconImg = holder.getView(R.id.iv_icon);
        // Resetting to a placeholder first stops a recycled view from showing the previous row's
        // icon while the new one loads.
        iconImg.setImageResource(R.drawable.icon_circle);
        String circle_icon = item.getCircle_icon();
        if (!TextUtils.isEmpty(circle_icon)) {
            int defrauLt = R.mipmap.ic_launcher;
            String dImageurl = circle_icon;
            // Only icons without "http" are expanded through BaseImageUtils.getImageUrl; full URLs
            // are passed as they are.
            if (!circle_icon.contains("http")) {
                dImageurl = BaseImageUtils.getImageUrl(circle_icon);
            }
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iconImg, dImageurl, defrauLt));
        } else {
            iconImg.setImageResource(R.mipmap.ic_launcher);
        }

        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getCircle_name()) ? "" : item.getCircle_name());

        CheckBox checkBox = holder.getView(R.id.cb_flag);
        // The checkbox is set on every bind in both branches, so recycled rows never keep another
        // item's checked state.
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClick != null) {
                    // Reports the position captured at bind time; the listener is expected to map
                    // it back to the data list.
                    onContentClick.click(position);
                }
            }
        });
    }

    /**
     * May be null, in which case row taps do nothing.
     */
    private OnContentClick onContentClick;

    public void setOnContentClick(OnContentClick onContentClick) {
        this.onContentClick = onContentClick;
    }

    public interface OnContentClick {
        void click(int position);
    }
}
