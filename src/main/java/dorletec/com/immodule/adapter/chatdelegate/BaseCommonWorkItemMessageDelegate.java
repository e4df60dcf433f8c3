/*
 * Binds a chat row that carries a work item as JSON. The content is parsed, its fields fill the
 * labels, the priority sets the colours, and the action button opens the item. Subclasses supply
 * the layout through the constructor. Items without a dataId open their link directly, while items
 * with one first go through approvePromiss, whose result decides whether the link or a returned
 * URL is opened. Forward and delete post UI events that carry the whole message.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.NewChatAdapter;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.CommonWorkItemMessageBean;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.TimeUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseCommonWorkItemMessageDelegate extends CommonMessageDelegate {
  protected BaseCommonWorkItemMessageDelegate(Context context, int layoutId, List<ChatMessageBean> list, String currentUserName, NewChatAdapter adapter) {
    super(context, layoutId, list, currentUserName, adapter);
  }

  @Override
  public void convert(ViewHolder viewHolder, ChatMessageBean item, int position) {
    // The base class binds the shared message parts first, and this method then fills the
    // work-item card.
    super.convert(viewHolder, item, position);
    TextView typeTV = viewHolder.getView(R.id.tv_note_type);
    TextView msgTV = viewHolder.getView(R.id.tv_note_content);
    TextView themeTV = viewHolder.getView(R.id.tv_theme);
    TextView projectNameTV = viewHolder.getView(R.id.tv_project);
    TextView projectManagerTV = viewHolder.getView(R.id.tv_project_manage);
    TextView checkPersonTV = viewHolder.getView(R.id.tv_check);
    TextView timeTV = viewHolder.getView(R.id.tv_note_time);
    TextView lookDetailTV = viewHolder.getView(R.id.tv_look_detail);

    LinearLayout chatBottomRightKeyLL = viewHolder.getView(R.id.chat_bottom_rightkey_ll);

    // Like, collect and download are hidden for work items; only forward and delete stay active.
    viewHolder.getView(R.id.iv_fabulous).setVisibility(View.GONE);
    viewHolder.getView(R.id.iv_collection).setVisibility(View.GONE);
    viewHolder.getView(R.id.iv_download).setVisibility(View.GONE);
    ImageView forwardIV = viewHolder.getView(R.id.iv_forward);
    ImageView deleteIV = viewHolder.getView(R.id.iv_delete);

    CommonWorkItemMessageBean commonWorkItemMessageBean = GsonUtils.parseJsonWithGson(item.getContent(), CommonWorkItemMessageBean.class);
    // If parsing fails, the fields are cleared and the detail button does nothing for this row.
    if (commonWorkItemMessageBean != null) {
      // An empty priority or "1" uses the default work-item colour, "2" orange and "3" red. Any
      // other value sets nothing, so a recycled view keeps the colours of the row it last showed.
      String priority = commonWorkItemMessageBean.getPriority();
      if (TextUtils.isEmpty(priority)) {
        typeTV.setBackgroundColor(mContext.getResources().getColor(R.color.common_work_item_msg,null));
        lookDetailTV.setTextColor(mContext.getResources().getColor(R.color.common_work_item_msg));
      } else if (TextUtils.equals(priority, "1")) {
        typeTV.setBackgroundColor(mContext.getResources().getColor(R.color.common_work_item_msg,null));
        lookDetailTV.setTextColor(mContext.getResources().getColor(R.color.common_work_item_msg));
      } else if (TextUtils.equals(priority, "2")) {
        typeTV.setBackgroundColor(mContext.getResources().getColor(R.color.color_orange_bac,null));
        lookDetailTV.setTextColor(mContext.getResources().getColor(R.color.color_orange_bac));
      } else if (TextUtils.equals(priority, "3")) {
        typeTV.setBackgroundColor(mContext.getResources().getColor(R.color.color_red_urgent,null));
        lookDetailTV.setTextColor(mContext.getResources().getColor(R.color.color_red_urgent));
      }
      String msgStr = addEndFull(StringUtils.getNoEmptyText(commonWorkItemMessageBean.getMsgInfo()));
      msgTV.setText(msgStr);
      // Empty fields still format the template with "", so a recycled view shows an empty value
      // rather than the previous row's text.
      if (TextUtils.isEmpty(commonWorkItemMessageBean.getProfessionName())) {
        projectNameTV.setText(mContext.getString(R.string.im_group_meet_sign_project, ""));
      } else {
        projectNameTV.setText(mContext.getString(R.string.im_group_meet_sign_project, StringUtils.getNoEmptyText(commonWorkItemMessageBean.getProfessionName())));
      }
      if (TextUtils.isEmpty(commonWorkItemMessageBean.getProfessionName())) {
        themeTV.setText(mContext.getString(R.string.im_group_meet_sign_theme, ""));
      } else {
        themeTV.setText(mContext.getString(R.string.im_group_meet_sign_theme, StringUtils.getNoEmptyText(commonWorkItemMessageBean.getProfessionName())));
      }
      if (TextUtils.isEmpty(commonWorkItemMessageBean.getProjectManager())) {
        projectManagerTV.setText(mContext.getString(R.string.im_group_meet_sign_pm, ""));
      } else {
        projectManagerTV.setText(mContext.getString(R.string.im_group_meet_sign_pm, StringUtils.getNoEmptyText(commonWorkItemMessageBean.getProjectManager())));
      }
      if (TextUtils.isEmpty(commonWorkItemMessageBean.getAcceptorName())) {
        checkPersonTV.setText(mContext.getString(R.string.im_group_check_project, ""));
      } else {
        checkPersonTV.setText(mContext.getString(R.string.im_group_check_project, StringUtils.getNoEmptyText(commonWorkItemMessageBean.getAcceptorName())));
      }
      // A missing time shows a fixed placeholder; otherwise deleteYear shortens the stored time.
      if (TextUtils.isEmpty(commonWorkItemMessageBean.getTime())) {
        timeTV.setText("时间未配置");
      } else {
        timeTV.setText(TimeUtils.deleteYear(StringUtils.getNoEmptyText(commonWorkItemMessageBean.getTime())));
      }
      String link = commonWorkItemMessageBean.getLink();
      // Whole-id match, so the accept-user field may list several ids. The current user sees "验收"
      // when their id appears in it, otherwise "阅读".
      if (!TextUtils.isEmpty(commonWorkItemMessageBean.getAcceptUserId()) && Pattern.compile("(^|[^0-9A-Za-z])" + Pattern.quote(CoreLib.getCurrentUserId()) + "([^0-9A-Za-z]|$)").matcher(commonWorkItemMessageBean.getAcceptUserId()).find()){
        lookDetailTV.setText("验收");
      } else {
        lookDetailTV.setText("阅读");
      }
      // The handler captures this row's parsed bean and link, so it is replaced on every bind.
      // mContext must be an Activity for the casts inside it.
      lookDetailTV.setOnClickListener((View v) -> {
        if (TextUtils.isEmpty(commonWorkItemMessageBean.getDataId())) {
          if (!TextUtils.isEmpty(link)) {
            SimpleWebActivity.startActivity((Activity) mContext, CoreLib.getTransferFullUrl(link));
          }
        } else {
          // The message type is passed as a string along with the profession, data and app ids. On
          // success the link opens in SimpleWebActivity. On failure a non-empty message is treated
          // as a URL, resolved through getTransferFullUrl and opened in the H5 activity; otherwise
          // nothing happens.
          approvePromiss(String.valueOf(item.getType()), commonWorkItemMessageBean.getProfessionId(), commonWorkItemMessageBean.getDataId(), commonWorkItemMessageBean.getAppId(),
              new PromissResultListener() {
                @Override
                public void onResult(boolean isSuccess, String message) {
                  if (isSuccess) {
                    if (!TextUtils.isEmpty(link)) {
                      SimpleWebActivity.startActivity((Activity) mContext, CoreLib.getTransferFullUrl(link));
                    }
                  } else {
                    if (!TextUtils.isEmpty(message)) {
                      ARouterUtils.getCoreUIARouterUtils().goSupportH5WebActivity(CoreLib.getTransferFullUrl(message));
                    }
                  }
                }
              });
        }
      });

    } else {
      msgTV.setText("");
      themeTV.setText("");
      projectNameTV.setText("");
      projectManagerTV.setText("");
      checkPersonTV.setText("");
      timeTV.setText("");
      lookDetailTV.setText("");
      lookDetailTV.setOnClickListener(null);
    }
    // Both listeners are set for every row, whether it parsed or not, and pass the full
    // ChatMessageBean under the "message" key.
    forwardIV.setOnClickListener((View v) ->
        new UIEvent("event_jiaofuwu_message_show_url").putExtra("message", item).post());
    deleteIV.setOnClickListener((View v) ->
        new UIEvent("event_jiaofuwu_message_delete_url").putExtra("message", item).post());
  }
}
