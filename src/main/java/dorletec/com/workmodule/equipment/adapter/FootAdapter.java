/*
 * Binds LibFootDevices items to checkable rows with a name and an icon, and always loads the icon
 * through the URL helper.
 */
package dorletec.com.workmodule.equipment.adapter;

import android.content.Context;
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

public class FootAdapter extends CommonAdapter<LibFootDevices> {

    public FootAdapter(Context mContext, int layoutId, List<LibFootDevices> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, LibFootDevices bean, int position) {
        CheckBox cb = holder.getView(R.id.cb_checkbox);
        final boolean isChecked = bean.isChecked();
        TextView tvName=holder.getView(R.id.tv_name);
        tvName.setText(bean.getAppName());
        // Mirrors the item's flag on every bind so recycled rows show the right state; toggles are
        // not written back here.
        cb.setChecked(isChecked);
        ImageView imageView = holder.getView(R.id.iv_icon);
                // There is no "http" test and no server prefix here. Every non-empty icon value
                // goes through getImageUrl, and an empty one gets the default drawable so a
                // recycled row drops its old image.
                if (!TextUtils.isEmpty(bean.getAppIcon())){

                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, BaseImageUtils.getImageUrl(bean.getAppIcon()), R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }else {
                    imageView.setImageResource(R.drawable.icon_eq);
                }

    }

}
