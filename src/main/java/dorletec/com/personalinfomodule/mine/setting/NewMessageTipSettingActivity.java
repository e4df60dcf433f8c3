/*
 * Shows the receive-new-message switch and keeps it in step with a stored boolean under the same
 * key that SettingActivity uses. A tap does not flip the checkbox directly. Instead, onClick asks
 * the presenter to set the opposite of the current state. Only a successful onSettingResult flips
 * the box and stores the new value, so the view and the store change together once the request has
 * gone through.
 */
package dorletec.com.personalinfomodule.mine.setting;

import android.view.View;
import android.widget.CheckBox;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.setting.contract.NewMessageSettingContract;
import dorletec.com.personalinfomodule.mine.setting.presenter.NewMessageSettingPresenter;

import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class NewMessageTipSettingActivity extends MyBaseRxActivity implements View.OnClickListener,
        NewMessageSettingContract.INewMessageSettingView{

    private CheckBox cb_receive_new_message;
    private SharedPreferencesUtil spUtils;

    protected RxPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message_tip_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_receive_new_message).setOnClickListener(this);
        cb_receive_new_message = findViewById(R.id.cb_receive_new_message);

        spUtils = SharedPreferencesUtil.getInstance();
        // Reading with default true and writing the value straight back stores true on the first
        // open, when nothing is saved yet.
        changeReceiveNewMessage(spUtils.get("setting_message_receiver_new_message", true));
    }

    private void changeReceiveNewMessage(boolean receive) {
        spUtils.put("setting_message_receiver_new_message", receive);
        cb_receive_new_message.setChecked(receive);
    }

    protected NewMessageSettingPresenter createPresenter() {
        return new NewMessageSettingPresenter();
    }

    @Override
    public void onSettingResult(boolean success) {
        if (success) {
            // The box still shows the old state here, so negating it gives the value that onClick
            // requested.
            changeReceiveNewMessage(!cb_receive_new_message.isChecked());
        } else {
            UiUtil.showToast("操作失败，请重试");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_receive_new_message) {
            ((NewMessageSettingPresenter) mPresenter).setReceiveNewMessage(!cb_receive_new_message.isChecked());
        }
    }
}
