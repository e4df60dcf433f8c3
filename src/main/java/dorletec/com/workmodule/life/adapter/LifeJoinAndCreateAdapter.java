/*
 * Binds CircleData items into selectable cells that show an icon, a name and a checkbox. The
 * checkbox mirrors each item's checked flag. A tap on the cell reports the bound position to one
 * OnContentClick listener and leaves it to that listener to change the data and rebind.
 */
package dorletec.com.workmodule.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.life.bean.CircleData;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LifeJoinAndCreateAdapter extends CommonAdapter<CircleData> {
    private OnContentClick onContentClick;

    public LifeJoinAndCreateAdapter(Context context, List<CircleData> datas) {
        super(context, R.layout.item_scene_add, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CircleData item, final int position) {
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        ImageView imageView = holder.getView(R.id.iv_icon);

        // The placeholder is set first and then replaced, either by the launcher icon or by the
        // loader.
        imageView.setImageResource(R.drawable.icon_circle);
        if (TextUtils.isEmpty(item.getCircle_icon())) {
            imageView.setImageResource(R.mipmap.ic_launcher);
        } else {
            // Despite its name, this holds a drawable resource id. It is passed in the same
            // argument slot where LifeAdapter passes its fallback icon.
            int radius = R.mipmap.ic_launcher;
            String url = item.getCircle_icon();
            // A value without "http" is resolved directly by getImageUrl, with no image id
            // appended as LifeAdapter does.
            if (!url.contains("http")) url = BaseImageUtils.getImageUrl(item.getCircle_icon());
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, url, radius));
        }

        holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getCircle_name()) ? "" : item.getCircle_name());

        CheckBox checkBox = holder.getView(R.id.cb_flag);
        // The checkbox is set on every bind so a recycled cell never keeps the checked state of a
        // previous item.
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClick != null) {
                    // Passes the position captured at bind time. LifeListFragment rebinds every
                    // cell after each change, which keeps that position current.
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
