/*
 * Runs a keyword search across three result sections: friends and groups fetched from the server,
 * and locally stored chat messages obtained through a UI event round trip. Pressing the keyboard's
 * search action hides the keyboard and calls search. That method first posts an event asking for a
 * local message search and then starts the network request. The server reply fills friendLists and
 * memberListBeen on the main thread, while the local result arrives separately in onUiEvent and
 * refills searchChatMessageBeanList. Each list is shared with its adapter, so it is cleared and
 * refilled in place and followed by notifyDataSetChanged rather than replaced.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.adapter.ChatMessageAdapter;
import dorletec.com.friendmodule.adapter.FriendListAdapter;
import dorletec.com.friendmodule.adapter.GroupMemberAdapter;
import dorletec.com.friendmodule.bean.SearchData;
import dorletec.com.friendmodule.bean.SearchLocalChatMessageResult;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索界面
 */
@Route(path = "/FriendModule/SearchActivity")
public class SearchActivity extends HideSoftBaseActivity implements View.OnClickListener {
    private MyEmojiEditText met_search;
    private LinearLayout ll_friend_list;
    private RecyclerView lv_friend;
    private LinearLayout ll_group_list;
    private RecyclerView lv_group;
    //聊天消息
    private LinearLayout ll_chat_message;
    private RecyclerView lv_chat_message;
    private RelativeLayout rl_no_msg;
    private LinearLayout ll_result;
    private TextView tv_empty_friend;

    /**
     * Backing list shared with friendListAdapter; it must be changed in place, because assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<SearchData.DataBean.FriendListBean> friendLists = new ArrayList<>();
    /**
     * Shared with groupMemberAdapter in the same way; it is filled from the server's group list.
     */
    private List<SearchData.DataBean.MemberListBean> memberListBeen = new ArrayList<>();
    private FriendListAdapter friendListAdapter;
    private GroupMemberAdapter groupMemberAdapter;

