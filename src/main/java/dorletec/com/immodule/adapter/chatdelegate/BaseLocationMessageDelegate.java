/*
 * Shows a location row with a description, a detail line and a map preview image. The content is
 * parsed into LocationDataBean; a null parse blanks both texts and shows the failure image. For
 * the preview, a bitmap decoded from the message's local file is tried first. Only when that
 * yields nothing is the image loaded from an address built from the bean's id.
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
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import java.io.File;
import java.util.List;

//位置数据，预览
public abstract class BaseLocationMessageDelegate extends CommonMessageDelegate {

    public BaseLocationMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        TextView mTitle = holder.getView(R.id.tv_location_des);
        TextView mLocationArea = holder.getView(R.id.tv_location_detail);
        ImageView mLocationImg = holder.getView(R.id.iv_location);

        LocationDataBean locationBean = GsonUtils.parseJsonWithGson(messageList.getContent(), LocationDataBean.class);
        if (locationBean != null) {
            mTitle.setText(locationBean.getLocation_des());
            mLocationArea.setText(locationBean.getLocation_detail());
            // The local file is decoded on every bind; this class keeps no bitmap cache.
            Bitmap localBitmap = getLocalBitmap(messageList.getLocalFilePath());
            if (localBitmap != null) {
                mLocationImg.setImageBitmap(localBitmap);
            } else {
                // The remote preview address comes from the bean's id with option 2, not from the
                // message content.
                String imageUrl = BaseImageUtils.getImageUrl(locationBean.getId(), 2);
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(mLocationImg, imageUrl)
                        .placeholder(R.drawable.bg_loading_image_gray)
                        .error(R.drawable.chat_image_loading_fail_big)
                        .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
            }
        } else {
            // Clearing all three views keeps a reused row from showing an earlier location.
            mTitle.setText("");
            mLocationArea.setText("");
            mLocationImg.setImageResource(R.drawable.chat_image_loading_fail_big);
        }
    }

    /**
     * Returns a bitmap only when the path is non-empty, names an existing regular file, and
     * decodes. An empty path, a directory, a missing file or an undecodable file each give null,
     * which sends the caller to the remote load.
     */
    private Bitmap getLocalBitmap(String mPath) {
        if (!TextUtils.isEmpty(mPath)) {
            File file = new File(mPath);
            if (file.exists() && file.isFile()) {
                Bitmap bitmap = BitmapFactory.decodeFile(mPath);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        return null;
    }

}
