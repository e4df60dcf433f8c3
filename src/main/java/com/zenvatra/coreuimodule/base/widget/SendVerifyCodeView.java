/*
 * A TextView that acts as a "send verification code" button with three states: idle, sending, and
 * counting down. Callers first call check(), which refuses while busy and checks the bound phone
 * field. Then they report progress through onSending, onSendSuccess or onSendFail. A successful
 * send starts a 60-second CountDownTimer that updates the label every second and unlocks the
 * button when it ends. The timer is cancelled on every state change and when the view is detached,
 * so only one timer runs at a time.
 */
package com.zenvatra.coreuimodule.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvatra.corelib.utils.RegularUtils;
import com.zenvatra.corelib.utils.UiUtil;

/**
 * 发送验证码按钮：check() 校验绑定的手机号输入框，onSending() 后不可点，
 * onSendSuccess() 开始 60 秒倒计时，onSendFail() 恢复可点。
 */
public class SendVerifyCodeView extends TextView {
    /**
     * The length of the countdown: 60,000 ms, shown as 60 seconds.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    /**
     * The label from the layout, or the default label, shown before the first send and restored
     * after a failed send.
     */
    private final CharSequence idleText;
    private EditText phoneEditText;
    private CountDownTimer countDownTimer;
    /** 发送中或倒计时中 */
    private boolean busy;

    public SendVerifyCodeView(Context context) {
        this(context, null);
    }

    public SendVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SendVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An empty text in the layout falls back to the built-in label.
        idleText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText();
        setText(idleText);
    }

    /**
     * 绑定手机号输入框
     */
    public void bindEditText(EditText editText) {
        this.phoneEditText = editText;
    }

    /**
     * 可以发送时返回 true：不在发送/倒计时中，且绑定的手机号格式正确（不正确时提示）
     */
    public boolean check() {
        // busy covers both sending and counting down, so repeated taps cannot start a second send.
        if (busy) {
            return false;
        }
        // With no bound field, the phone check is skipped and only the busy state decides; the
        // number is trimmed before validation.
        if (phoneEditText != null && !RegularUtils.isMobileSimple(phoneEditText.getText().toString().trim())) {
            UiUtil.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public void onSending() {
        // Stops any earlier countdown so two timers never update the label at the same time.
        cancelCountDown();
        busy = true;
        setEnabled(false);
        setText("发送中...");
    }

    public void onSendSuccess() {
        cancelCountDown();
        busy = true;
        setEnabled(false);
        // A one-second interval; the timer holds the only reference that cancelCountDown can stop.
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up to whole seconds: 59,400 ms left shows 60 and 58,990 ms shows 59, so
                // the label never shows 0 before onFinish.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Cleared first so a later cancelCountDown does not act on a timer that has
                // already finished.
                countDownTimer = null;
                reset("重新获取");
            }
        };
        // Shows 60 seconds right away, without waiting for the first tick.
        setText(COUNT_DOWN_MILLIS / 1000 + "秒后重新获取");
        countDownTimer.start();
    }

    public void onSendFail() {
        cancelCountDown();
        // Goes back to the original idle label, while a finished countdown shows the "get again"
        // label instead.
        reset(idleText);
    }

    private void reset(CharSequence text) {
        busy = false;
        setEnabled(true);
        setText(text);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking once the view leaves the window, so the timer no longer updates a detached
        // view.
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
