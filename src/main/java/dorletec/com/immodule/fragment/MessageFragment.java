/*
 * Runs the message tab. Header entries load once in initData, and the conversation list reloads on
 * every onResume and on each conversation-related UIEvent. The presenter fills, sorts and edits
 * the two lists through the view callbacks; sorting works on the same list that
 * getConversationList returns. Every redraw through notifyPageData also recounts the unread
 * messages and posts that count as a UIEvent for the main screen's tab badge.
 */
package dorletec.com.immodule.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.ConvHeaderAdapter;
import dorletec.com.immodule.adapter.MessageListAdapter;
import dorletec.com.immodule.bean.ConvHeaderBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.contract.MessageContract;
import dorletec.com.immodule.presenter.MessagePresenter;
import dorletec.com.immodule.widget.ChatAlertDialog;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab: the header entries and the stored conversations, pinned first, then the latest;
 * a tap opens the conversation, a long press pins, unpins or deletes it. The tab's badge follows
 * the unread count.
 */
public class MessageFragment extends MyBaseRxFragment<MessagePresenter> implements MessageContract.IMessageView {
    /**
     * This list is passed to the adapter and returned to the presenter by getConversationList. It
     * is final and is only cleared and refilled in place, never reassigned.
     */
    private final List<ConversationBean> conversations = new ArrayList<>();
    /**
     * This list is handed to the header adapter and is likewise only refilled in place.
     */
    private final List<ConvHeaderBean> headers = new ArrayList<>();
    private MessageListAdapter messageListAdapter;
    private ConvHeaderAdapter convHeaderAdapter;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        RecyclerView headerView = rootView.findViewById(R.id.rv_conv_header);
        headerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        convHeaderAdapter = new ConvHeaderAdapter(getActivity(), headers);
        headerView.setAdapter(convHeaderAdapter);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageListAdapter = new MessageListAdapter(getActivity(), conversations);
        recyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemContentClickListener(new MessageListAdapter.OnItemContentClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean is looked up by position in conversations, so this relies on the
                // adapter showing that list in the same order.
                openConversation(conversations.get(position));
            }

            @Override
            public void onItemLongClick(View view, MotionEvent motionEvent, int position) {
                showMsgDialog(view, motionEvent, position);
            }
        });
    }

    @Override
    protected void initData() {
        // Headers load only once. The conversation list is refreshed in onResume instead, each
        // time the fragment returns to the foreground.
        presenter.getConvHeaderData();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getLocalConversationList();
    }

    private void openConversation(ConversationBean conversation) {
        // Session types "3", "5" and "6" open the conversation screen with the id, name and full
        // image URL. "25" opens the server message list with the whole bean, and "30" opens the
        // friend screen. Any other type does nothing on tap.
        switch (conversation.getSessionType()) {
            case "3":
            case "5":
            case "6":
                ARouterUtils.getIMARouter().goConversationActivity(conversation.getSessionType(), conversation.getTargetId(),
                        conversation.getSessionName(), BaseImageUtils.getImageUrl(conversation.getSessionIcon()));
                break;
            case "25":
                ARouterUtils.getIMARouter().goServerMessageListActivity(conversation);
                break;
            case "30":
                ARouterUtils.getFriendARouter().goNewsFriendActivity();
                break;
            default:
                break;
        }
    }

    private void showMsgDialog(View targetView, MotionEvent event, final int position) {
        List<String> tips = new ArrayList<>();
        // The first entry's label follows the current pin state, so index 0 means unpin for a
        // pinned conversation and pin for any other. Index 1 is delete.
        tips.add(conversations.get(position).getIsTop() ? "取消置顶" : "置顶");
        tips.add("删除");
        new ChatAlertDialog(getActivity(), null, tips).init(targetView, event, new ChatAlertDialog.OnItemClickListner() {
            @Override
            public void onClick(int index) {
                ConversationBean conversation = conversations.get(position);
                // Any index other than 0 is treated as delete.
                if (index == 0) {
                    if (conversation.getIsTop()) {
                        presenter.unStickyConversation(position, conversation.getTargetId());
                    } else {
                        presenter.stickyConversation(position, conversation.getTargetId());
                    }
                    // After a pin change the list is reloaded right away. A delete does not reload
                    // here; the list reloads when one of the events handled in onUIEvent arrives.
                    presenter.getLocalConversationList();
                } else {
                    presenter.deleteConversation(conversation.getTargetId());
                }
            }
        });
    }

    @Override
    public void onGetConversationList(List<ConversationBean> beans) {
        // The order matters. The list is refilled first, then sortConversation works on the list
        // that getConversationList returns, and only then does notifyPageData redraw, so the
        // adapter never shows the unsorted order.
        conversations.clear();
        conversations.addAll(beans);
        presenter.sortConversation();
        notifyPageData();
    }

    @Override
    public void notifyPageData() {
        messageListAdapter.notifyDataSetChanged();
        postUnReadCount();
    }

    @Override
    public List<ConversationBean> getConversationList() {
        return conversations;
    }

    @Override
    public void onGetConvHeaderData(List<ConvHeaderBean> beans) {
        headers.clear();
        headers.addAll(beans);
        convHeaderAdapter.notifyDataSetChanged();
    }

    /** Tells the main screen the unread count of the conversations that show new-message tips. */
    private void postUnReadCount() {
        // A conversation counts only if it has unread messages and CmeIM.getGroupIsShowTip allows
        // tips for its target. For example, unread counts of 3 (tips on) and 5 (tips off) give a
        // total of 3.
        int unReadCount = 0;
        for (ConversationBean conversation : conversations) {
            if (conversation.getUnReadNum() > 0 && CmeIM.getGroupIsShowTip(conversation.getTargetId())) {
                unReadCount += conversation.getUnReadNum();
            }
        }
        // The count is posted even when it is 0, so a zero count also reaches the main screen.
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", 0);
        bundle.putInt("unReadCount", unReadCount);
        bundle.putBoolean("isShowNumber", true);
        new UIEvent("event_update_main_tab_unread_count").setBundle(bundle).post();
    }

    @Override
    public void onUIEvent(UIEvent event) {
        super.onUIEvent(event);
        // Every listed conversation event triggers a full reload through the presenter rather than
        // a change to one row.
        switch (event.getEvent()) {
            case "event_get_conversation_message":
            case "event_new_single_message":
            case "event_new_group_message":
            case "event_update_conversation_read":
            case "event_sticky_or_unsticky_conv":
            case "event_operate_conv_result":
            case "event_recall_message":
                presenter.getLocalConversationList();
                break;
            case "event_conversation_new_draft":
                // Draft events must carry a bundle with targetId and draft, because getBundle() is
                // not checked for null here.
                presenter.updateConvDraft(event.getBundle().getString("targetId"), event.getBundle().getString("draft"));
                break;
            case "event_update_conv_group_count":
                String memberCount = event.getBundle().getString("memberCount");
                // An empty or missing memberCount is ignored, and a non-numeric value would make
                // parseInt throw NumberFormatException. The group comes from event.getMessage(),
                // not from the bundle.
                if (!TextUtils.isEmpty(memberCount)) {
                    presenter.updateConversationGroupNumber(event.getMessage(), Integer.parseInt(memberCount));
                }
                break;
            default:
                break;
        }
    }
}
