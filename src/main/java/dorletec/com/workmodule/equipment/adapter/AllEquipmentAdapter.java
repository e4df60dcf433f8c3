/*
 * Binds Devices items to cells that show a name, an icon and a delete badge, and reports badge
 * taps to a listener. The isEdit flag is set from outside and read on each bind to decide whether
 * the badge shows, so a change only reaches rows bound after it. Icons are resolved as in the
 * checkable device list. With a server prefix, relative values become the prefix plus an image id;
 * values containing "http" are used as given; without a prefix, relative values go through the URL
 * helper alone. An empty icon gets the default drawable.
 */
package dorletec.com.workmodule.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.equipment.bean.Devices;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AllEquipmentAdapter extends CommonAdapter<Devices> {
    private OnItemContentClick onItemContentClick;
    /**
     * Read in convert(); it starts false, so badges start hidden.
     */
    private boolean isEdit=false;



    public AllEquipmentAdapter(Context context, int layoutId, List<Devices> datas) {
        super(context, layoutId, datas);

    }

    @Override
    protected void convert(ViewHolder holder, Devices bean, final int position) {
        RelativeLayout rl_root = holder.getView(R.id.rl_root);
        TextView tv_name=holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_icon);
        ImageView iv_flag=holder.getView(R.id.iv_flag);
        // The delete tap is taken by this container, not by the badge image inside it.
        final View ll_flag=holder.getView(R.id.rl_flag);
        iv_flag.setImageResource(R.drawable.icon_app_delete);
        if (isEdit){
            ll_flag.setVisibility(View.VISIBLE);
        }else{
            ll_flag.setVisibility(View.GONE);
        }


        // A null or empty name becomes an empty string, so a recycled cell never keeps the
        // previous item's name.
        tv_name.setText(TextUtils.isEmpty(bean.getAppName())?"":bean.getAppName());
        String server=bean.getApp_iconurl();
            if (!TextUtils.isEmpty(server)){
                if (!TextUtils.isEmpty(bean.getAppIcon())){
                    if (bean.getAppIcon().contains("http")){
                        ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, bean.getAppIcon(), R.drawable.icon_eq);
                        ImageLoaderManager.getInstance().showImage(commonOption);
                    }else {
                        String imageId = BaseImageUtils.getImageId(bean.getAppIcon());
                        StringBuffer sb=new StringBuffer();
                        sb.append(server).append(imageId);
                        String imageUrl = BaseImageUtils.getImageUrl(sb.toString());
                        ImageLoaderOptions commonOption = BaseImageOptions.getCommonOption(imageView, imageUrl, R.drawable.icon_eq);
                        ImageLoaderManager.getInstance().showImage(commonOption);
                    }
                }else {
                    // Set explicitly so a recycled cell does not keep an image that was loaded for
                    // another item.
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

            // The listener keeps the position passed to this bind. After items are removed or
            // moved, cells must be rebound before that index matches the list again.
            ll_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("onClick : "+position);
                    if (onItemContentClick!=null){
                        onItemContentClick.onDeleteClick(position);
                    }

                }
            });

        }
    /**
     * Does not notify the adapter; the caller has to refresh the list for badges to appear or
     * disappear.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setOnItemContentClick(OnItemContentClick onItemContentClick) {
        this.onItemContentClick = onItemContentClick;
    }

    /**
     * Implemented by the owner of the adapter, which gets the bound position of the tapped cell;
     * the adapter itself removes nothing.
     */
    public  interface OnItemContentClick{
        void onDeleteClick(int position);
    };

}
