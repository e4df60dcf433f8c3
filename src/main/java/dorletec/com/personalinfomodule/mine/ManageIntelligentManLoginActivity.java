/*
 * Signs in to a separate management account and opens its web page with the returned token. Saved
 * credentials from SharedPreferences prefill the two input rows. The login button validates them
 * and calls the presenter, whose onLoginSuccess starts SimpleWebActivity and finishes this screen.
 * Touch dispatch is overridden so that a tap outside the focused text field hides the soft
 * keyboard.
 */
package dorletec.com.personalinfomodule.mine;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.contract.ManageIntelligentManLoginContract;
import dorletec.com.personalinfomodule.mine.persenter.ManageIntelligentManLoginPresenter;

import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity;
import com.zenvatra.coreuimodule.base.widget.InputItemView;

public class ManageIntelligentManLoginActivity extends MyBaseRxActivity implements View.OnClickListener, ManageIntelligentManLoginContract.IView {


    private InputItemView input_account;
    private InputItemView input_password;

    @Override
    protected RxPresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_ingelligent_man_login;
    }

    @Override
    protected void initView() {
        input_account = findViewById(R.id.input_account);
        input_password = findViewById(R.id.input_password);
        findViewById(R.id.tv_login).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Missing or empty stored values leave the matching field as it is.
        String userName = SharedPreferencesUtil.getInstance().get("ingelligentUserName");
        String password = SharedPreferencesUtil.getInstance().get("IntelligentPwd");
        if (!TextUtils.isEmpty(userName)) {
            input_account.setEditTextString(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            input_password.setEditTextString(password);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            loginIntelligentMan();
        }
    }

    /**
     * 验证并登录
     */

    private void loginIntelligentMan() {
        String account = input_account.getEditTextString();
        String password = input_password.getEditTextString();
        boolean inputValid = true;
        if (TextUtils.isEmpty(account)) {
            inputValid = false;
            UiUtil.showToast(R.string.input_hint_5);
        } else if (!RegularUtils.isPasswordMatch(password)) {
            inputValid = false;
            UiUtil.showToast(R.string.input_hint_6);
        }
        if (inputValid) {
            showProgress("登录中...");
            ((ManageIntelligentManLoginPresenter)mPresenter).loginIntelligentMan(account,password);
        }

    }

    @Override
    public void onLoginSuccess(String token) {
        // The token is appended to the query string as given, with no encoding.
        SimpleWebActivity.startActivity(this,"http://platform.example/H5/V_AppCloudPlatform.do?token="+token);
        finish();
    }

    protected ManageIntelligentManLoginPresenter createLoginPresenter() {
        return new ManageIntelligentManLoginPresenter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press that starts outside the focused EditText closes the keyboard. The event is still
        // passed on, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other events go to the window first and fall back to onTouchEvent when no view consumes
        // them, so views keep receiving moves and ups.
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds. The position
     * comes from getLocationInWindow and is compared with the event's x and y using strict
     * inequalities, so a touch exactly on an edge counts as outside. Example: a field at left 40,
     * top 200, sized 300 by 60, spans x 40 to 340 and y 200 to 260. A touch at (100, 230) keeps
     * the keyboard, while one at (100, 300) hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null focus, or focus on anything other than an EditText, never hides the keyboard.
        return false;
    }
}
