/*
 * Sizes and loads the picture of an image chat row, after the superclass's common setup. A file at
 * the message's local path wins: its path becomes the image source, and its pixel size is read
 * from disk. Otherwise the content gives both a remote address and, as a JSON array, the recorded
 * width and height. The size is scaled and cached per source, with a 110 by 170 fallback through
 * dp2px. The image is then loaded with a placeholder, an error image, full disk caching and a
 * loading overlay.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.image.listener.ImageLoaderListener;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;
import com.zenvatra.corelib.utils.MD5;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//图片消息
public abstract class BaseImageMessageDelegate extends CommonMessageDelegate {

    //按图片地址缓存计算出的显示大小
    private Map<String, ImageSize> imageUrlMap = new HashMap<>();


    public BaseImageMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        final ImageView mImageContent = holder.getView(R.id.iv_image);
        final LinearLayout mImageLoading = holder.getView(R.id.ll_image_loading);

        // Assigned exactly once in each branch: either the local path or the remote address.
        final String imageUrl;
        String localFilePath = messageList.getLocalFilePath();
        String content = messageList.getContent();
        int imgWidth = 0;
        int imgHeight = 0;
        //优先从本地读取宽高

        if (BaseImageUtils.isLocalFileExist(localFilePath)) {//本地存在文件
            imageUrl = localFilePath;
            // Element 0 is the width and element 1 the height. A null result leaves both at zero,
            // which leads to the fallback box.
            int[] size = BaseImageUtils.getLocalImageSize(localFilePath);
            if (size != null) {
                imgWidth = size[0];
                imgHeight = size[1];
            }
        } else {
            // The content string serves twice: getImageUrl with option 2 gives the address, and
            // the same string parsed as a JSON array gives width and height from its first entry.
            imageUrl = BaseImageUtils.getImageUrl(content, 2);
            final List<ImageBean.DataBean> dataBeans = GsonUtils.parseJsonArrayWithGson(content, ImageBean.DataBean.class);
            if (dataBeans != null && dataBeans.size() > 0) {
                //拿到图片的真实宽高
                imgWidth = dataBeans.get(0).getWidth();
                imgHeight = dataBeans.get(0).getHeight();
            }
        }

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageContent.getLayoutParams();
        if (imgWidth > 0 && imgHeight > 0) {
            ImageSize imageSize;
            // Sizes are cached by source. A row bound again reuses the first computed size even if
            // the recorded dimensions changed.
            if (imageUrlMap.containsKey(MD5.md5(imageUrl))) {
                imageSize = imageUrlMap.get(MD5.md5(imageUrl));
            } else {
                imageSize = BaseImageUtils.getImageSize(imgWidth, imgHeight);
                // A null size is not cached, so it is computed again on the next bind.
                if (imageSize != null) {
                    imageSize.setPosition(position);
                    imageUrlMap.put(MD5.md5(imageUrl), imageSize);
                }
            }

            if (imageSize != null) {
                //获取展示时的大小
                layoutParams.width = SizeUtils.dp2px(context, imageSize.getWidth());
                layoutParams.height = SizeUtils.dp2px(context, imageSize.getHeight());
            } else {
                // Same fallback box as when width or height is missing.
                layoutParams.width = SizeUtils.dp2px(context, 110);
                layoutParams.height = SizeUtils.dp2px(context, 170);
            }
        } else {
            //没有得到宽高
            layoutParams.width = SizeUtils.dp2px(context, 110);
            layoutParams.height = SizeUtils.dp2px(context, 170);
        }


        mImageContent.setLayoutParams(layoutParams);
        // The placeholder shows while loading, the large failure image shows on error, and all
        // disk caching is enabled.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImageContent, imageUrl)
                .placeholder(R.drawable.bg_loading_image_gray)
                .error(R.drawable.chat_image_loading_fail_big)
                .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                .build();

        // The overlay from the holder is shown when the load starts and hidden when it finishes.
        ImageLoaderManager.getInstance().showImage(options, new ImageLoaderListener() {
            @Override
            public void onLoadStart() {
                mImageLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinish() {
                mImageLoading.setVisibility(View.GONE);
            }
        });

    }

}
