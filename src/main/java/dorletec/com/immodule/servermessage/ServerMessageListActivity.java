/*
 * Displays the message history of one service conversation and loads older pages when the list is
 * pulled down. createPresenter takes the ConversationBean from the intent and builds
 * ServerMessagePresenter. The adapter shows that presenter's message list directly, so the
 * presenter changes the data and calls back through notifyAdapter, refreshListView, addMessage,
 * scrollToPosition and hasMore. A pull-down advances pageNum and asks the presenter for that page;
 * a UI event later triggers reading the page from local storage, and an 8-second timer closes the
 * header if no such event comes. While the screen is in front, the conversation's target id is
 * registered with CmeIM as the current chat, and it is cleared on pause.
 */
package dorletec.com.immodule.servermessage;

import android.text.TextUtils;
import android.view.View;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.servermessage.adapter.ServerMessageAdapter;
import dorletec.com.immodule.servermessage.contract.ServerMessageContract;
import dorletec.com.immodule.servermessage.presenter.ServerMessagePresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.listview.DropDownListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 服务消息列表
 */
@Route(path = "/IMModule/ServerMessageListActivity")
public class ServerMessageListActivity extends MyBaseRxActivity implements View.OnClickListener, ServerMessageContract.IServerMessageView {
    /**
     * Intent extra key for the serialized ConversationBean.
     */
    public static final String CONVERSATION = "conversation";
    private ConversationBean conversationBean;
    DropDownListView listView;
    private ServerMessageAdapter adapter;

    /**
     * Page number of history, starting at 1. initData loads page 1, and each pull-down while more
     * pages exist advances it, so two pulls reach page 3.
     */
    private int pageNum = 1;
    private String targetId;
    //服务器是否还有消息
    private boolean hasMore = false;

