/*
 * Account security menu whose only wired entry, the change-password row, opens
 * ChangePasswordActivity.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.view.View;

import dorletec.com.personalinfomodule.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

@Route(path = "/PersonalInfoModule/AccountSecurityActivity")
public class AccountSecurityActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {
        //修改登录密码
        findViewById(R.id.item_change_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // initView registers this activity as the click listener only for the change-password row,
        // so this is the one branch that can match.
        if (i == R.id.item_change_pwd) {
            Intent intents = new Intent(this, ChangePasswordActivity.class);
            startActivity(intents);
        }
    }
}
