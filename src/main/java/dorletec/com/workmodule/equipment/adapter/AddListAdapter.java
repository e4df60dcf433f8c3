/*
 * Binds each Devices item to a checkable list row with the item's name, the item's checked flag
 * and an icon. The icon source comes from two fields. If the item has an icon server prefix, a
 * relative icon value is turned into an id and appended to that prefix before the URL helper runs.
 * A value containing "http" is loaded as given, and an empty icon value gets the default equipment
 * drawable. The checkbox only mirrors the item's flag, and nothing here writes a toggle back to
 * the item.
 */
package dorletec.com.workmodule.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.bean.Devices;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddListAdapter extends CommonAdapter<Devices> {
    public AddListAdapter(Context context, int layoutId, List<Devices> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Devices bean, int position) {
        CheckBox cb = holder.getView(R.id.cb_checkbox);
        final boolean isChecked = bean.isChecked();
        TextView tvName=holder.getView(R.id.tv_name);
        tvName.setText(bean.getAppName());
        // Set on every bind because rows are recycled; without it a row would keep the previous
        // item's checked state.
        cb.setChecked(isChecked);
        ImageView imageView = holder.getView(R.id.iv_icon);
        String server=bean.getApp_iconurl();
        if (!TextUtils.isEmpty(server)){
            if (!TextUtils.isEmpty(bean.getAppIcon())){
                if (bean.getAppIcon().contains("http")){
                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, bean.getAppIcon(), R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }else {
                    String imageId = BaseImageUtils.getImageId(bean.getAppIcon());
                    StringBuffer sb=new StringBuffer();
                    // Example: prefix S and icon value V give the string S + getImageId(V), which
                    // is then passed to getImageUrl.
                    sb.append(server).append(imageId);
                    String imageUrl = BaseImageUtils.getImageUrl(sb.toString());
                    ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, imageUrl, R.drawable.icon_eq);
                    ImageLoaderManager.getInstance().showImage(commonOption);
                }
            }else {
                imageView.setImageResource(R.drawable.icon_eq);
            }
        }else {
            // 没有ip地址的ICON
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
        }

    }

}
