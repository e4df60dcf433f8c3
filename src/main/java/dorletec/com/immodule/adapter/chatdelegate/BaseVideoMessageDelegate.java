/*
 * Binds a video message as a sized thumbnail with an optional duration badge. Video data comes
 * first from JSON stored in the local file path, then from the content JSON. That data gives the
 * thumbnail path or URL, the pixel size and the duration. The container is sized from a
 * per-delegate cache keyed by the MD5 of the thumbnail path, and falls back to 110 x 170 dp when
 * the size is unknown. The thumbnail is then loaded into it.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.module.VideoLocalModule;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ImageSize;
import com.zenvatra.corelib.utils.MD5;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description： 视频基类
 */
public abstract class BaseVideoMessageDelegate extends CommonMessageDelegate {

    /**
     * The cache maps the MD5 of a thumbnail path to its computed display size; entries are never
     * removed. Rows sharing a path reuse the first size, with the position of the row that
     * computed it.
     */
    private Map<String, ImageSize> imageUrlMap = new HashMap<>();

    public BaseVideoMessageDelegate(Context context, int layoutResourceId, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, layoutResourceId, mDatas, convId, adapter);
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessageBean bean, final int position) {
        super.convert(holder, bean, position);
        final RelativeLayout videoLayout = holder.getView(R.id.rl_content);
        ImageView videoThumbnailImageView = holder.getView(R.id.iv_video_thumbnail);
        final TextView tvDuration = holder.getView(R.id.tv_video_duration);
        // The badge is hidden first so a recycled row does not show a stale duration when no
        // source gives one.
        tvDuration.setVisibility(View.GONE);
        int width = 0;
        int height = 0;
        String videoThumbnailPath = "";
        //查看本地消息
        VideoLocalModule localModule = GsonUtils.parseJsonWithGson(bean.getLocalFilePath(), VideoLocalModule.class);
        String content = bean.getContent();
        if (localModule != null) {
            videoThumbnailPath = localModule.getVideoThumbnail();
            // Width and height stay 0 when the local size cannot be read, and 0 selects the
            // default size below.
            int[] imageSize = BaseImageUtils.getLocalImageSize(videoThumbnailPath);
            if (imageSize != null) {
                width = imageSize[0];
                height = imageSize[1];
            }
            //时长
            if (!TextUtils.isEmpty(localModule.getVideoDuration())) {
                // The duration must be a numeric string: parseInt throws on anything else, and a
                // value of 0 or less hides the badge.
                if (Integer.parseInt(localModule.getVideoDuration()) > 0) {
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(FormatUtils.getVideoDurationText(Integer.parseInt(localModule.getVideoDuration())));
                } else {
                    tvDuration.setVisibility(View.GONE);
                }
            } else {
                tvDuration.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(content)) {
        /*
            解析content
         */
            VideoContentModule videoContentModule = GsonUtils.parseJsonWithGson(bean.getContent(), VideoContentModule.class);
            if (videoContentModule != null) {
                // The remote thumbnail URL is built from the id with the same size argument of 2
                // used elsewhere, and the dimensions come from the payload.
                videoThumbnailPath = BaseImageUtils.getImageUrl(videoContentModule.getVideoThumbnailId(), 2);
                width = videoContentModule.getWidth();
                height = videoContentModule.getHeight();
                //时长
                if (!TextUtils.isEmpty(videoContentModule.getVideoDuration())) {
                    if (Integer.parseInt(videoContentModule.getVideoDuration()) > 0) {
                        tvDuration.setVisibility(View.VISIBLE);
                        tvDuration.setText(FormatUtils.getVideoDurationText(Integer.parseInt(videoContentModule.getVideoDuration())));
                    } else {
                        tvDuration.setVisibility(View.GONE);
                    }
                } else {
                    tvDuration.setVisibility(View.GONE);
                }
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // Both dimensions must be positive; otherwise the fixed default size is used.
        if (width > 0 && height > 0) {
            ImageSize imageSize;
            if (imageUrlMap.containsKey(MD5.md5(videoThumbnailPath))) {
                imageSize = imageUrlMap.get(MD5.md5(videoThumbnailPath));
            } else {
                // The size is only cached when getImageSize returns non-null; a null result uses
                // the default without caching, so it is recomputed on the next bind.
                imageSize = BaseImageUtils.getImageSize(width, height);
                if (imageSize != null) {
                    imageSize.setPosition(position);
                    imageUrlMap.put(MD5.md5(videoThumbnailPath), imageSize);
                }
            }
            if (imageSize != null) {
                // The cached size is treated as dp and converted to pixels for the current screen
                // density.
                layoutParams.width = SizeUtils.dp2px(context, imageSize.getWidth());
                layoutParams.height = SizeUtils.dp2px(context, imageSize.getHeight());
            } else {
                layoutParams.width = SizeUtils.dp2px(context, 110);
                layoutParams.height = SizeUtils.dp2px(context, 170);
            }
        } else {
            // The default is 110 dp wide by 170 dp high.
            layoutParams.width = SizeUtils.dp2px(context, 110);
            layoutParams.height = SizeUtils.dp2px(context, 170);
        }
        // The layout params are applied before the image load starts, so the placeholder shows at
        // the final size.
        videoLayout.setLayoutParams(layoutParams);
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(videoThumbnailImageView, videoThumbnailPath)
                .placeholder(R.drawable.bg_loading_image_gray)
                .error(R.drawable.chat_image_loading_fail_big)
                .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.All)
                .build();
        ImageLoaderManager.getInstance().showImage(options);
    }
}
