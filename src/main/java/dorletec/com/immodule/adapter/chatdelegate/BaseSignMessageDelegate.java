/*
 * Binds a check-in card from a parsed sign bean. The card shows a header with the sender's
 * nickname and address, and a map image. A decodable local file is used for the map first;
 * otherwise a remote thumbnail is loaded. The card also shows the group name, a formatted check-in
 * time, the visit target and a remark.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import java.io.File;
import java.util.List;

public abstract class BaseSignMessageDelegate extends CommonMessageDelegate {
    public BaseSignMessageDelegate(Context context, int layoutResourceId, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, layoutResourceId, mDatas, convId, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean bean, int position) {
        super.convert(holder, bean, position);
        TextView signTopTv = holder.getView(R.id.tv_sign_location);
        ImageView mapImageView = holder.getView(R.id.iv_location);
        TextView signCircleTv = holder.getView(R.id.tv_sign_circle);
        TextView signTimeTv = holder.getView(R.id.tv_sign_time);
        TextView signVisitObjctTv = holder.getView(R.id.tv_sign_visit_target);
        TextView signRemarkTv = holder.getView(R.id.tv_sign_remark);
        //解析数据
        ChatSignBean signBean = GsonUtils.parseJsonWithGson(bean.getContent(), ChatSignBean.class);
        // An unparseable message returns before any view is filled.
        if (signBean == null) {
            return;
        }
        //上方地址文字
        signTopTv.setText(context.getString(R.string.im_chat_sign_name_and_location,
                bean.getNickName(),
                signBean.getAddress()));
        //地图 地址
        Bitmap bitmap = getLocalBitmap(bean.getLocalFilePath());
        if (bitmap != null) {
            mapImageView.setImageBitmap(bitmap);
        } else {
            String locationMapImage = signBean.getLocationMapImage();
            // The stored image id is turned into a loadable URL by BaseImageUtils, with the size
            // argument fixed at 2.
            String mImageUrl = BaseImageUtils.getImageUrl(locationMapImage, 2);
            // The loader shows a gray placeholder while loading and a large failure image on
            // error, and caches every variant on disk.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(mapImageView, mImageUrl)
                    .placeholder(R.drawable.bg_loading_image_gray)
                    .error(R.drawable.chat_image_loading_fail_big)
                    .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                    .build();
            ImageLoaderManager.getInstance().showImage(options);
        }
        //圈子名称
        if (!TextUtils.isEmpty(bean.getTargetName())) {
            signCircleTv.setText(bean.getTargetName());
        } else {
            signCircleTv.setText(signBean.getGroupName());
        }
        //签到时间
        String sendTime = String.valueOf(bean.getSendTime());
        signTimeTv.setText(FormatUtils.getYeanAndMonth(sendTime));
        //拜访对象
        signVisitObjctTv.setText(signBean.getOcObject());
        //拜访备注
        signRemarkTv.setText(signBean.getContent());

    }

    /**
     * Returns a decoded bitmap only for a non-empty path to an existing regular file that
     * BitmapFactory can decode. It returns null for an empty path, a missing file, a directory or
     * undecodable data.
     */
    private Bitmap getLocalBitmap(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                return null;
            } else {
                // decodeFile returns null for data it cannot decode, and that null falls through
                // to the final return.
                Bitmap bm = BitmapFactory.decodeFile(path);
                if (bm != null) {
                    return bm;
                }
            }
        }
        return null;
    }


}
