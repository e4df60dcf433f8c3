/*
 * Drives the conversation list screen. It loads conversations on an IO thread and delivers them on
 * the main thread, then applies pin, unpin, delete, sort, draft, read and member-count changes.
 * Several of these search the list the view itself holds by target id, change the matching bean in
 * place and ask the view to redraw through notifyPageData, so the view's list is the shared state.
 * Load results are dropped if the view has gone, and the screen's header entries are built
 * locally.
 */
package dorletec.com.immodule.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConvHeaderBean;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.contract.MessageContract;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>Title: MessagePresenter</p>
 * <p>Description: 消息列表</p>
 *
 */

public class MessagePresenter extends RxPresenter<MessageContract.IMessageView> implements MessageContract
        .IMessagePresenter {
    /**
     * Fixed at construction; chooses which conversation set getLocalConversationList loads.
     */
    private boolean isMain;

    public MessagePresenter(boolean isMain){
        this.isMain=isMain;
    }

    @Override
    public void getLocalConversationList() {
        LogUtils.i("conv_trace", "加载会话列表开始：" + FormatUtils.getDetailTime());
        Observable.create(new Observable.OnSubscribe<List<ConversationBean>>() {
            @Override
            public void call(Subscriber<? super List<ConversationBean>> subscriber) {
                // true loads the main conversation page data and false loads the work-group page
                // data. Either way, exactly one list is emitted and then the stream completes.
                if (isMain){
                    subscriber.onNext(CmeIM.getConversationListPageData());
                }else{
                    subscriber.onNext(CmeIM.getWorkGroupConversationListPageData());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<ConversationBean>>() {
                    @Override
                    public void onNext(List<ConversationBean> listConversionBean) {
                        // The view may have been detached while the query ran, and in that case
                        // the result is discarded.
                        if (mView!=null){
                            mView.onGetConversationList(listConversionBean);
                        }
                    }

                });
    }

    @Override
    public void getNetConversationList() {
        // This only triggers the conversation manager's network fetch; nothing is delivered to the
        // view from here.
        CmeIM.getInstance().getConversationManager().getNetConversationList();
    }

    @Override
    public void stickyConversation(int position, String targetId) {
        if (mView !=null) {
            // position must be a valid index into the view's current list. The bean there supplies
            // the session type, while targetId is used as given.
            ConversationBean conversationBean = mView.getConversationList().get(position);
            CmeIM.getInstance().getConversationManager().stickyConversation(targetId, conversationBean.getSessionType());
            // Also records the pinned flag by target id. The list order is not changed here;
            // sortConversation does that.
            CmeIM.setGroupTop(targetId, true);
        }
    }

    @Override
    public void unStickyConversation(int position, String targetId) {
        if (mView!=null) {
            ConversationBean conversationBean = mView.getConversationList().get(position);
            CmeIM.getInstance().getConversationManager().unStickyConversation(targetId, conversationBean.getSessionType());
            CmeIM.setGroupTop(targetId, false);
        }
    }

    @Override
    public void deleteConversation(String targetId) {
        if (TextUtils.isEmpty(targetId) || mView.getConversationList() == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mView.getConversationList().size(); i++) {
            if (TextUtils.equals(mView.getConversationList().get(i).getTargetId(), targetId)) {
                index = i;
                break;
            }
        }
        // A conversation missing from the view's list is not deleted at all. When found, it is
        // removed from storage and then from the view's list at the same index, without a reload.
        if (index >= 0) {
            CmeIM.getInstance().getConversationManager().deleteConversationAndMessage(targetId);

            if (mView != null) {
                mView.getConversationList().remove(index);
                mView.notifyPageData();
            }
        }
    }

    @Override
    public void sortConversation() {
        if (mView!=null && mView.getConversationList() != null) {
            // Sorts the view's list in place, with pinned conversations first and, within each
            // group, newer createTime first. For example, two unpinned items with times 100 and
            // 200 give 100 - 200 < 0, so compare returns 1 and the 200 item goes ahead.
            Collections.sort(mView.getConversationList(), new Comparator<ConversationBean>() {
                @Override
                public int compare(ConversationBean lhs, ConversationBean rhs) {
                    // Starts at -1, which is kept when lhs is pinned and rhs is not, or when lhs
                    // has the larger createTime within the same group.
                    int flag = -1;
                    if (lhs.getIsTop()) {
                        if (!rhs.getIsTop()) {
                            flag = -1;
                        } else if (lhs.getCreateTime() - rhs.getCreateTime() < 0) {
                            flag = 1;
                        } else if (lhs.getCreateTime() - rhs.getCreateTime() == 0) {
                            flag = 0;
                        }
                    } else {
                        if (rhs.getIsTop()) {
                            flag = 1;
                        } else if (lhs.getCreateTime() - rhs.getCreateTime() < 0) {
                            flag = 1;
                        } else if (lhs.getCreateTime() - rhs.getCreateTime() == 0) {
                            flag = 0;
                        }
                    }

                    return flag;
                }
            });
        }
    }

    public void getAllGroupConversationList() {
        Observable.create(new Observable.OnSubscribe<List<ConversationBean>>() {
            @Override
            public void call(Subscriber<? super List<ConversationBean>> subscriber) {
                // Uses the same delivery path as getLocalConversationList, but always loads the
                // all-group conversation data regardless of isMain.
                subscriber.onNext(CmeIM.getAllGroupConversationListData());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<ConversationBean>>() {
                    @Override
                    public void onNext(List<ConversationBean> listConversionBean) {
                       if (mView!=null){
                           mView.onGetConversationList(listConversionBean);
                       }
                    }
                });
    }

    public void updateConvDraft(String targetId,String draft){
        if (TextUtils.isEmpty(targetId) || mView.getConversationList() == null) {
            return;
        }
        // Only the first conversation with this target id gets the draft. The redraw below happens
        // even if none matched.
        for (ConversationBean conversationBean : mView.getConversationList()) {
            if (TextUtils.equals(targetId,conversationBean.getTargetId())){
                conversationBean.setDraft(draft);
                break;
            }
        }
        mView.notifyPageData();
    }

    public void setConversationRead(String targetId) {
        if (TextUtils.isEmpty(targetId) || mView.getConversationList() == null) {
            return;
        }
        // Uses the same first-match lookup as deleteConversation. If the target id is not in the
        // list, nothing changes and no redraw is requested.
        int index = -1;
        for (int i = 0; i < mView.getConversationList().size(); i++) {
            if (TextUtils.equals(mView.getConversationList().get(i).getTargetId(), targetId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            if (mView!=null){
                mView.getConversationList().get(index).setConversationRead();
                mView.notifyPageData();
            }
        }
    }

    public void updateConversationGroupNumber(String targetId,int groupNumber) {
        // A count of zero or less, or a missing or empty list, leaves everything unchanged.
        if (TextUtils.isEmpty(targetId) || groupNumber <= 0 || mView.getConversationList() == null || mView.getConversationList().size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mView.getConversationList().size(); i++) {
            if (TextUtils.equals(mView.getConversationList().get(i).getTargetId(), targetId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (mView!=null) {
                mView.getConversationList().get(index).setGroupMemberCount(groupNumber);
                mView.notifyPageData();
            }
        }
    }

    /**
     * 获取会话界面头的数据
     */
    public void getConvHeaderData() {
        // Builds two header entries in this order: a type 2 entry whose URL carries the current
        // session and user id as query parameters, then a type 1 entry with a download URL and an
        // app package name. The list is handed to the view synchronously.
        ConvHeaderBean scoreBean = new ConvHeaderBean("智能评分",
                CoreConstant.WorkUrl.ConvHeader_Url + "?token=" + CoreLib.getSession() + "&userId=" + CoreLib.getCurrentUserId(), "", R.drawable.icon_ingelligent_grade);
        scoreBean.setType(2);
        ConvHeaderBean factoryBean = new ConvHeaderBean("智人工厂", "http://factory.imvendor.example/download/index.htm", "", R.drawable.icon_ingelligent_factory);
        factoryBean.setPackageName("com.dorletec.intelligentfactory");
        factoryBean.setType(1);
        List<ConvHeaderBean> listConvHeader = new ArrayList<>();
        listConvHeader.add(scoreBean);
        listConvHeader.add(factoryBean);
        mView.onGetConvHeaderData(listConvHeader);
    }

}
