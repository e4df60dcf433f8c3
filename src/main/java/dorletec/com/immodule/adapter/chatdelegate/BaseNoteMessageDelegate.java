/*
 * Renders meeting, appointment and notice rows. Title, body and time come from the content parsed
 * as ChatNoteMessageBean, and the title background and the view-details text share the meeting
 * color. Tapping view details opens SimpleWebActivity with a link carrying the session token and
 * the note's page path. When parsing fails, the three texts are blanked and the click listener is
 * removed, so a reused row cannot open an earlier note.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ChatNoteMessageBean;
import dorletec.com.immodule.utils.IMConstant;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import java.util.List;

//会议、约会、通知
public abstract class BaseNoteMessageDelegate extends CommonMessageDelegate {

    public BaseNoteMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        TextView mTitle = holder.getView(R.id.tv_note_type);
        TextView mContent = holder.getView(R.id.tv_note_content);
        TextView mTime = holder.getView(R.id.tv_note_time);
        TextView mLookDetail = holder.getView(R.id.tv_look_detail);

        ChatNoteMessageBean noteMessageBean = GsonUtils.parseJsonWithGson(messageList.getContent(), ChatNoteMessageBean.class);
        if (noteMessageBean != null) {
            mTitle.setText(noteMessageBean.getTitle());
            mContent.setText(noteMessageBean.getMsgInfo());
            mTime.setText(noteMessageBean.getTime());
            mTitle.setBackgroundColor(context.getResources().getColor(R.color.color_small_tools_meeting));
            mLookDetail.setTextColor(context.getResources().getColor(R.color.color_small_tools_meeting));
            // A new listener is attached on each bind and replaces any set by an earlier bind of
            // this row.
            mLookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is built at click time, so it uses the session current when tapped.
                    // For example, with session S, H5 base H and note link "/n/5", the result is
                    // baseUrl + "token=S&url=H/n/5".
                    String linkUrl = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + CoreLib.BASE_H5_URL + noteMessageBean.getLink();
                    // The context is cast to Activity, so the delegate needs an Activity context
                    // for this click to work.
                    SimpleWebActivity.startActivity((Activity) context, linkUrl, noteMessageBean.getTitle());
                }
            });
        } else {
            mTitle.setText("");
            mContent.setText("");
            mTime.setText("");
            mLookDetail.setOnClickListener(null);
        }
    }

}
