/*
 * Binds one conversation row of the work new-message list. The row height is grown to follow the
 * stored app text size, pinned conversations are shown with the selected state, and the title,
 * time, type label and last message are filled in.
 */
package dorletec.com.immodule.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;

import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 工作新消息列表 Adapter
 */
public class WorkNewMessageAdapter extends CommonAdapter<ConversationBean> {


    public WorkNewMessageAdapter(Context context, List<ConversationBean> datas) {
        super(context, R.layout.item_work_new_message, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ConversationBean data, int position) {
        RelativeLayout msgItemLayout = holder.getView(R.id.msg_item_ll);
        // The text size defaults to 1. Above that, the height is 60dp plus 5dp per extra step; for
        // example, size 3 gives 60 + 2 × 5 = 70dp. At size 1 the layout's own height is left
        // untouched.
        int fontSize = SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1);
        if (fontSize > 1) {
            ViewGroup.LayoutParams params = msgItemLayout.getLayoutParams();
            params.height = SizeUtils.dp2px(mContext, 60f) + (fontSize - 1) * SizeUtils.dp2px(mContext, 5f);
            msgItemLayout.setLayoutParams(params);
        }

        // Both branches set the state explicitly because RecyclerView reuses holders, and a reused
        // row would otherwise keep the previous row's pinned look.
        if (data.getIsTop()) {
            msgItemLayout.setSelected(true);
        } else {
            msgItemLayout.setSelected(false);
        }

        TextView nameTV = holder.getView(R.id.tv_work_title);
        TextView contentTV = holder.getView(R.id.tv_work_content);
        TextView timeTV = holder.getView(R.id.tv_work_time);
        TextView typeTV = holder.getView(R.id.tv_work_type);
        timeTV.setText(FormatUtils.getNewChatTime(data.getCreateTime()));
        // 好友申请类型  显示固定标题
        if ("30".equals(data.getSessionType())) {
            nameTV.setText("好友请求");
        } else {
            nameTV.setText(data.getSessionName());
        }

        // getSessionType() must be non-null here, because a switch on a null String throws
        // NullPointerException; the equals check above tolerates null, but this switch does not.
        switch (data.getSessionType()) {
            case "3":
                typeTV.setText("单聊");
                break;
            case "5":
                typeTV.setText("群聊");
                break;
            case "30":
                typeTV.setText("好友申请");
                break;
            default:
                // Any other session type clears the label, so a reused row cannot show a stale
                // type.
                typeTV.setText("");
                break;
        }


        contentTV.setText(data.getLastMsg());
    }


}
