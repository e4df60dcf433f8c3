/*
 * Shows an official account's profile and lets the user pin its conversation or silence its
 * alerts. The account id arrives as an intent extra set by startActivity. initView reads the id,
 * initData asks OfficialAccountDetailPresenter for the profile and seeds both checkboxes from the
 * locally stored group setting, and onGetOfficialDetail fills the views and keeps the returned
 * bean for the location row. Pinning is asynchronous: onClick sends the request and arms a
 * 10-second timeout, and onUiEvent later cancels that timeout and flips the pin checkbox only when
 * the result reports success. A second presenter, GetAreaListPresenter, turns the account's
 * address into an area name that is shown as a toast.
 */
package dorletec.com.immodule.servermessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.R;
import dorletec.com.immodule.servermessage.bean.OfficialDetailBean;
import dorletec.com.immodule.servermessage.contract.OfficialAccountDetailContract;
import dorletec.com.immodule.servermessage.presenter.OfficialAccountDetailPresenter;
import dorletec.com.immodule.socket.response.OperateConvResponse;

import com.zenvatra.corelib.db.GroupSettingTable;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficialAccountDetailActivity extends MyBaseRxActivity implements View.OnClickListener, OfficialAccountDetailContract.IOfficialAccountDetailView, GetAreaListContract.IGetAreaListView {
    /**
     * Intent extra key for the account id; startActivity writes it and initView reads it back.
     */
    public static final String OFFICIAL_ID = "official_id";


    private ImageView iv_portrait;
    private TextView tv_name;
    private TextView tv_account;
    private TextView tv_function_introduce;
    private TextView tv_account_main_body_text;
    private CheckBox cb_message_no_disturb;
    private CheckBox cb_top;
    private String official_id;
    /**
     * Profile from the last non-null detail load; it stays null until onGetOfficialDetail runs,
     * and the location row does nothing while it is null.
     */
    private OfficialDetailBean.DataBean dataBean;
    /**
     * Pending 10-second pin/unpin timeout, cancelled by the result event or by onDestroy.
     */
    Subscription delaySubscription;

    /**
     * Resolves the account's address into an area name; initView attaches this activity to it as
     * its view.
     */
    private GetAreaListPresenter getAreaListPresenter;

    public static void startActivity(Activity context, String official_id) {
        Intent intent = new Intent(context, OfficialAccountDetailActivity.class);
        intent.putExtra(OFFICIAL_ID, official_id);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_account_detail;
    }

    @Override
    protected void initView() {
        getAreaListPresenter = new GetAreaListPresenter();
        getAreaListPresenter.attachView(this);
        iv_portrait = findViewById(R.id.iv_portrait);
        tv_name = findViewById(R.id.tv_name);
        tv_account = findViewById(R.id.tv_account);
        tv_function_introduce = findViewById(R.id.tv_function_introduce);
        tv_account_main_body_text = findViewById(R.id.tv_account_main_body_text);
        cb_message_no_disturb = findViewById(R.id.cb_message_no_disturb);
        cb_top = findViewById(R.id.cb_top);
        findViewById(R.id.tv_enter_official_account).setOnClickListener(this);
        findViewById(R.id.rl_look_history).setOnClickListener(this);
        findViewById(R.id.rl_look_location).setOnClickListener(this);
        findViewById(R.id.rl_message_no_disturb).setOnClickListener(this);
        findViewById(R.id.rl_conv_top).setOnClickListener(this);

        // A missing or empty id leaves nothing to load, so the screen shows an error toast and
        // closes.
        official_id = getIntent().getStringExtra(OFFICIAL_ID);
        if (TextUtils.isEmpty(official_id)) {
            UiUtil.showToast("参数错误");
            finish();
        }

    }


    @Override
    protected OfficialAccountDetailPresenter createPresenter() {
        return new OfficialAccountDetailPresenter();
    }


    @Override
    protected void initData() {
        showProgress();
        ((OfficialAccountDetailPresenter) mPresenter).getOfficialAccountDetail(official_id);
        // Checkbox state comes from the local group setting, not from the server detail; with no
        // stored setting both boxes keep their layout defaults.
        GroupSettingTable groupSettingTable = CmeIM.getGroupSetting(official_id);
        if (groupSettingTable != null) {
            cb_top.setChecked(groupSettingTable.getIsTop());
            // A ticked do-not-disturb box means tips are off, hence the negation.
            cb_message_no_disturb.setChecked(!groupSettingTable.getIsShowTip());
        }
    }


    @Override
    public void onGetOfficialDetail(OfficialDetailBean.DataBean dataBean) {
        // A null profile leaves the views and dataBean untouched.
        if (dataBean == null) {
            return;
        }
        this.dataBean = dataBean;
        tv_name.setText(dataBean.getName());
        ImageLoaderManager.getInstance().showImage(BaseImageOptions
                .getPortraitOptions(iv_portrait, BaseImageUtils
                        .getImageUrl(dataBean.getAvatar())));
        tv_function_introduce.setText(dataBean.getIntroduce());
        tv_account_main_body_text.setText(dataBean.getBody());
    }

    @Override
    public void onGetAreaNameResult(String areaName) {
        UiUtil.showToast(areaName);
    }

    @Override
    public void onGetArea(List<AreaBean> list) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the enter row and the history row only close this screen.
        if (id == R.id.tv_enter_official_account || id == R.id.rl_look_history) {
            finish();
        } else if (id == R.id.rl_look_location) {
            // The address is passed on as an id; the resolved name comes back through
            // onGetAreaNameResult.
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getAddress())) {
                getAreaListPresenter.getAreaNameById(dataBean.getAddress());
            }
        } else if (id == R.id.rl_message_no_disturb) {
            changeMessageDisturb();
        } else if (id == R.id.rl_conv_top) {
            showProgress("设置中...");
            // The checkbox is not toggled here: an unticked box requests pinning and a ticked one
            // requests unpinning, and cb_top changes only when the result event arrives.
            if (!cb_top.isChecked()) {
                CmeIM.getInstance().getConversationManager().stickyConversation(official_id, "25");
            } else {
                CmeIM.getInstance().getConversationManager().unStickyConversation(official_id, "25");
            }
            // If no result arrives in time, the user sees a failure toast and the progress
            // indicator hides.
            startDelay();
        }
    }

    private void startDelay() {
        // The timer emits once after 10 seconds and delivers on the main thread; keeping the
        // Subscription lets onUiEvent and onDestroy cancel it.
        delaySubscription = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        UiUtil.showToast("设置失败，请稍后重试");
                        hideProgress();
                    }
                });
    }

    /**
     * Unlike pinning, this makes no server round trip. A ticked box is do-not-disturb: the tap
     * stores whether tips show through CmeIM.setGroupShowTip and flips the checkbox, the same flag
     * initData reads back.
     */
    private void changeMessageDisturb() {
        boolean isChecked = cb_message_no_disturb.isChecked();
        CmeIM.setGroupShowTip(official_id, isChecked);
        cb_message_no_disturb.setChecked(!isChecked);
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_operate_conv_result":
                // Cancelling first stops the failure toast from firing after a result has already
                // come in.
                if (delaySubscription != null) {
                    delaySubscription.unsubscribe();
                }
                hideProgress();
                Bundle bundle = uiEvent.getBundle();
                if (bundle != null) {
                    OperateConvResponse.DataBodyBean dataBodyBean = (OperateConvResponse.DataBodyBean) bundle.getSerializable("dataBean");
                    if (dataBodyBean != null && dataBodyBean.isStatus()) {
                        // On success with optType 1 or 2, the pin state is flipped both in storage
                        // and on screen. The stored value is computed from the checkbox before it
                        // is toggled, so both end up equal. A failed status leaves the checkbox as
                        // it was.
                        if (TextUtils.equals(dataBodyBean.getOptType(), "1") || TextUtils.equals(dataBodyBean.getOptType(), "2")) {
                            CmeIM.setGroupTop(official_id, !cb_top.isChecked());
                            cb_top.setChecked(!cb_top.isChecked());
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout from showing a toast or touching the progress indicator after
        // the activity is destroyed.
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
    }
}
