/*
 * Renders a workflow-approval card in the chat list. It parses the message JSON and checks whether
 * the current user is one of its receivers and whether the item is still open. It then shows
 * either a 办理 button or a 查看详情 link. Both open the same web page, built from a base URL, the
 * session token and the message's deal URL; only the 办理 link adds the message id.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ChatPendingWorkMessage;
import dorletec.com.immodule.bean.PendingWorkReceiveBean;
import dorletec.com.immodule.utils.IMConstant;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * description：待办代理基类
 * <p>
 */
public abstract class BasePendingMessageDelegate extends CommonMessageDelegate {
    public BasePendingMessageDelegate(Context context, int layoutResourceId, List<ChatMessageBean> mDatas, String convId, BaseAdapter adapter) {
        super(context, layoutResourceId, mDatas, convId, adapter);
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessageBean bean, final int position) {
        super.convert(holder, bean, position);
        TextView tvNotetype = holder.getView(R.id.tv_note_type);
        TextView tvNoteContent = holder.getView(R.id.tv_note_content);
        TextView tvNoteTime = holder.getView(R.id.tv_note_time);
        // The time view is hidden on every bind, so a recycled row never shows a time for this
        // card.
        tvNoteTime.setVisibility(View.GONE);
        TextView tvLookDetail = holder.getView(R.id.tv_look_detail);
        TextView tvRightDoIt = holder.getView(R.id.tv_done);
        // The label color is set before parsing, so it is applied even when the content cannot be
        // parsed and the method returns early.
        tvNotetype.setBackgroundColor(Color.parseColor("#9BCC00"));
        //解析消息内容
        final ChatPendingWorkMessage pendingMessage = GsonUtils.parseJsonWithGson(bean.getContent(), ChatPendingWorkMessage.class);
        // An unparseable message stops here, before any text, visibility or listener is set.
        if (pendingMessage == null) {
            return;
        }
        //判断流程类型
        tvNotetype.setText("流程审批");
        tvRightDoIt.setText("办理");
        tvNoteContent.setText(pendingMessage.getContent());
        tvLookDetail.setTextColor(context.getResources().getColor(R.color.color_work_pending));
        tvRightDoIt.setTextColor(context.getResources().getColor(R.color.color_work_pending));
        //判断当前接受人是否有我,还有当前状态
        boolean isReceiver = false;
        try {
            String receiveId = pendingMessage.getReceiveId();
            // The receiver field is URL-decoded as UTF-8 and then parsed as a JSON array of
            // receivers; a null field gives a null list, and the loop below is skipped.
            List<PendingWorkReceiveBean> receiveBeans = receiveId == null ? null : GsonUtils.parseJsonArrayWithGson(URLDecoder.decode(receiveId, "UTF-8"), PendingWorkReceiveBean.class);
            if (receiveBeans != null && receiveBeans.size() > 0) {
                for (PendingWorkReceiveBean receiveBean : receiveBeans) {
                    // TextUtils.equals is null-tolerant, so a receiver with a null user id matches
                    // only when the current user id is also null.
                    if (TextUtils.equals(receiveBean.getReceiveUserId(), CoreLib.getCurrentUserId())) {
                        isReceiver = true;
                        break;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //判断事务状态,0:待办;1:已完成(记录)
        int status = pendingMessage.getStatus();
        // Status only narrows an existing match: status 1 clears the flag, while status 0 and any
        // other value leave it set; for example, a receiver whose status is 2 can still act.
        if (isReceiver) {
            switch (status) {
                case 0:
                    //可办理状态
                    isReceiver = true;
                    break;
                case 1:
                    //事务以完成
                    isReceiver = false;
                    break;
            }
        }
        //判断当前事务发起人是否是我
        if (TextUtils.equals(pendingMessage.getBeginUserId(), CoreLib.getCurrentUserId())) {
            //置灰颜色
            tvNotetype.setBackgroundColor(context.getResources().getColor(R.color.color_scene_work_disable));
            //隐藏办理 和查看详情显示
            tvRightDoIt.setVisibility(View.GONE);
            tvLookDetail.setVisibility(View.VISIBLE);
        }
        // Only a receiver with an open item gets the accent label, the 办理 button and a click
        // handler; every other user, initiator included, falls to the gray branch below.
        if (isReceiver) {
            //可办理颜色
            tvNotetype.setBackgroundColor(context.getResources().getColor(R.color.color_work_pending));
            tvLookDetail.setVisibility(View.GONE);
            tvRightDoIt.setVisibility(View.VISIBLE);
            tvRightDoIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Parts are joined unencoded in this order: base URL, then "token=" and the
                    // session, then "&url=" and the deal URL, then "&msgId=" and the main id; a
                    // deal URL containing '&' therefore adds extra query parameters.
                    String workUrl = IMConstant.WorkTypeUrl.baseUrl
                            + "token=" + CoreLib.getSession()
                            + "&url=" + pendingMessage.getDealurl()
                            + "&msgId=" + bean.getMainId();
                    // The context is cast to Activity, so this delegate must be built with an
                    // Activity context or the click throws ClassCastException.
                    SimpleWebActivity.startActivity((Activity) context, workUrl, "流程审批");
                }
            });
        } else {
            // This branch also covers receivers whose item is finished; it shows the same page
            // without the msgId parameter.
            tvNotetype.setBackgroundColor(context.getResources().getColor(R.color.gray));
            //隐藏办理,显示查看详情
            tvRightDoIt.setVisibility(View.GONE);
            tvLookDetail.setVisibility(View.VISIBLE);
            tvLookDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String workUrl = IMConstant.WorkTypeUrl.baseUrl
                            + "token=" + CoreLib.getSession()
                            + "&url=" + pendingMessage.getDealurl();
                    SimpleWebActivity.startActivity((Activity) context, workUrl, "流程审批");
                }
            });
        }
    }
}
