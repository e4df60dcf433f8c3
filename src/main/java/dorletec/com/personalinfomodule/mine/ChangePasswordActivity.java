/*
 * Changes the account password after checking the entered fields locally. The title-bar action
 * runs verifyAndChangePwd. It shows a toast for the first failing check, or, if every check
 * passes, shows progress and calls ChangePwdPresenter.changePwd with the old and new passwords.
 * The presenter answers through onChangeSuccess or onChangeFailed, and both hide the progress. A
 * separate link opens FindPasswordActivity.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.contract.ChangePwdContract;
import dorletec.com.personalinfomodule.mine.persenter.ChangePwdPresenter;

import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.widget.filter.MyEmojiEditText;
import com.dorletec.intelligent.loginmodule.activity.FindPasswordActivity;

public class ChangePasswordActivity extends MyBaseRxActivity implements View.OnClickListener, ChangePwdContract.IChangePwdView {


    private MyEmojiEditText input_old_pwd;
    private MyEmojiEditText input_new_pwd;
    private MyEmojiEditText input_new_pwd_2;

    @Override
    protected RxPresenter createPresenter() {
        return createChangePwdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        input_old_pwd = findViewById(R.id.et_old_psw);
        input_new_pwd = findViewById(R.id.et_new_psw);
        input_new_pwd_2 = findViewById(R.id.et_new_psw_confirm);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_forget_old_psw).setOnClickListener(this);
    }

    @Override
    public void onChangeSuccess() {
        hideProgress();
        UiUtil.showToast(R.string.change_success);
        // After a successful change, a UI event named event_exit_account is posted; this screen
        // does not finish itself.
        new UIEvent("event_exit_account").post();
    }

    @Override
    public void onChangeFailed(String failedMsg) {
        hideProgress();
        UiUtil.showToast(failedMsg);
    }

    protected ChangePwdPresenter createChangePwdPresenter() {
        return new ChangePwdPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_right) {
            //确认修改
            verifyAndChangePwd();
        } else if (id == R.id.tv_forget_old_psw) {
            //忘记旧密码
            startActivity(new Intent(this, FindPasswordActivity.class));
        }
    }

    /**
     * 验证并更新密码
     */

    private void verifyAndChangePwd() {
        // Checks run in a fixed order and stop at the first failure: old password present, new
        // password present, new password length and content, confirmation present, confirmation
        // equal.
        if (TextUtils.isEmpty(input_old_pwd.getText().toString())) {
            UiUtil.showToast(R.string.please_input_old_pwd);
        } else if (TextUtils.isEmpty(input_new_pwd.getText().toString())) {
            UiUtil.showToast(R.string.please_input_new_pwd);
        } else {
            String s = input_new_pwd.getText().toString();
            // Length must be 6 to 20 inclusive and RegularUtils.isChz must be false. Example:
            // "abc12" has 5 characters and is rejected, while "abc123" passes the length test.
            if (s.length() < 6 || s.length() > 20 || RegularUtils.isChz(s)) {
                UiUtil.showToast(getString(R.string.pwd_not_match));
            } else {
                if (TextUtils.isEmpty(input_new_pwd_2.getText().toString())) {
                    UiUtil.showToast(R.string.please_confirm_new_pwd);
                } else {
                    // Compared only after the new password has passed its own rules, so a mismatch
                    // toast always concerns an otherwise valid password.
                    if (!TextUtils.equals(input_new_pwd.getText().toString(), input_new_pwd_2.getText().toString())) {
                        UiUtil.showToast(R.string.pwd_not_equals);
                    } else {
                        //显示加载窗口
                        showProgress();
                        ((ChangePwdPresenter) mPresenter).changePwd(input_old_pwd.getText().toString(), input_new_pwd.getText().toString());
                    }
                }
            }
        }

    }
}
