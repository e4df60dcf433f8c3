/*
 * Finds another user by phone number and opens that user's profile, with shortcuts to a QR scanner
 * and to the phone contacts screen. initView wires the search key on the input, the two shortcut
 * rows, and a one-shot timer that raises the soft keyboard 500 ms after start. search queries the
 * server on the IO scheduler and acts on the reply on the main thread. onDestroy cancels the timer
 * in case the screen closes before it fires.
 */
package dorletec.com.friendmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.bean.SearchBackInfo;
import dorletec.com.friendmodule.http.FriendHttpUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.zenvatra.coreuimodule.base.zxing.ScanActivity;
import com.dorletec.intelligent.emojimodule.activity.HideSoftBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加好友
 */

@Route(path = "/FriendModule/AddFriendActivity")
public class AddFriendActivity extends HideSoftBaseActivity implements View.OnClickListener {

    MyEmojiEditText searchInput;

    private Timer keyboardTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView() {

        searchInput = findViewById(R.id.editText);
        findViewById(R.id.rl_scan).setOnClickListener(this);
        findViewById(R.id.rl_add_contract).setOnClickListener(this);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled, and any other action returns false. The
                // keyboard is hidden before validation, so an empty entry still closes it and only
                // shows a toast; returning false in that case leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String telPhone = searchInput.getText().toString().trim();
                    if(TextUtils.isEmpty(telPhone)){
                        UiUtil.showToast("请输入手机号");
                        return false;
                    }
                    search(telPhone);
                    return true;
                }

                return false;
            }
        });

        //定时打开软键盘
        keyboardTimer = new Timer();
        // The task runs once. Cancelling the Timer from inside run stops its thread after that
        // single run.
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 0);
                keyboardTimer.cancel();
            }

        }, 500);
    }

    private void search(String telPhone) {

        Observable observable = FriendHttpUtils.getUserInfo(telPhone);
        // The request runs on the IO scheduler and the reply arrives on the main thread, where the
        // toasts and navigation below run.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<SearchBackInfo>() {
            @Override
            public void onNext(SearchBackInfo backInfo) {
                // There are three outcomes: missing data means the number is unknown, the
                // signed-in user's own id is refused, and any other accId opens the friend info
                // screen through the router.
                if(backInfo.getData()!=null){
                    if(TextUtils.equals(backInfo.getData().getAccId(), CoreLib.getCurrentUserId())){
                        UiUtil.showToast("不能添加自己到通讯录");
                    }else{
                        ARouterUtils.getFriendARouter().goFriendInfoActivity(backInfo.getData().getAccId());
                    }
                }else{
                    UiUtil.showToast("用户不存在");
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so MySubscribe's own error handling still happens; the
                // message toast follows.
                super.onError(e);
                UiUtil.showToast(e.getMessage());
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_scan) {
            openActivity(new Intent(this, ScanActivity.class));
        } else if (id == R.id.rl_add_contract) {
            startActivity(new Intent(this, PhoneContractActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // The timer may already have cancelled itself; calling cancel again has no effect.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }
}
