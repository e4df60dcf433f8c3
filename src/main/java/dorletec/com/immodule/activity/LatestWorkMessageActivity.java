package dorletec.com.immodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.WorkNewMessageAdapter;
import dorletec.com.immodule.bean.ConvHeaderBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.contract.AllMessageContract;
import dorletec.com.immodule.contract.MessageContract;
import dorletec.com.immodule.presenter.AllMessagePresenter;
import dorletec.com.immodule.presenter.MessagePresenter;
import dorletec.com.immodule.widget.ChatAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

// 最新工作消息页面
@Route(path = "/IMModule/LatestWorkMessageActivity")
public class LatestWorkMessageActivity extends MyBaseRxActivity<AllMessagePresenter> implements
        AllMessageContract.IAllMessageView,
        MessageContract.IMessageView{

    private RecyclerView recyclerView;

    /**
     * Shared with the adapter and handed out by getConversationList, so it is always refilled in
     * place.
     */
    private List<ConversationBean> newMessageList;

    private WorkNewMessageAdapter workNewMessageAdapter;

    private MessagePresenter messagePresenter;


    protected AllMessagePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_latest_work_message;
    }

    @Override
    protected void initView() {
        // This second presenter handles the sticky and unsticky calls. attachView routes its
        // callbacks to this activity.
        messagePresenter = new MessagePresenter(false);
        messagePresenter.attachView(this);

        recyclerView = findViewById(R.id.recyclerView);

        newMessageList = new ArrayList<>();

        workNewMessageAdapter = new WorkNewMessageAdapter(this, newMessageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(workNewMessageAdapter);

        workNewMessageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ConversationBean item = newMessageList.get(position);
                // Only session types "30", "3" and "5" react to a tap. "30" opens the
                // friend-request page, the others open a conversation, and any other type is
                // ignored.
                switch (item.getSessionType()) {
                    case "30":
                        ARouterUtils.getFriendARouter().goNewsFriendActivity();
                        break;
                    case "3":
                    case "5":
                        ConversationActivity.startConversation(LatestWorkMessageActivity.this, item.getSessionType(),
                                item.getTargetId(), item.getSessionName(), BaseImageUtils.getImageUrl(item.getSessionIcon()));
                        break;
                    default:
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // No touch event is passed here. Returning true consumes the long press so it is
                // not also treated as a tap.
                showMsgDialog(view, null, position);
                return true;
            }
        });

    }

    @Override
    public void onGetAllMessageList(List<ConversationBean> list) {
        // The refresh indicator stops whenever a list arrives, even if nothing changed.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The presenter's result replaces the whole list.
        newMessageList.clear();
        newMessageList.addAll(list);
        workNewMessageAdapter.notifyDataSetChanged();
    }

    protected AllMessagePresenter createPresenter() {
        return new AllMessagePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the page comes back to the foreground, so changes made elsewhere show.
        mPresenter.getAllMessageList();
    }

    @Override
    protected void onRefresh() {
        mPresenter.getAllMessageList();
    }

    @Override
    public void onGetConversationList(List<ConversationBean> conversationBeanList) {

    }

    @Override
    public void notifyPageData() {
        if (workNewMessageAdapter != null){
            workNewMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetConvHeaderData(List<ConvHeaderBean> list) {

    }

    @Override
    public List<ConversationBean> getConversationList() {
        return newMessageList;
    }

    private void showMsgDialog(View targetView, MotionEvent event, int position) {
        ConversationBean conversationBean = newMessageList.get(position);
        List<String> tips = new ArrayList<>();
        // The order is fixed: index 0 is the top toggle and index 1 is delete, matching the switch
        // below.
        if (conversationBean.getIsTop()){
            tips.add("取消置顶");
        }else {
            tips.add("置顶");
        }
        tips.add("删除");
        ChatAlertDialog chatAlertDialog = new ChatAlertDialog(this, null, tips);
        chatAlertDialog.init(targetView, event, new ChatAlertDialog.OnItemClickListner() {
            @Override
            public void onClick(int i) {
                // The item is read again at click time, using the position captured when the
                // dialog opened.
                ConversationBean clickedConversation = newMessageList.get(position);
                switch (i){
                    case 0:
                        if (clickedConversation.getIsTop()){
                            messagePresenter.unStickyConversation(position,clickedConversation.getTargetId());
                        }else {
                            messagePresenter.stickyConversation(position,clickedConversation.getTargetId());
                        }
                        // Reloads so that the order after the sticky change shows.
                        mPresenter.getAllMessageList();
                        break;
                    case 1:
                        // The tab badge is updated only if the conversation has unread messages.
                        // The sum is taken from the list before the deletion request is sent.
                        if (newMessageList.get(position).getUnReadNum() > 0) {
                            setMainUnReadCount();
                        }
                        mPresenter.deleteConversation(newMessageList.get(position).getTargetId());
                        break;
                }

            }

        });
    }


    /**
     * Sums unread counts over the list, skipping conversations for which CmeIM.getGroupIsShowTip
     * is false. For example, counts 3, 0 and 5, all shown, give 8.
     */
    private void setMainUnReadCount() {
        int mainUnReadCount = 0;
        if (newMessageList != null){
            for (ConversationBean conversationBean:newMessageList){
                // 未读数必须大于0
                if (conversationBean.getUnReadNum() > 0 && CmeIM.getGroupIsShowTip(conversationBean.getTargetId())) {
                    mainUnReadCount += conversationBean.getUnReadNum();
                }
            }
        }
        // The event name and bundle keys must stay in step with the receiver of this event. Tab
        // position 0 is the target.
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", 0);
        bundle.putInt("unReadCount", mainUnReadCount);
        bundle.putBoolean("isShowNumber", true);
        new UIEvent("event_update_main_tab_unread_count").setBundle(bundle).post();
    }
}
