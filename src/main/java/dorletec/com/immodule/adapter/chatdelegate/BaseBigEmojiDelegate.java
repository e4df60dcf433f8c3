/*
 * Sizes and loads a large animated emoji in a chat row, after the superclass has filled the common
 * parts. The content is parsed into ChatExpressionBean, whose icon field is itself a JSON array
 * carrying the real image width and height. BaseImageUtils.getImageSize scales those dimensions,
 * and the result is cached per image address, so a row bound again gets the same display size
 * without recomputing. When no usable size is known, a fixed 110 by 170 box passed through dp2px
 * is used. The GIF is then loaded through GlideApp.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatExpressionBean;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.expression.utils.ExpressionImageUtils;

import com.zenvatra.corelib.image.glideloader.GlideApp;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;
import com.zenvatra.corelib.utils.MD5;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public abstract class BaseBigEmojiDelegate extends CommonMessageDelegate {

    //按图片地址缓存计算出的显示大小
    private Map<String, ImageSize> imageUrlMap = new HashMap<>();

    public BaseBigEmojiDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        final GifImageView mImageContent = holder.getView(R.id.iv_image);
        final LinearLayout mImageLoading = holder.getView(R.id.ll_image_loading);

        ChatExpressionBean expressionBean = GsonUtils.parseJsonWithGson(messageList.getContent(), ChatExpressionBean.class);
        if (expressionBean != null) {
            // The address is taken from the whole message through ExpressionImageUtils, not from
            // the parsed bean.
            final String imageUrl = ExpressionImageUtils.getImageInfo(messageList);
            final List<ImageBean.DataBean> dataBeans = GsonUtils.parseJsonArrayWithGson(expressionBean.getIcon(), ImageBean.DataBean.class);
            int imgWidth = 0;
            int imgHeight = 0;
            // Only the first icon entry is read. A null or empty array leaves both sizes at zero,
            // which leads to the fallback box.
            if (dataBeans != null && dataBeans.size() > 0) {
                //拿到图片的真实宽高
                imgWidth = dataBeans.get(0).getWidth();
                imgHeight = dataBeans.get(0).getHeight();
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageContent.getLayoutParams();
            if (imgWidth > 0 && imgHeight > 0) {
                ImageSize imageSize;
                // The cache is checked before any computing. The position stored with an ImageSize
                // is therefore the row position of the first bind for that address, not the
                // current one.
                if (imageUrlMap.containsKey(MD5.md5(imageUrl))) {
                    imageSize = imageUrlMap.get(MD5.md5(imageUrl));
                } else {
                    imageSize = BaseImageUtils.getImageSize(imgWidth, imgHeight);
                    // A null result is not cached, so it is retried on the next bind and the
                    // fallback box is used meanwhile.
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
            // The old drawable is cleared before loading, so a reused view does not keep showing
            // the previous row's emoji while the new one loads.
            mImageContent.setImageDrawable(null);
            // Tags the view with its image address, using R.id.iv_image as the tag key.
            mImageContent.setTag(R.id.iv_image, imageUrl);
            GlideApp.loadGif(context, imageUrl, mImageContent, R.drawable.bg_loading_image_gray);

        }

    }

}
