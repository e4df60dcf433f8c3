/*
 * Draws every item of the conversation picture grid that is not a month heading;
 * AllPicItemTimeDelegate takes the items whose groupId is "helloTime". convert picks one image
 * source. A video uses the thumbnail path from its local-file JSON when that file exists, and
 * otherwise the server thumbnail named in its content JSON. A picture uses its local file path
 * when that file exists, and otherwise a URL built from its content. The loader shows a grey
 * placeholder while loading and a failure picture if loading fails.
 */
package dorletec.com.immodule.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.module.VideoLocalModule;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.ImageLoaderOptions;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A cell of the picture grid: the picture (the local file when there is one), or a video's
 * thumbnail with the play mark.
 */
public class AllPicItemIvDelegate implements ItemViewDelegate<ChatMessageBean> {
    private final Context context;

    public AllPicItemIvDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_all_pic;
    }

    @Override
    public boolean isForViewType(ChatMessageBean item, int position) {
        // This test is the exact complement of AllPicItemTimeDelegate's, so each item goes to
        // exactly one of the two.
        return !TextUtils.equals(item.getGroupId(), "helloTime");
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean bean, int position) {
        ImageView image = holder.getView(R.id.iv_image);
        String url;
        boolean video = bean.getType() == ChatMessageBean.Type.VIDEO;
        if (video) {
            // For videos, localFilePath and content both hold JSON, not a plain path or id.
            VideoLocalModule local = GsonUtils.parseJsonWithGson(bean.getLocalFilePath(), VideoLocalModule.class);
            VideoContentModule content = GsonUtils.parseJsonWithGson(bean.getContent(), VideoContentModule.class);
            if (local != null && BaseImageUtils.isLocalFileExist(local.getVideoThumbnail())) {
                url = local.getVideoThumbnail();
            } else {
                // When the content parses to null, the url is empty.
                url = content == null ? "" : BaseImageUtils.getImageUrl(content.getVideoThumbnailId(), 2);
            }
        } else {
            url = BaseImageUtils.isLocalFileExist(bean.getLocalFilePath()) ? bean.getLocalFilePath() : BaseImageUtils.getImageUrl(bean.getContent(), 2);
        }
        // The play mark is set on every bind because recycled cells switch between pictures and
        // videos.
        holder.getView(R.id.iv_video_play).setVisibility(video ? View.VISIBLE : View.GONE);
        ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(image, url)
                .placeholder(R.drawable.bg_loading_image_gray)
                .error(R.drawable.chat_image_loading_fail_big)
                .build());
    }
}
