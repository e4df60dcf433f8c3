/*
 * Binds a work-report message: the content JSON is parsed into a report bean, whose text is shown
 * with clickable links, and its location description is placed in the location view. Empty content
 * or JSON that fails to parse returns before either view is touched.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ReportWorkMessageBean;
import dorletec.com.immodule.widget.textview.ChatTextView;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.widget.DrawableTextView;

import java.util.List;

/**
 * Subclasses supply a layout containing tv_text_content and tv_location, and they decide which
 * message types this delegate handles.
 */
public abstract class BaseReportWorkMessageDelegate extends CommonMessageDelegate {

    public BaseReportWorkMessageDelegate(Context context, int layoutResourceId, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, layoutResourceId, mDatas, convId, adapter);
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessageBean bean, final int position) {
        super.convert(holder, bean, position);
        ChatTextView textView = holder.getView(R.id.tv_text_content);
        DrawableTextView locationView = holder.getView(R.id.tv_location);
        String content = bean.getContent();
        // Empty content returns before parsing, so a recycled row keeps the text of its previous
        // message.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ReportWorkMessageBean reportWorkMessageBean = GsonUtils.parseJsonWithGson(content, ReportWorkMessageBean.class);
        if (reportWorkMessageBean == null) {
            return;
        }
        // setTextWithLinks is used so that URLs inside the report body become clickable.
        textView.setTextWithLinks(reportWorkMessageBean.getContent());
        locationView.setText(reportWorkMessageBean.getLocation_des());
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


}
