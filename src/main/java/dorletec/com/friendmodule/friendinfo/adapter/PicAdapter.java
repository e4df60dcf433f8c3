/*
 * Shows a list of image path strings as item_pics rows, loading each one into the row's image view
 * through the shared image loader with the portrait image options.
 */
package dorletec.com.friendmodule.friendinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import dorletec.com.friendmodule.R;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PicAdapter extends CommonAdapter<String> {

    public PicAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_pics, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String path, int position) {
        // Only a non-empty path is turned into a full image address with
        // BaseImageUtils.getImageUrl; an empty or null path goes to the loader unchanged.
        if (!TextUtils.isEmpty(path)) {
            path = BaseImageUtils.getImageUrl(path, 1);
        }
        ImageView imageView = holder.getView(R.id.iv_avatar);
        // A load is requested for every bound row, including one whose path is empty.
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(imageView,path));
    }
}
