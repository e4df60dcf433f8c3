/*
 * Screen that binds a quick-login identity to a phone number. initView wires the views and copies
 * openId, openType, nickName and portrait from the launching intent into fields. Clicks on the
 * send-code view ask the presenter for a code, and clicks on the bind text validate input and ask
 * it to bind. The presenter answers through the result and failure callbacks: they move the
 * send-code view to its success or fail state, or, after a bind succeeds, open the main activity
 * with the returned session.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.widget.InputItemView;
import com.zenvatra.coreuimodule.base.widget.SendVerifyCodeView;
import com.dorletec.intelligent.loginmodule.R;
import com.dorletec.intelligent.loginmodule.contract.BindQuickLoginContract;
import com.dorletec.intelligent.loginmodule.presenter.BindQuickLoginPresenter;

/**
 * 快捷登录绑定
 */
public class BindQuickLoginActivity extends MyBaseRxActivity<BindQuickLoginPresenter>
        implements View.OnClickListener, BindQuickLoginContract.IBindQuickLoginView {

    /**
     * Intent extra keys: a caller must put its values under these names for initView to copy them.
     */
    public static final String OPEN_ID = "openId";
    public static final String OPEN_TYPE = "openType";
    public static final String NICK_NAME = "nickName";
    public static final String PORTRAIT = "portrait";

    InputItemView phoneInput;
    InputItemView verifyCodeInput;
    SendVerifyCodeView sendVerifyCodeView;
    CheckBox protocolCheckBox;
    TextView protocolText;
    TextView privacyText;
    TextView bindText;

    /**
     * These default to "" so bindQuickLogin receives an empty string when the intent lacks an
     * extra; if an extra is present but was put as null, getStringExtra returns null and replaces
     * the default.
     */
    private String openId = "";
    private String openType = "";
    private String nickName = "";
    private String portrait = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_quick_login;
    }

    @Override
    protected void initView() {
        phoneInput = findViewById(R.id.input_phone);
        verifyCodeInput = findViewById(R.id.input_verify_code);
        sendVerifyCodeView = findViewById(R.id.tv_send_verify_code);
        protocolCheckBox = findViewById(R.id.cb_protocol);
        protocolText = findViewById(R.id.tv_protocol);
        privacyText = findViewById(R.id.tv_privacy);
        bindText = findViewById(R.id.tv_bind);
        sendVerifyCodeView.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        bindText.setOnClickListener(this);
        // Ties the phone field to the send-code view before any click can reach
        // verifyAndStartCountDown.
        sendVerifyCodeView.bindEditText(phoneInput.getEditInput());
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra(OPEN_ID)){
                openId = intent.getStringExtra(OPEN_ID);
            }
            if(intent.hasExtra(OPEN_TYPE)){
                openType = intent.getStringExtra(OPEN_TYPE);
            }
            if(intent.hasExtra(NICK_NAME)){
                nickName = intent.getStringExtra(NICK_NAME);
            }
            if(intent.hasExtra(PORTRAIT)){
                portrait = intent.getStringExtra(PORTRAIT);
            }
        }
    }

    @Override
    protected BindQuickLoginPresenter createPresenter() {
        return new BindQuickLoginPresenter();
    }

    @Override
    public void onClick(View view) {
        // The protocol and privacy texts are registered as listeners, but their IDs are filtered
        // out here, so this method does nothing for them.
        if(view.getId() != R.id.tv_protocol && view.getId() != R.id.tv_privacy){
            if(view.getId() == R.id.tv_send_verify_code){
                verifyAndStartCountDown();
            }else if(view.getId() == R.id.tv_bind) {
                doBind();
            }
        }
    }

    /**
     * The request is sent only when check() passes, with "bind" as the purpose. onSending is
     * called right after the request is issued, and a later callback moves the view to its success
     * or fail state.
     */
    private void verifyAndStartCountDown() {
        if (sendVerifyCodeView.check()) {
            mPresenter.getVerifyCode(phoneInput.getEditTextString(), "bind");
            sendVerifyCodeView.onSending();
        }
    }

    /**
     * Checks run in order: phone format, code format, then the protocol checkbox. The first
     * failure shows its toast and returns, so the presenter is called only when all three pass; a
     * valid phone with an empty code, for example, shows the code toast and never reaches the
     * checkbox check.
     */
    private void doBind() {
        String phoneString = phoneInput.getEditTextString();
        String verifyCodeString = verifyCodeInput.getEditTextString();
        if (!RegularUtils.isMobileSimple(phoneString)) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }
        if (!RegularUtils.isVerifyCode(verifyCodeString)) {
            UiUtil.showToast(getString(R.string.please_input_verification_code));
            return;
        }

        if (!protocolCheckBox.isChecked()) {
            UiUtil.showToast(getString(R.string.register_please_read_protocol));
            return;
        }

        // The argument order differs from the field order: openType and nickName come before
        // openId.
        mPresenter.bindQuickLogin(phoneString, verifyCodeString, openType, nickName, openId, portrait);
    }

    @Override
    public void onGetVerifyCodeResult(String msg) {
        UiUtil.showToast(R.string.get_success);
        sendVerifyCodeView.onSendSuccess();
    }

    @Override
    public void onGetVerifyCodeFailed(String msg) {
        hideProgress();
        UiUtil.showToast(R.string.get_fail);
        sendVerifyCodeView.onSendFail();
    }

    /**
     * The keyboard is hidden whether or not the bind succeeded. A failure always shows the generic
     * network-error toast, whatever the cause; a success passes the session to the main activity
     * under the key "session".
     */
    @Override
    public void onBindResult(boolean success, String userSession) {
        hideProgress();
        // getSystemService may return null, hence the guard before hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(phoneInput.getEditInput().getWindowToken(), 0);
        }
        if(success){
            UiUtil.showToast(R.string.login_success);
            //去登录
            Bundle bundle = new Bundle();
            bundle.putString("session", userSession);
            ARouterUtils.getMainARouter().goMainActivity(this, bundle);
        }else{
            UiUtil.showToast(R.string.net_error);
        }
    }
}
