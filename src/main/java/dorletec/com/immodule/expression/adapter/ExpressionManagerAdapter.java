/*
 * Binds each ExpressionGroupBean of a list into one row of item_expression_manager. The title
 * comes from a JSON string held in the bean, and the icon is loaded through the shared image
 * loader. Tapping the remove text reports the row position to a single listener, which the owner
 * registers with setOnRemoveClick.
 */
package dorletec.com.immodule.expression.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * profile : 表情管理适配器
 */

public class ExpressionManagerAdapter extends CommonAdapter<ExpressionGroupBean> {

    /**
     * Null until setOnRemoveClick is called, and clicks before that are ignored.
     */
    private OnRemoveClick onRemoveClick;
    public ExpressionManagerAdapter(Context context, List<ExpressionGroupBean> datas) {
        super(context, R.layout.item_expression_manager, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ExpressionGroupBean bean, final int position) {
        ImageView imageView = holder.getView(R.id.iv_expression_image);
        TextView tvTitle = holder.getView(R.id.tv_expression_title);
        TextView tvRemove = holder.getView(R.id.tv_remove);

        // The name field holds JSON that is parsed into EmotionName. When it is empty or does not
        // parse, the title is left untouched, so a reused row keeps its earlier text.
        if(!TextUtils.isEmpty(bean.getEmoticonName())){
            ExpressionGroupBean.EmotionName emotionName = GsonUtils.parseJsonWithGson(bean.getEmoticonName(), ExpressionGroupBean.EmotionName.class);
            if(emotionName != null){
                tvTitle.setText(emotionName.getTitle());
            }
        }

        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != onRemoveClick){
                    // Reports the position captured when this row was bound.
                    onRemoveClick.onRemoveClick(position);
                }
            }
        });

        String iconUrl = BaseImageUtils.getImageUrl(bean.getIcon());
        ImageLoaderManager.getInstance().showImage(
                BaseImageOptions.getCommonOption(imageView, iconUrl, R.drawable.icon_vote));
    }

    public void setOnRemoveClick(OnRemoveClick onRemoveClick) {
        this.onRemoveClick = onRemoveClick;
    }

    public interface OnRemoveClick{
        void onRemoveClick(int position);
    }
}
