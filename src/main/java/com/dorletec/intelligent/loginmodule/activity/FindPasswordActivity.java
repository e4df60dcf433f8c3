/*
 * Password-reset screen. A tap on the send-code view passes check(), shows progress and asks the
 * presenter whether the number exists. checkMobileResult then requests a "findPWD" code only for a
 * known number, and the send callbacks update the send-code view. A tap on the confirm text
 * validates all fields locally before calling findPwd, whose callbacks hide progress and, on
 * success, open LoginActivity. The title's right-hand text also opens LoginActivity.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.InputItemView;
import com.zenvatra.coreuimodule.base.widget.SendVerifyCodeView;
import com.dorletec.intelligent.loginmodule.R;
import com.dorletec.intelligent.loginmodule.contract.FindPasswrodContract;
import com.dorletec.intelligent.loginmodule.presenter.FindPwdPresenter;

public class FindPasswordActivity extends MyBaseRxActivity<FindPwdPresenter> implements View.OnClickListener, FindPasswrodContract.IFindPasswordView {


    TextView loginLinkText;
    InputItemView phoneInput;
    InputItemView verifyCodeInput;
    InputItemView passwordInput;
    InputItemView confirmPasswordInput;
    SendVerifyCodeView sendVerifyCodeView;
    TextView confirmText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        loginLinkText = findViewById(R.id.tv_title_right);
        phoneInput = findViewById(R.id.input_phone);
        verifyCodeInput = findViewById(R.id.input_verify_code);
        passwordInput = findViewById(R.id.input_password);
        confirmPasswordInput = findViewById(R.id.input_password_verify);
        sendVerifyCodeView = findViewById(R.id.tv_send_verify_code);
        // Ties the phone field to the send-code view before any click can reach onClick.
        sendVerifyCodeView.bindEditText(phoneInput.getEditInput());
        sendVerifyCodeView.setOnClickListener(this);
        confirmText = findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);

        //右侧登录注册
        loginLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSendVerifyCodeSuccess() {
        UiUtil.showToast(R.string.send_success);
        sendVerifyCodeView.onSendSuccess();
    }

    @Override
    public void onSendVerifyCodeFailed(String msg) {
        UiUtil.showToast(msg);
        sendVerifyCodeView.onSendFail();
    }

    /**
     * Closes the progress that verifyAndFindPassword opened before calling findPwd.
     */
    @Override
    public void onFindPwdSuccess() {
        hideProgress();
        UiUtil.showToast(R.string.change_success);
        startActivity(new Intent(this,LoginActivity.class));
    }

    @Override
    public void onFindPwdFail(String msg) {
        hideProgress();
        UiUtil.showToast(msg);
    }

    @Override
    protected FindPwdPresenter createPresenter() {
        return new FindPwdPresenter();
    }


    /**
     * Five checks run in order: phone, code, password format, confirmation format, then equality.
     * The first failure shows a toast and returns. For example, two well-formed but different
     * passwords fail only at the last check. Progress is shown only once all five pass.
     */
    private void verifyAndFindPassword() {


        if (!RegularUtils.isMobileSimple(phoneInput.getEditTextString())) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }
        if (!RegularUtils.isVerifyCode(verifyCodeInput.getEditTextString())) {
            UiUtil.showToast(getString(R.string.please_input_verification_code));
            return;
        }

        if (!RegularUtils.isPasswordMatch(passwordInput.getEditTextString())) {
            UiUtil.showToast(getString(R.string.please_input_login_pwd));
            return;
        }
        if (!RegularUtils.isPasswordMatch(confirmPasswordInput.getEditTextString())) {
            UiUtil.showToast(getString(R.string.please_confirm_login_pwd));
            return;
        }
        if (!TextUtils.equals(passwordInput.getEditTextString(), confirmPasswordInput.getEditTextString())) {
            UiUtil.showToast(getString(R.string.pwd_not_equals));
            return;
        }
        showProgress();
        mPresenter.findPwd(phoneInput.getEditTextString(),verifyCodeInput.getEditTextString(),passwordInput.getEditTextString());
    }

    /**
     * Second step of sending a code: the progress opened in onClick is closed here. For an unknown
     * number only a toast appears, and the send-code view is never set to sending.
     */
    @Override
    public void checkMobileResult(boolean isExist) {
        hideProgress();
        if (isExist) {
            mPresenter.sendVerifyCode(phoneInput.getEditTextString(),"findPWD");
            sendVerifyCodeView.onSending();
        } else {
            UiUtil.showToast("手机号不存在，请先注册");
        }
    }

    /**
     * Views are matched by comparing them with the stored references rather than by ID, so only
     * the two fields assigned in initView are handled.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(sendVerifyCodeView)) {
            if (sendVerifyCodeView.check()) {
                showProgress();
                mPresenter.checkMobile(phoneInput.getEditTextString());
            }
        } else if (v.equals(confirmText)) {
            verifyAndFindPassword();
        }
    }
}
