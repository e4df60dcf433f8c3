/*
 * Registers by phone in two presenter round trips. Send-code first passes
 * SendVerifyCodeView.check, then asks the presenter whether the phone already has an account.
 * checkMobileResult either warns or requests a "register" code and puts the button into its
 * sending state, and the code callbacks then report success or failure to it. Confirm validates
 * phone, code, password and the repeated password in that order, then sends phone, code and
 * password to the presenter. Success finishes the screen and failure hides progress and shows the
 * message.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.InputItemView;
import com.zenvatra.coreuimodule.base.widget.SendVerifyCodeView;
import com.dorletec.intelligent.loginmodule.R;
import com.dorletec.intelligent.loginmodule.contract.RegisterContract;
import com.dorletec.intelligent.loginmodule.presenter.RegisterPresenter;

/**
 * 手机号注册: a phone that has no account yet gets a code; phone, code and password make the
 * account, which then logs in on the login screen.
 */
@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends MyBaseRxActivity<RegisterPresenter> implements RegisterContract.RegisterView, View.OnClickListener {
    private InputItemView phoneInput;
    private InputItemView verifyCodeInput;
    private InputItemView passwordInput;
    private InputItemView confirmPasswordInput;
    private SendVerifyCodeView sendVerifyCodeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {
        phoneInput = findViewById(R.id.input_phone);
        verifyCodeInput = findViewById(R.id.input_verify_code);
        passwordInput = findViewById(R.id.input_password);
        confirmPasswordInput = findViewById(R.id.input_password_verify);
        sendVerifyCodeView = findViewById(R.id.tv_send_verify_code);
        // The send-code view is given the phone field's EditText before any tap can reach onClick.
        sendVerifyCodeView.bindEditText(phoneInput.getEditInput());
        sendVerifyCodeView.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_verify_code) {
            // When check fails, no progress is shown and the presenter is not called.
            if (sendVerifyCodeView.check()) {
                showProgress();
                mPresenter.checkMobile(phoneInput.getEditTextString());
            }
        } else if (v.getId() == R.id.tv_confirm) {
            register();
        }
    }

    private void register() {
        // The checks stop at the first failure, so each tap shows at most one toast.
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
        // TextUtils.equals also treats two null strings as equal.
        if (!TextUtils.equals(passwordInput.getEditTextString(), confirmPasswordInput.getEditTextString())) {
            UiUtil.showToast(getString(R.string.pwd_not_equals));
            return;
        }
        showProgress();
        mPresenter.registerByPhone(phoneInput.getEditTextString(), verifyCodeInput.getEditTextString(), passwordInput.getEditTextString());
    }

    @Override
    public void checkMobileResult(boolean isExist, String codeMessage) {
        // An existing account ends the flow here with a toast, and the send button is not told
        // anything.
        if (isExist) {
            UiUtil.showToast(getString(R.string.phone_registered));
        } else {
            // "register" is sent as the operation id, and onSending runs as soon as the request is
            // made, before any reply.
            mPresenter.getVerifyCode(phoneInput.getEditTextString(), "register");
            sendVerifyCodeView.onSending();
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        UiUtil.showToast(R.string.send_success);
        sendVerifyCodeView.onSendSuccess();
    }

    @Override
    public void onGetVerifyCodeFailed(String message) {
        // The presenter's message is shown unchanged, then the button is told the send failed.
        UiUtil.showToast(message);
        sendVerifyCodeView.onSendFail();
    }

    @Override
    public void onRegisterSuccess() {
        UiUtil.showToast(R.string.register_success);
        // Finishing closes this screen and passes nothing back to the caller.
        finish();
    }

    @Override
    public void onRegisterFailed(String msg) {
        hideProgress();
        UiUtil.showToast(msg);
    }
}
