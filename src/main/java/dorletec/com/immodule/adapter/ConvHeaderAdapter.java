/*
 * Shows shortcut entries above a conversation list, each with a name and an icon, and opens a
 * target when a row is tapped. Type 1 starts another installed app by package name and opens the
 * bean's url in the in-app web screen if starting it throws. Type 2 opens the url directly, and
 * any other type does nothing. The context given to the constructor is cast to Activity on these
 * paths, so it must be one.
 */
package dorletec.com.immodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConvHeaderBean;

import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ConvHeaderAdapter extends CommonAdapter<ConvHeaderBean> {
    public ConvHeaderAdapter(Context context, List<ConvHeaderBean> list) {
        super(context, R.layout.item_conv_header, list);
    }

    @Override
    protected void convert(ViewHolder holder, final ConvHeaderBean bean, int position) {
        View rootView = holder.getView(R.id.rl_rootView);
        ImageView ivImage = holder.getView(R.id.iv_image);
        TextView tvName = holder.getView(R.id.tv_name);

        tvName.setText(bean.getName());
        // Icons are resource ids, so zero or a negative value counts as none and the default
        // header icon is used.
        if (bean.getDefaultIcon() > 0) {
            ivImage.setImageResource(bean.getDefaultIcon());
        } else {
            ivImage.setImageResource(R.drawable.icon_conv_header_default);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = bean.getUrl();
                switch (bean.getType()) {
                    case 1: {
                        if (!TextUtils.isEmpty(bean.getPackageName())) {
                            try {
                                // For a package that is not installed this intent is null; any
                                // exception from starting it lands in the catch below, which opens
                                // the url under a download title.
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(bean.getPackageName());
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SimpleWebActivity.startActivity((Activity) mContext, bean.getUrl(), "下载");
                            }
                        }
                    }
                    break;
                    case 2: {
                        if (!TextUtils.isEmpty(url)) {
                            SimpleWebActivity.startActivity((Activity) mContext, url);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }
}
