/*
 * Binds a new mobile number to the account in two stages, driven through AddBindPhonePresenter.
 * Sending a code first checks the number's format locally, then asks the presenter whether the
 * number is already bound. Only an unbound number leads to a code request, and a successful
 * request starts a 60-second lockout on the send button. Saving checks the number and code
 * formats, then asks the presenter to bind; success closes the screen and failure shows the
 * returned message.
 */
package dorletec.com.personalinfomodule.mine;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.contract.AddBindPhoneContract;
import dorletec.com.personalinfomodule.mine.persenter.AddBindPhonePresenter;

import com.zenvatra.corelib.utils.MyCountDownTimer;
import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

//我页面添加绑定手机
public class AddBindPhoneActivity extends MyBaseRxActivity implements AddBindPhoneContract.IBindPhoneView, View.OnClickListener {

    private EditText et_phone_num;
    private EditText et_verify_code;
    private TextView tv_send_verify_code;
    /**
     * Created anew on each successful code request and cancelled in onDestroy.
     */
    MyCountDownTimer countDownTimer;

    @Override
    protected RxPresenter createPresenter() {
        return createAddBindPhonePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bind_phone;
    }

    @Override
    protected void initView() {
        et_phone_num = findViewById(R.id.et_phone_num);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_send_verify_code = findViewById(R.id.tv_send_verify_code);
        findViewById(R.id.tv_send_verify_code).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        UiUtil.showToast(R.string.get_success);
        // 60 000 ms in total with 1000 ms ticks, so the send button counts down 60 seconds and
        // stays disabled meanwhile.
        countDownTimer = new MyCountDownTimer(60 * 1000, 1000, tv_send_verify_code);
        tv_send_verify_code.setEnabled(false);
        countDownTimer.start();//开始倒计时
    }

    @Override
    public void onGetVerifyCodeFailed() {
        // Takes the button out of its sending state so the user can retry.
        tv_send_verify_code.setEnabled(true);
        tv_send_verify_code.setText(R.string.send_verification_code);
    }

    @Override
    public void onBindSuccess() {
        UiUtil.showToast(R.string.bind_success);
        finish();//退出绑定页面
    }

    /**
     * @param isBound true 表示该手机号已绑定
     */
    @Override
    public void onCheckResult(boolean isBound) {
        // Clears any progress indicator before acting on the result.
        hideProgress();
        if (isBound) {
            //该手机号已绑定
            UiUtil.showToast("该手机号已被绑定!");
        } else {
            //该手机号未绑定
            //发送验证码
            ((AddBindPhonePresenter) mPresenter).getVerifyCode(et_phone_num.getText().toString().trim(), "bindMobile");
            // The button stays disabled and shows the sending text until onGetVerifyCodeSuccess or
            // onGetVerifyCodeFailed settles the request; bindMobile is the purpose string sent
            // with the code request.
            tv_send_verify_code.setEnabled(false);
            tv_send_verify_code.setText(R.string.sending);
        }
    }

    @Override
    public void onBindFailed(String msg) {
        UiUtil.showToast(msg);
    }

    protected AddBindPhonePresenter createAddBindPhonePresenter() {
        return new AddBindPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_send_verify_code) {
            verifyAndStartCountDown();
        } else if (i == R.id.tv_save) {
            bindPhone();
        }
    }

    /**
     * 检查校验手机号是否正确
     * 是否绑定
     */
    private void verifyAndStartCountDown() {
        String phoneNumStr = et_phone_num.getText().toString().trim();
        // An invalid number stops here, so the presenter is never called and the button state is
        // unchanged.
        if (!RegularUtils.isMobileSimple(phoneNumStr)) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else {
            ((AddBindPhonePresenter) mPresenter).checkPhoneIsBind(et_phone_num.getText().toString().trim());
        }
    }


    /**
     * 绑定手机号
     */
    private void bindPhone() {
        String phoneNum = et_phone_num.getText().toString().trim();
        String verifyCodeStr = et_verify_code.getText().toString().trim();
        // The checks run phone first, then code, so only the first failing check is reported.
        if (!RegularUtils.isMobileSimple(phoneNum)) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else if (!RegularUtils.isVerifyCode(verifyCodeStr)) {
            //验证码格式
            UiUtil.showToast(getString(R.string.please_input_verification_code));
        } else {
            ((AddBindPhonePresenter) mPresenter).bindPhone(phoneNum, verifyCodeStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks against the button after the screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard on leaving the screen, using the phone field's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(et_phone_num.getWindowToken(), 0);

    }


}
