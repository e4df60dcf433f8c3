/*
 * Login screen whose clicks go to a LoginPresenter built with this activity as its view. The
 * account button shows progress and passes the trimmed account and the untrimmed password. The
 * three social buttons pass this activity and the UMShareAPI instance to the presenter. Register
 * and find-password only open other screens. The presenter answers through onLogin, which routes
 * to the main screen, or onFail, which shows the message.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.dorletec.intelligent.loginmodule.R;
import com.dorletec.intelligent.loginmodule.contract.LoginContract;
import com.dorletec.intelligent.loginmodule.presenter.LoginPresenter;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录界面: account and password, or a WeChat, QQ or Weibo account; the ways to register and to
 * set a new password.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends MyBaseRxActivity<LoginPresenter> implements LoginContract.LoginView, View.OnClickListener {
    /**
     * Read only when the login button is tapped.
     */
    private EditText et_account;
    private EditText et_password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        // Every clickable view shares onClick, which branches on the view id.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_find_password).setOnClickListener(this);
        findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            showProgress();
            // Only the account is trimmed, so spaces in the password are kept as typed.
            mPresenter.loginByAccount(et_account.getText().toString().trim(), et_password.getText().toString());
        } else if (id == R.id.tv_register) {
            ARouterUtils.getLoginARouter().goRegisterActivity();
        } else if (id == R.id.tv_find_password) {
            startActivity(new Intent(this, FindPasswordActivity.class));
        } else if (id == R.id.tv_login_wechat) {
            mPresenter.loginByWechat(this, UMShareAPI.get(this));
        } else if (id == R.id.tv_login_qq) {
            mPresenter.loginByQQ(this, UMShareAPI.get(this));
        } else if (id == R.id.tv_login_weibo) {
            mPresenter.loginByWeibo(this, UMShareAPI.get(this));
        }
    }

    @Override
    public void onLogin() {
        ARouterUtils.getMainARouter().goMainActivity(this, null);
    }

    @Override
    public void onFail(String msg) {
        showError(msg);
    }
}
