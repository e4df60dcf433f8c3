/*
 * Binds LibFootDevices items to checkable rows with a name and an icon whose source depends on the
 * item's app type. Type "4" items carry a ready Drawable on the bean, so no image is loaded by URL
 * for them. Every other type resolves the icon string: values containing "http" load as given, and
 * the rest go through the URL helper with no server prefix. In both branches a missing icon falls
 * back to the default equipment drawable.
 */
package dorletec.com.workmodule.equipment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.bean.LibFootDevices;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AppAdapter extends CommonAdapter<LibFootDevices> {

    public AppAdapter(Context mContext, int layoutId, List<LibFootDevices> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, LibFootDevices bean, int position) {
        CheckBox cb = holder.getView(R.id.cb_checkbox);
        final boolean isChecked = bean.isChecked();
        TextView tvName=holder.getView(R.id.tv_name);
        tvName.setText(bean.getAppName());
        // Copied from the item on every bind so recycled rows show the current item's state; taps
        // on the box are not written back to the item here.
        cb.setChecked(isChecked);
        ImageView imageView = holder.getView(R.id.iv_icon);
        // A String switch compares with equals(), so only the exact text "4" takes the drawable
        // branch.
        switch (bean.getAppType()) {
                case "4":
                    Drawable drawable=bean.getDrawable();
                    if (drawable!=null){
                        imageView.setImageDrawable(drawable);
                    }else {
                        imageView.setImageResource(R.drawable.icon_eq);
                    }
                    break;
                default:
                    if (!TextUtils.isEmpty(bean.getAppIcon())){
                        if (bean.getAppIcon().contains("http")){
                            ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, bean.getAppIcon(), R.drawable.icon_eq);
                            ImageLoaderManager.getInstance().showImage(commonOption);
                        }else {
                            ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, BaseImageUtils.getImageUrl(bean.getAppIcon()), R.drawable.icon_eq);
                            ImageLoaderManager.getInstance().showImage(commonOption);
                        }
                    }else {
                        imageView.setImageResource(R.drawable.icon_eq);
                    }
                    break;
            }

        TextView tv_name_gradle=holder.getView(R.id.tv_name_gradle);

    }
}
