/*
 * Shows and edits the settings of a one-to-one chat: pinning, do-not-disturb and the notice
 * options held by SettingChatNoticeView. initView reads the friend id from the intent and fills
 * the controls from the locally held conversation and setting records. initData then refreshes
 * them, first from the local friend record and then from the server. Pinning is requested through
 * the conversation manager and confirmed later by a UI event, with a 10-second timer that reports
 * failure if no confirmation comes. Do-not-disturb is changed by an HTTP call whose success
 * updates both the checkbox and the local show-tip flag.
 */
package dorletec.com.immodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import dorletec.com.friendmodule.widget.SettingChatNoticeView;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ConversationBean;
import dorletec.com.immodule.http.IMHttpUtils;
import dorletec.com.immodule.socket.response.OperateConvResponse;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.FriendInformation;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.db.manager.DbManager;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 单聊信息界面
 */
@Route(path = "/IMModule/SingleChatInfoActivity")
public class SingleChatInfoActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the friend id; startChatInfo writes it and initView reads it back.
     */
    public static final String FRIEND_ID = "friend_id";

    private String friendId;
    private CheckBox cb_message_top,cb_message_no_disturb;
    private SettingChatNoticeView settingChatNoticeView;

    /**
     * Opens this screen for one friend; the id must be non-empty or initView closes the screen at
     * once.
     */
    public static void startChatInfo(Activity activity, String friendId){
        Intent intent=new Intent(activity,SingleChatInfoActivity.class);
        intent.putExtra(FRIEND_ID,friendId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_single_chat_info;
    }
    @Override
    protected void initView(){
        cb_message_top= findViewById(R.id.cb_message_top);
        cb_message_no_disturb= findViewById(R.id.cb_message_no_disturb);
        settingChatNoticeView= findViewById(R.id.settingChatNoticeView);
        findViewById(R.id.rl_message_no_disturb).setOnClickListener(this);
        findViewById(R.id.rl_conv_top).setOnClickListener(this);
        // friendId is read before any setting is loaded, because every later lookup and request is
        // keyed by it.
        friendId=getIntent().getStringExtra(FRIEND_ID);
        if(TextUtils.isEmpty(friendId)){
            UiUtil.showToast("参数错误");
            finish();
            // Returning here skips the local loading; initData checks the same condition because
            // it is still called.
            return;
        }
        //设置会话提示
        settingChatNoticeView.setTargetId(friendId,"1");
        ConversationBean conversationBean=CmeIM.getConversation(friendId);
        if(conversationBean!=null){
            settingChatNoticeView.setCheckStatus(conversationBean.getMsgset2(),conversationBean.getMsgset3());
        }
        // Both checkboxes start from the local setting row; no-disturb is shown as the inverse of
        // the show-tip flag, so isShowTip false means the box is checked.
        GroupSettingTable groupSetting = CmeIM.getGroupSetting(friendId);
        if(groupSetting != null){
            cb_message_top.setChecked(groupSetting.getIsTop());
            cb_message_no_disturb.setChecked(!groupSetting.getIsShowTip());
        }
    }

    @Override
    protected void initData(){
        if(TextUtils.isEmpty(friendId)){
            return;
        }
        // Local source: looks up the stored friend record. The null filter drops a missing record,
        // so this source then emits nothing and only the server result reaches the UI.
        Observable<FriendList> obDb=Observable.just(friendId)
                .map(new Func1<String, FriendList>() {
                    @Override
                    public FriendList call(String userId) {
                        return DbManager.getFriendInfoObservable(userId);
                    }
                })
                .observeOn(Schedulers.io())
                .filter(new Func1<FriendList, Boolean>() {
                    @Override
                    public Boolean call(FriendList friendList) {
                        return friendList!=null;
                    }
                });
        // Server source: on state 1 the returned data is cached locally; otherwise the server
        // message is shown and the data is passed on anyway, for onNext's null check to screen
        // out.
        Observable<FriendList> obServer = IMHttpUtils.getFriendInfo(friendId)
                .map(new Func1<FriendInformation, FriendList>() {
                    @Override
                    public FriendList call(FriendInformation friendInformation) {
                        if(friendInformation.getState()==1) {
                            DbManager.saveFriendInfo(friendId, friendInformation.getData());
                        }else{
                            UiUtil.showToast(friendInformation.getMessage());
                        }
                        return friendInformation.getData();
                    }
                });
        // concat emits the local record first and then the server one, so the UI can show cached
        // values quickly and then be overwritten by fresh ones. bind() ties the stream to this
        // screen's lifecycle.
        Observable.concat(obDb,obServer)
                .compose(this.<FriendList>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<FriendList>() {
                    @Override
                    public void onNext(FriendList friendList) {
                        hideProgress();
                        // A record with no nickname is treated as empty and ignored, which covers
                        // a missing server payload.
                        if(friendList!=null&&!TextUtils.isEmpty(friendList.getUserNickName())){
                            // The show-tip flag is stored as the inverse of disturbed, matching
                            // how initView maps isShowTip onto the checkbox.
                            CmeIM.setGroupShowTip(friendId,!friendList.getDisturbed());
                            cb_message_no_disturb.setChecked(friendList.getDisturbed());
                            settingChatNoticeView.setCheckStatus(friendList.getMsgset2(),friendList.getMsgset3());
                            //更新消息会话提示状态
                            CmeIM.updateLocalConvShowSetting(friendId,friendList.getMsgset2(),friendList.getMsgset3());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        UiUtil.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view){
        int id=view.getId();
        if(id==R.id.rl_message_no_disturb){
            changeMessageDisturb();
        }else if(id==R.id.rl_conv_top){
            showProgress("设置中...");
            // The checkbox is not toggled here; an unchecked box asks to pin and a checked box
            // asks to unpin, and only a confirming event flips it.
            if(!cb_message_top.isChecked()){
                CmeIM.getInstance().getConversationManager().stickyConversation(friendId,"3");
            }else{
                CmeIM.getInstance().getConversationManager().unStickyConversation(friendId,"3");
            }
            // The result comes back through onUiEvent; if none arrives within 10 seconds the timer
            // reports failure.
            startDelay();
        }
    }
    /**
     * Pending 10-second timeout for a pin request; cancelled by the result event or when the
     * screen is destroyed.
     */
    Subscription subscription;
    private void startDelay() {
        subscription= Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        UiUtil.showToast("设置失败，请稍后重试");
                        hideProgress();
                    }
                });
    }
    private void changeMessageDisturb() {
        // The current state is captured before the request, so the callbacks work from the value
        // that was on screen when the row was tapped.
        final boolean isNoDisturb =cb_message_no_disturb.isChecked();
        showProgress("设置中...");
        // Sends the opposite of the current state. Example: box checked, so isNoDisturb is true
        // and the request is false; on success show-tip becomes true and the box is unchecked.
        IMHttpUtils.setFriendInfo(friendId,!isNoDisturb).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule baseModule) {
                hideProgress();
                if(baseModule.isSuccess()){
                    CmeIM.setGroupShowTip(friendId,isNoDisturb);
                    cb_message_no_disturb.setChecked(!isNoDisturb);
                }else{
                    if(!TextUtils.isEmpty(baseModule.getMessage())){
                        UiUtil.showToast(baseModule.getMessage());
                    }else{
                        UiUtil.showToast("设置失败，请重试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideProgress();
                UiUtil.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()){
            case "event_operate_conv_result":
                // A result event cancels the timeout so that the failure toast does not appear
                // after a real answer.
                if(subscription!=null){
                    subscription.unsubscribe();
                }
                hideProgress();
                if(event.getBundle()!=null){
                    OperateConvResponse.DataBodyBean dataBean= (OperateConvResponse.DataBodyBean) event.getBundle().getSerializable("dataBean");
                    if(dataBean==null){
                        return;
                    }
                    // The box is flipped only on a successful result with optType 1 or 2; the new
                    // value is stored with setGroupTop before the checkbox changes, so both get
                    // the same state.
                    if(dataBean.isStatus()){
                        if(TextUtils.equals(dataBean.getOptType(),"1")||TextUtils.equals(dataBean.getOptType(),"2")){
                            CmeIM.setGroupTop(friendId,!cb_message_top.isChecked());
                            cb_message_top.setChecked(cb_message_top.isChecked()?false:true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout so it cannot show a toast or touch the progress dialog after the
        // screen is gone.
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
