/*
 * Adapter that shows each app bean as a row with an icon and name, plus a flag button that asks a
 * listener to add that app. It binds through the list library's single-layout base adapter, which
 * calls convert once per visible row. The only state besides the data list is an optional click
 * listener, which can be set at any time before or after binding.
 */
package dorletec.com.workmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.workmodule.R;

import com.zenvatra.corelib.db.AppBean;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AddAppAdapter extends CommonAdapter<AppBean> {

    /**
     * Optional callback for add taps; while it is null, taps on the flag do nothing.
     */
    private OnItemContentClick onItemContentClick;

    public AddAppAdapter(Context context, List<AppBean> datas) {
        super(context, R.layout.item_add_app, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AppBean appBean, final int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivFlag = holder.getView(R.id.iv_flag);
        tvName.setText(appBean.getAppName());
        int ic_launcher = R.mipmap.ic_launcher;
        String url = BaseImageUtils.getImageUrl(appBean.getAppLogo());
        // Loads the logo URL into the icon, with the launcher mipmap as the fallback image.
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(ivIcon,url, ic_launcher));
        // The listener receives the position passed to convert when this row was bound, not a
        // fresh lookup at tap time.
        ivFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClick != null) {
                    onItemContentClick.onAddClick(position);
                }
            }
        });
    }

    public void setOnItemContentClick(OnItemContentClick onItemContentClick) {
        this.onItemContentClick = onItemContentClick;
    }

    public interface OnItemContentClick {
        void onAddClick(int position);
    }
}