    //聊天消息按会话分组，每组是一个列表
    private List<List<SearchLocalChatMessageResult>> searchChatMessageBeanList = new ArrayList<>();
    private ChatMessageAdapter chatMessageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        met_search = findViewById(R.id.met_search);
        ll_friend_list = findViewById(R.id.ll_friend_list);
        lv_friend = findViewById(R.id.lv_friend);
        ll_group_list = findViewById(R.id.ll_group_list);
        lv_group = findViewById(R.id.lv_group);
        ll_result = findViewById(R.id.ll_result);
        tv_empty_friend = findViewById(R.id.tv_empty_friend);
        rl_no_msg = findViewById(R.id.rl_no_msg);
        ll_chat_message = findViewById(R.id.ll_chat_message);
        lv_chat_message = findViewById(R.id.lv_chat_message);


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);

        friendListAdapter = new FriendListAdapter(this, friendLists);
        // Vertical scrolling is switched off for this list, and the group and message lists below
        // do the same.
        lv_friend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        lv_friend.setAdapter(friendListAdapter);

        groupMemberAdapter = new GroupMemberAdapter(this, memberListBeen);
        lv_group.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        lv_group.setAdapter(groupMemberAdapter);

        met_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to default handling.
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) met_search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Trimming makes whitespace-only input count as empty, so search rejects it.
                    String keyword = met_search.getText().toString().trim();
                    search(keyword);

                    result = true;
                }
                return result;
            }
        });

        friendListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes friendLists directly, which matches the rows because the
                // adapter renders that same list.
                ARouterUtils.getFriendARouter().goFriendInfoActivity(friendLists.get(position).getFriendId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        groupMemberAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String avatar = BaseImageUtils.getImageUrl(memberListBeen.get(position).getAvatar());
                // Opens a conversation with the fixed session type "5", using the group's id and
                // name and the avatar resolved to a full URL.
                ARouterUtils.getIMARouter().goConversationActivity("5",memberListBeen.get(position).getId(),memberListBeen.get(position).getName(),avatar);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        chatMessageAdapter = new ChatMessageAdapter(this, searchChatMessageBeanList);
        lv_chat_message.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //设置recyclerView不可滑动
                return false;
            }
        });

        lv_chat_message.setAdapter(chatMessageAdapter);

        chatMessageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转到具体的聊天室
                List<SearchLocalChatMessageResult> beans= searchChatMessageBeanList.get(position);

                // Each row is one conversation's list of matched messages; its first entry
                // supplies the session type, target id, name and icon used to open that
                // conversation.
                if (beans!=null){
                    SearchLocalChatMessageResult bean=beans.get(0);
                    ARouterUtils.getIMARouter().goConversationActivity(bean.getSessionType(),bean.getTargetId(),bean.getSessionName(),bean.getSessionIcon());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Shows the keyboard once, 500 ms after setup. The task runs on the Timer's own thread and
        // cancels the timer after its single run, so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 显示键盘
                InputMethodManager imm = (InputMethodManager) met_search.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(met_search, 0);
                timer.cancel();
            }
        }, 500);
    }

    private void search(String keyword) {
        // An empty keyword shows a toast and starts neither the local nor the server search.
        if (TextUtils.isEmpty(keyword)) {
            UiUtil.showToast("搜索不能为空");
            return;
        }
        //搜索本地的聊天消息
        searchChatMessage(keyword);

        // The request runs on the io scheduler and results are delivered on the main thread, where
        // the views and adapters are updated.
        FriendHttpUtils.searchGroup(keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<SearchData>() {
                    @Override
                    public void onNext(SearchData SearchData) {
                        // Success is detected by the reply message containing the success phrase;
                        // any other message is shown as a toast and the previous results stay on
                        // screen.
                        if (SearchData.getMessage().contains("请求成功")) {
                            SearchData.DataBean searchData = SearchData.getData();
                            // A non-null data block shows the result area and hides both empty
                            // views; each section is then shown only if its own list is non-empty.
                            if (searchData != null) {
                                rl_no_msg.setVisibility(View.GONE);
                                tv_empty_friend.setVisibility(View.GONE);
                                ll_result.setVisibility(View.VISIBLE);
                                List<SearchData.DataBean.FriendListBean> friendListBeen = searchData.getFriendList();
                                if (friendListBeen != null && friendListBeen.size() > 0) {
                                    ll_friend_list.setVisibility(View.VISIBLE);
                                    friendLists.clear();
                                    friendLists.addAll(friendListBeen);
                                    friendListAdapter.notifyDataSetChanged();
                                } else {
                                    // Hiding an empty section does not clear its backing list; the
                                    // rows from the previous search remain in it, just not
                                    // visible.
                                    ll_friend_list.setVisibility(View.GONE);
                                }
                                List<SearchData.DataBean.MemberListBean> groupListBeen = searchData.getGroupList();
                                if (groupListBeen != null && groupListBeen.size() > 0) {
                                    ll_group_list.setVisibility(View.VISIBLE);
                                    memberListBeen.clear();
                                    memberListBeen.addAll(groupListBeen);
                                    groupMemberAdapter.notifyDataSetChanged();
                                } else {
                                    ll_group_list.setVisibility(View.GONE);
                                }

                            } else {
                                // Null data is treated as no matches: both empty views are shown
                                // and the result area is hidden.
                                rl_no_msg.setVisibility(View.VISIBLE);
                                tv_empty_friend.setVisibility(View.VISIBLE);
                                ll_result.setVisibility(View.GONE);
                            }
                        } else {
                            UiUtil.showToast(SearchData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then a network-problem toast is shown.
                        super.onError(e);
                        UiUtil.showToast("网络问题，请检查网络");
                    }
                });
    }

    /**
     * The local search only posts "event_search_local_message" with the keyword; its answer comes
     * back as "event_search_local_message_result", which onUiEvent handles.
     */
    private void searchChatMessage(String keyword) {
        new UIEvent("event_search_local_message")
                .setMessage(keyword).post();
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);

        // Only the local-result event is handled here; every other event reaches just the base
        // class.
        switch (event.getEvent()) {
            case "event_search_local_message_result":
                //接收查询的回调
                if (event.getBundle() != null) {
                    Bundle bundle = event.getBundle();
                    try {
                        // The "result" entry is cast to a map whose values are per-conversation
                        // match lists, and each value becomes one row. If the entry is not a Map,
                        // the cast throws inside the try, the exception is printed, and the list
                        // is left unchanged.
                        Map<String, List<SearchLocalChatMessageResult>> classResultSearch
                                = (Map<String, List<SearchLocalChatMessageResult>>) bundle.getSerializable("result");
                        if (classResultSearch != null) {
                            Collection<List<SearchLocalChatMessageResult>> list = classResultSearch.values();
                            // The section is shown when there are hits and hidden otherwise; the
                            // rows are refilled below either way.
                            if (list != null && list.size() > 0) {
                                LogUtils.i("本地搜索=="+list.toString());
                                ll_chat_message.setVisibility(View.VISIBLE);
                            } else {
                                ll_chat_message.setVisibility(View.GONE);
                            }

                            // Cleared and refilled in place because chatMessageAdapter holds this
                            // list; an empty map therefore empties the rows as well as hiding the
                            // section.
                            searchChatMessageBeanList.clear();
                            searchChatMessageBeanList.addAll(list);
                            chatMessageAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes the screen; clear only empties the input field and leaves the current
        // results shown.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_clear) {
            met_search.setText("");
        }
    }
}
