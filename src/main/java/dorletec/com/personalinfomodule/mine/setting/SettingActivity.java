/*
 * Main settings screen: it shows the receive-new-message switch and the cache size, and opens the
 * text-size, security, chat-setting and new-message screens or exits the account. The switch is
 * stored locally under CHECK_RECEIVER_NEW_MESSAGE each time it changes, and onGetUMengPushSetting
 * overwrites it with the server state when that arrives. The text-size screen is started for a
 * result, and a RESULT_OK from it relaunches the main activity. Exit runs in order: a confirm
 * dialog, a progress indicator, presenter exitAccount, then onExitAccountSuccess hides the
 * progress and posts an event.
 */
package dorletec.com.personalinfomodule.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.setting.bean.GetUMengSettingBean;
import dorletec.com.personalinfomodule.mine.setting.contract.SettingContract;
import dorletec.com.personalinfomodule.mine.setting.presenter.SettingPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置主界面
 */
public class SettingActivity extends MyBaseRxActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SettingContract.ISettingView{

    /**
     * Key of the receive-new-message switch, the one NewMessageTipSettingActivity and the
     * personal centre keep too.
     */
    public static final String CHECK_RECEIVER_NEW_MESSAGE = "setting_message_receiver_new_message";

    /**
     * Request code for SetTextSizeActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_SET_TEXT_SIZE = 1;

    SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance();
    private CheckBox cb_receive_new_message;
    private TextView tv_cache_size;

    protected RxPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        cb_receive_new_message = findViewById(R.id.cb_receive_new_message);
        tv_cache_size = findViewById(R.id.tv_cache_size);

        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.rl_text_size).setOnClickListener(this);
        findViewById(R.id.rl_safety).setOnClickListener(this);
        findViewById(R.id.tv_chat_setting).setOnClickListener(this);
        findViewById(R.id.rl_chat_setting).setOnClickListener(this);
        findViewById(R.id.rl_new_message_tip).setOnClickListener(this);
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);

        // The listener is attached before the initial setChecked. So when the stored value differs
        // from the box's starting state, the listener fires and writes the same value back.
        cb_receive_new_message.setOnCheckedChangeListener(this);
        cb_receive_new_message.setChecked(spUtils.get(CHECK_RECEIVER_NEW_MESSAGE, true));
    }

    @Override
    protected void initData() {
        // Measuring the cache folder walks the file system, so it runs on an io thread, and only
        // the formatted size string is delivered to the label on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String path = FileUtils.getCacheFile(true, true);
                File cacheFile = new File(path);
                subscriber.onNext(FileUtils.formatFileSize(SettingActivity.this, FileUtils.getFolderSize(cacheFile)));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String dataSize) {
                        tv_cache_size.setText(dataSize);
                    }
                });
    }

    @Override
    public void onGetUMengPushSetting(GetUMengSettingBean data) {
        // A null reply keeps the local value; otherwise the server state wins. setChecked also
        // triggers onCheckedChanged, which stores the same value before the explicit put.
        if (data != null){
            cb_receive_new_message.setChecked(data.getState());
            spUtils.put(CHECK_RECEIVER_NEW_MESSAGE, data.getState());
        }
    }

    @Override
    public void onSetUMengPushSetting(boolean isSettingSuccess) {
        // Only logs the outcome; the checkbox and the stored value stay as they are either way.
        LogUtils.i("设置结果：" + isSettingSuccess);
    }

    @Override
    public void onExitAccountSuccess() {
        // Hides the progress shown when the exit was confirmed in onClick; the posted event
        // carries the exit to whoever listens for it.
        hideProgress();
        LogUtils.i("退出成功");
        new UIEvent("event_exit_account").post();

    }

    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SetTextSizeActivity returns RESULT_OK only when the size step changed, so an unchanged
        // size leaves this screen open. On a change, the main activity is opened with a recreate
        // flag and this screen finishes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SET_TEXT_SIZE:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("recreate", true);
                    ARouterUtils.getMainARouter().goMainActivity(this, bundle);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_receive_new_message) {
            spUtils.put(CHECK_RECEIVER_NEW_MESSAGE, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
            CommonDialogUtils.showConfirmDialog(this, getString(R.string.confirm_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("exit");
                    // The progress stays up until onExitAccountSuccess hides it.
                    showProgress("退出中...");
                    ((SettingPresenter) mPresenter).exitAccount();
                }
            });
        } else if (id == R.id.rl_text_size) {
            startActivityForResult(new Intent(this, SetTextSizeActivity.class), REQUEST_CODE_SET_TEXT_SIZE);
        } else if (id == R.id.rl_safety) {
            ARouterUtils.getPersonalARouterUtils().goAccountSecurityActivity();
        } else if (id == R.id.tv_chat_setting) {
            // The label and its row both open the same chat-setting screen.
            ARouterUtils.getIMARouter().goChatSettingActivity();
        } else if (id == R.id.rl_chat_setting) {
            ARouterUtils.getIMARouter().goChatSettingActivity();
        } else if (id == R.id.rl_new_message_tip) {
            openActivity(new Intent(this, NewMessageTipSettingActivity.class));
        } else if (id == R.id.rl_clear_cache) {
            CommonDialogUtils.showConfirmDialog(this, getString(R.string.cancel), getString(R.string.confirm), "确认要清理缓存?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After deleting, the label is set to 0B directly rather than re-measured as
                    // in initData.
                    File file = new File(FileUtils.getCacheFile(true, true));
                    FileUtils.deleteDir(file);
                    tv_cache_size.setText("0B");
                }
            });
        }
    }
}