    /**
     * 8-second fallback that closes the pull-down header; cancelled when history arrives or on
     * pause.
     */
    private Subscription getHistorySubscription;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_message_list;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.listView);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        // conversationBean is only set in createPresenter, so that must run before this. When no
        // bean was found, the activity is already finishing and the list stays unbound.
        if (conversationBean == null) {
            return;
        }
        targetId = conversationBean.getTargetId();
        if (!TextUtils.isEmpty(conversationBean.getSessionName())) {
            setTitleText(conversationBean.getSessionName());
        }
        CmeIM.setChatTargetId(targetId);
        // Marking the conversation read is moved onto an io thread, off the main thread.
        Observable.just(targetId).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String o) {
                        CmeIM.setConversationRead(o);
                    }
                });
        // Adapter and presenter share one list object, so presenter changes show up after
        // notifyDataSetChanged.
        adapter = new ServerMessageAdapter(this, ((ServerMessagePresenter) mPresenter).getMessageList());
        listView.setAdapter(adapter);
        // Starts at the bottom, where the newest messages sit.
        listView.setSelection(adapter.getCount());
        listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // hasMore starts false, so until the presenter reports more pages a pull only
                // closes the header.
                if (!hasMore) {
                    listView.setHeaderLayoutHide();
                    listView.onDropDownComplete();
                } else {
                    pageNum++;
                    getHistoryMessages();
                    getHistorySubscription = Observable.timer(8000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    if (listView != null) {
                                        listView.setHeaderLayoutHide();
                                        listView.onDropDownComplete();
                                    }
                                }
                            });
                }

            }
        });
    }

    @Override
    protected ServerMessagePresenter createPresenter() {
        // Reads the conversation here because the presenter needs it at construction; when it is
        // missing, the activity finishes and null is returned instead of a presenter.
        conversationBean = (ConversationBean) getIntent().getSerializableExtra(CONVERSATION);
        if (conversationBean == null) {
            UiUtil.showToast("参数错误");
            finish();
            return null;
        }
        return new ServerMessagePresenter(conversationBean);
    }

    private void getHistoryMessages() {
        ((ServerMessagePresenter) mPresenter).loadHistoryMessages(pageNum);
    }


    @Override
    protected void initData() {
        if (conversationBean == null) {
            return;
        }
        // Requests the first page; later pages come only from pull-downs.
        getHistoryMessages();
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_new_single_message":
            case "event_new_group_message":
                ChatMessageBean chatMessageBean = (ChatMessageBean) uiEvent.getBundle().getSerializable("message");
                // Only messages whose target is this conversation or the current user are handled,
                // and the same test guards both the forwarding to the presenter and the failure
                // marking below.
                if (chatMessageBean != null) {
                    if(TextUtils.equals(chatMessageBean.getTargetId(),targetId) || TextUtils.equals(chatMessageBean.getTargetId(), CoreLib.getCurrentUserId()))
                    {
                        ((ServerMessagePresenter) mPresenter).onNewMessage(chatMessageBean);
                    }
                    // A NO_FRIEND message marks every send still in progress as failed and saves
                    // each change through CmeIM; the list is redrawn once after the loop.
                    if (chatMessageBean.getType() == ChatMessageBean.Type.NO_FRIEND && (TextUtils.equals(chatMessageBean.getTargetId(),targetId) || TextUtils.equals(chatMessageBean.getTargetId(), CoreLib.getCurrentUserId()))) {
                        //收到类型为11的消息时，把发送状态为3的消息改为2
                        List<ChatMessageBean> list = ((ServerMessagePresenter) mPresenter).getMessageList();
                        for (ChatMessageBean item : list) {
                            if (item.getSendState() == ChatMessageBean.Status.INPROGRESS) {
                                item.setSendState(ChatMessageBean.Status.FAIL);
                                CmeIM.updateMessage(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

            case "event_no_more_history_message":
                // With no more server history, later pulls just close the header.
                hasMore = false;
                listView.setHeaderLayoutHide();
                listView.onDropDownComplete();
                break;

            case "event_get_history_message":
                // History arrived, so the 8-second fallback is no longer needed.
                if (getHistorySubscription != null) {
                    getHistorySubscription.unsubscribe();
                }
                listView.setHeaderLayoutHide();
                listView.onDropDownComplete();
                // After a 200 ms wait on the main thread, the current page is read from local
                // storage, bounded by the send time of the topmost message.
                Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                ((ServerMessagePresenter) mPresenter).loadLocalHistoryMessage(pageNum, getFirstTime());
                            }
                        });
                break;

        }
    }

    private long getFirstTime() {
        // Returns Long.MAX_VALUE for a null or empty list, so the local query has no upper bound.
        // Otherwise it returns the send time of the message at index 0, the top row, because new
        // messages are appended at the bottom.
        return (((ServerMessagePresenter) mPresenter).getMessageList() == null || ((ServerMessagePresenter) mPresenter).getMessageList().size() <= 0) ? Long.MAX_VALUE : ((ServerMessagePresenter) mPresenter).getMessageList().get(0).getSendTime();
    }


    @Override
    public void hasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (listView != null) {
            listView.setHeaderLayoutHide();
            listView.onDropDownComplete();
        }

    }

    @Override
    public void scrollToPosition(int n) {
        if (listView != null) {
            // Rebinds the adapter before jumping to row n, as the presenter requests.
            listView.setAdapter(adapter);
            listView.setSelection(n);
        }

    }

    @Override
    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void addMessage(ChatMessageBean bean) {
        // Appends the message, then scrolls to the last row so it is visible.
        adapter.addMsgToBottom(bean);
        listView.setSelection(listView.getCount() - 1);
    }

    @Override
    public void refreshListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Skips the scroll on an empty list, where getCount() - 1 would be -1.
        if (listView != null && listView.getCount() > 0) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getHistorySubscription != null) {
            getHistorySubscription.unsubscribe();
        }
        // Clears the current chat id while paused; onResume registers it again.
        CmeIM.setChatTargetId("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        CmeIM.setChatTargetId(targetId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_right) {
            // Opens the official account detail screen with this conversation's target id.
            OfficialAccountDetailActivity.startActivity(this, conversationBean.getTargetId());
        }
    }
}
