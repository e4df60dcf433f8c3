/*
 * Binds workflow node messages. The JSON content is read twice. First org.json checks for the
 * urlType key and gathers the node_users array. Then Gson maps the same content into a
 * ChatNoteMessageBean for the displayed fields. Those two results decide where nodeId and workId
 * come from and whether the current user sees the "done" button or the "look detail" link. The
 * click handlers wrap the target URLs in IMConstant.WorkTypeUrl.baseUrl with the session token and
 * open them in a web activity or WorkWorkDoneActivity.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.NewChatAdapter;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ChatNoteMessageBean;
import dorletec.com.immodule.utils.IMConstant;
import dorletec.com.immodule.work.WorkWorkDoneActivity;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :流程消息基类
 */
public abstract class BaseWorkNodeMessageDelegate extends CommonMessageDelegate {

    /**
     * MessageFormat template: {0} is the workId, {1} the conversation target id and {2} the
     * nodeId. For example, w1, c9 and n2 give
     * /Chat/V_SceneDetail.do?workId=w1&circleId=c9&nodeId=n2.
     */
    private String workDetailUrl = "/Chat/V_SceneDetail.do?workId={0}&circleId={1}&nodeId={2}";


    public BaseWorkNodeMessageDelegate(Context context, int layoutRes, List<ChatMessageBean> mData, String convType, NewChatAdapter adapter) {
        super(context, layoutRes, mData, convType, adapter);
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessageBean chatBean, int position) {
        super.convert(holder, chatBean, position);

        TextView tv_note_type = holder.getView(R.id.tv_note_type);
        TextView tv_note_content = holder.getView(R.id.tv_note_content);
        TextView tv_note_time = holder.getView(R.id.tv_note_time);
        TextView tv_work_remark = holder.getView(R.id.tv_work_remark);
        TextView tv_look_detail = holder.getView(R.id.tv_look_detail);
        TextView tv_done = holder.getView(R.id.tv_done);

        //授权人 可执行完成操作的人员集合
        List<String> nodeUsers = new ArrayList<>();
        String content = chatBean.getContent();
        //是否是嵌套形式的内容
        boolean isFromYk = false;
        // If the content is not valid JSON, the flag stays false and nodeUsers stays empty, so the
        // done button is hidden. A failure partway through the array keeps the ids already added.
        try {
            JSONObject jsonObject = new JSONObject(content);
            isFromYk = jsonObject.has("urlType");

            if (jsonObject.has("node_users")) {
                Object o = jsonObject.get("node_users");
                // When node_users is a plain string, it is only logged. No users are collected and
                // nobody gets the done button.
                if (o instanceof String) {
                    //这里是字符串
                    LogUtils.i("aijie", "node_users 是字符串");
                } else {
                    LogUtils.i("aijie", "node_users 是数组");
                    JSONArray nodeUsersArray = jsonObject.getJSONArray("node_users");
                    for (int i = 0; i < nodeUsersArray.length(); i++) {
                        String userId = nodeUsersArray.getString(i);
                        nodeUsers.add(userId);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("aijie", "isFromYk: " + isFromYk + " content: " + chatBean);
        // Parsed separately from the JSONObject above. A null result skips all binding below, so a
        // recycled row keeps its previous content.
        ChatNoteMessageBean chatNoteMessageBean = GsonUtils.parseJsonWithGson(chatBean.getContent(), ChatNoteMessageBean.class);
        if (chatNoteMessageBean != null) {
            //流程工作的备注
            if (TextUtils.isEmpty(chatNoteMessageBean.getRemark())) {
                tv_work_remark.setVisibility(View.GONE);
            } else {
                tv_work_remark.setVisibility(View.VISIBLE);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder
                        .append(context.getString(R.string.jiedian_done_remark, chatNoteMessageBean.getRemark()))
                        .append("  ");
                //点击详情 累切换到原流程
                if (isFromYk) {
                    // Records the offset before appending the two-character link text, so the span
                    // from xiangqingStart to xiangqingStart + 2 covers exactly that text.
                    int xiangqingStart = spannableStringBuilder.length();
                    spannableStringBuilder.append("详情");
                    TextClickableSpan clickableSpan = new TextClickableSpan(IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + chatNoteMessageBean.getLink());
                    spannableStringBuilder.setSpan(clickableSpan, xiangqingStart, xiangqingStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_work_remark.setText(spannableStringBuilder);

                //点击事件需要调用这个才会生效
                tv_work_remark.setMovementMethod(LinkMovementMethod.getInstance());
            }
            String nodeId;
            String workId;
            // Content with urlType carries the ids as fields. Otherwise they are read from the
            // query of the link URL.
            if (isFromYk) {
                nodeId = chatNoteMessageBean.getNodeId();
                workId = chatNoteMessageBean.getWorkId();
            } else {
                String url = chatNoteMessageBean.getLink();
                nodeId = StringUtils.getValueByNameFromUrl(url, "nodeId");
                workId = StringUtils.getValueByNameFromUrl(url, "workId");
            }

            final String workIdFinal = workId;
            final String nodeIdFinal = nodeId;
            //当前用户在节点人员中且isDoing时显示完成按钮
            boolean isOneNote = false;
            // Compares each listed user id with the current user. A null or absent id never
            // matches a non-null user id.
            if (nodeUsers.size() > 0) {
                for (String nodeUser : nodeUsers) {
                    if (TextUtils.equals(nodeUser, CoreLib.getCurrentUserId())) {
                        isOneNote = true;
                        break;
                    }
                }
            }
            // Both conditions are needed. Being a node user on a node that is no longer doing, or
            // a doing node the user is not in, shows the detail link with the disabled header
            // color instead.
            boolean isShowDoneButton = isOneNote && chatNoteMessageBean.isDoing();
            if (isShowDoneButton) {
                tv_done.setVisibility(View.VISIBLE);
                tv_look_detail.setVisibility(View.GONE);
                //底部背景色为场景工作配色
                tv_note_type.setBackgroundColor(context.getResources().getColor(R.color.color_scene_work));
            } else {
                tv_done.setVisibility(View.GONE);
                tv_look_detail.setVisibility(View.VISIBLE);
                //底部背景色为禁用状态的背景色
                tv_note_type.setBackgroundColor(context.getResources().getColor(R.color.color_scene_work_disable));
            }
            //类型
            tv_note_type.setText(chatNoteMessageBean.getTitle());
            //内容
            tv_note_content.setText(chatNoteMessageBean.getMsgInfo());
            //时间
            tv_note_time.setText(chatNoteMessageBean.getTime());
            //设置颜色为场景工作配色
            tv_look_detail.setTextColor(context.getResources().getColor(R.color.color_scene_work));
            tv_done.setTextColor(context.getResources().getColor(R.color.color_scene_work));

            tv_look_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转流程详情，需要后台组装给我们的url
                    String url = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + CoreLib.BASE_H5_URL + MessageFormat.format(workDetailUrl, workIdFinal, chatBean.getTargetId(), nodeIdFinal);
                    SimpleWebActivity.startActivity((Activity) context, url, chatNoteMessageBean.getTitle());
                }
            });
            tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转带组装好的带有token和url的连接
                    String workurl = chatNoteMessageBean.getWorkurl();
                    // A null workurl is treated as empty. The click then shows a toast and goes no
                    // further.
                    StringBuilder result = new StringBuilder(workurl == null ? "" : workurl);
                    if (TextUtils.isEmpty(result)) {
                        UiUtil.showToast("请到PC端配置流程节点");
                        return;
                    }
                    if (result.toString().contains("?")) {
                        result.append("&nodeId=");
                    } else {
                        result.append("?nodeId=");
                    }
                    result.append(nodeIdFinal)
                            .append("&workId=")
                            .append(workIdFinal)
                            .append("&msgGroupId=")
                            .append(chatBean.getMsgId());
                    String url = IMConstant.WorkTypeUrl.baseUrl + "token=" + CoreLib.getSession() + "&url=" + result;
                    //跳转流程详情，需要后台组装给我们的url
                    WorkWorkDoneActivity.startActivity((Activity) context, chatBean.getTargetId(), workIdFinal, nodeIdFinal, url, chatNoteMessageBean, chatBean.getMsgId(), chatNoteMessageBean.isShowDoneButton());

                }
            });


        }


    }

    /**
     * Link span for the remark's trailing text. It opens its stored URL in a web page titled with
     * a fixed label.
     */
    private class TextClickableSpan extends ClickableSpan {
        private String url;

        public TextClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(final View widget) {
            // Sets a highlight color when the link is pressed, then resets it to transparent 500
            // ms later. The Handler is bound to the thread delivering the click.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(R.color.traslate));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));

                    }
                }, 500);
            }
            SimpleWebActivity.startActivity((Activity) context, url, "场景工作");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link without an underline and in a fixed color, in place of the default
            // link style.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#1BDFAC"));
        }
    }
}
