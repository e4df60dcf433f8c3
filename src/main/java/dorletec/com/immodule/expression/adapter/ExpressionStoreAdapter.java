/*
 * Binds store ExpressionGroupBean rows into item_expression_store, showing an icon plus a title
 * and description parsed from the bean's JSON name. A download button follows the bean's state.
 * The own flag picks enabled or disabled text and colour, the downing flag swaps the button for a
 * progress bar, and the progress value fills that bar. A tap on the button hands three things to
 * the listener set through setOnDownloadClickListener: the row position, a download URL built from
 * the first url entry's id, and that entry's original name.
 */
package dorletec.com.immodule.expression.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * profile : 表情商城
 */

public class ExpressionStoreAdapter extends CommonAdapter<ExpressionGroupBean> {

    private OnDownloadClickListener onDownloadClickListener;

    public ExpressionStoreAdapter(Context context, List<ExpressionGroupBean> datas) {
        super(context, R.layout.item_expression_store, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ExpressionGroupBean bean, final int position) {
        ImageView imageView = holder.getView(R.id.iv_expression_image);
        TextView tvTitle = holder.getView(R.id.tv_expression_title);
        TextView tvDesc = holder.getView(R.id.tv_expression_desc);
        TextView tvDownLoad = holder.getView(R.id.tv_download);
        final ProgressBar downloadProgress = holder.getView(R.id.progress_bar);
        // Rows are reused, so the listener from an earlier binding is cleared first. Otherwise a
        // row with no url entries would still fire another row's download.
        tvDownLoad.setOnClickListener(null);

        // hasDownload is true only when own equals "1", so a null own shows the enabled download
        // state.
        if(bean.hasDownload()){
            tvDownLoad.setEnabled(false);
            tvDownLoad.setText("已下载");
            tvDownLoad.setTextColor(mContext.getResources().getColor(R.color.color_expression_downloaded));
        }else {
            tvDownLoad.setEnabled(true);
            tvDownLoad.setText("下载");
            tvDownLoad.setTextColor(mContext.getResources().getColor(R.color.color_expression_download));
        }

        // Visibility is set here, before the parse below, because that code reads it to decide
        // whether to write progress.
        if(bean.isDowning()){
            tvDownLoad.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
        }else {
            tvDownLoad.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.getEmoticonName())){
            ExpressionGroupBean.EmotionName emotionName = GsonUtils.parseJsonWithGson(bean.getEmoticonName(), ExpressionGroupBean.EmotionName.class);
            if(emotionName != null){
                tvTitle.setText(emotionName.getTitle());
                tvDesc.setText(emotionName.getContent());

                if(downloadProgress.getVisibility() == View.VISIBLE){
                    // Progress is only written while the bar shows. The long is widened to double
                    // and then cast to int, so 45 stays 45.
                    downloadProgress.setProgress((int) (double) bean.getDownlongProgress());
                }

                // Only the first url entry is offered for download. With a null or empty list, no
                // click listener is set here, so the button has no listener.
                if(null != emotionName.getUrl() && emotionName.getUrl().size() > 0){
                    final ImageBean.DataBean data = emotionName.getUrl().get(0);
                    tvDownLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, so one registered after binding
                            // still receives the click.
                            if(null != onDownloadClickListener && data != null){
                                onDownloadClickListener.onDownloadClick(position,
                                        BaseImageUtils.getDownloadUrl(data.getId()), data.getOriginalName());
                            }
                        }
                    });
                }
            }
        }

        String iconUrl = BaseImageUtils.getImageUrl(bean.getIcon());
        ImageLoaderManager.getInstance().showImage(
                BaseImageOptions.getCommonOption(imageView, iconUrl, R.drawable.icon_vote));
    }

    /**
     * Only delegates to the base count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setOnDownloadClickListener(OnDownloadClickListener onDownloadClickListener) {
        this.onDownloadClickListener = onDownloadClickListener;
    }

    public interface OnDownloadClickListener{
        void onDownloadClick(int position, String url, String filename);
    }
}
