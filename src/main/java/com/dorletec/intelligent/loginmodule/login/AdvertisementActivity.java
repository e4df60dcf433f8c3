/*
 * Shows a cached full-screen advertisement image for a countdown, then moves on to login or the
 * main screen. initView reads the image path and advertisement JSON that SplashPresenter stored in
 * preferences, and leaves at once if the file, the bitmap or the parsed data is missing. Otherwise
 * a countdown labels the skip button, and when it ends or the button is tapped, nextPage routes by
 * stored credentials. Tapping the image can instead open the main screen with the advertisement's
 * jump path under "fromUrl".
 */
package com.dorletec.intelligent.loginmodule.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.dorletec.intelligent.loginmodule.R;
import com.dorletec.intelligent.loginmodule.login.bean.Advertisement;

public class AdvertisementActivity extends CommonBaseActivity implements View.OnClickListener {

    private ImageView iv_image;
    private TextView tv_next;
    /**
     * Extras from the launching intent, forwarded to the main screen; stays null when there are
     * none.
     */
    private Bundle fromBundle;
    /**
     * Created by the first initTime call; null when the advertisement is never shown, hence the
     * null checks before each cancel.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initView() {
        iv_image = findViewById(R.id.iv_image);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        if (this.getIntent() != null) {
            fromBundle = getIntent().getExtras();
        }
        String path = SharedPreferencesUtil.getInstance().get(SplashActivity.ADVERTISEMENT_LOCAL_PATH);
        // No downloaded image at the stored path: skip straight to the next screen.
        if (!BaseImageUtils.isLocalFileExist(path)) {
            nextPage();
        } else {
            String adver = SharedPreferencesUtil.getInstance().get(SplashActivity.ADVERTISEMENT);
            final Advertisement.DataBean advertisement = GsonUtils.parseJsonWithGson(adver, Advertisement.DataBean.class);
            Bitmap bitmap = BaseImageUtils.getBitmapFromSDCard(path);
            bitmap = BaseImageUtils.scaleImage(bitmap, SizeUtils.getScreenWidth(this), SizeUtils.getScreenHeight(this));
            // Both the decoded image and the parsed advertisement are needed; if either is
            // missing, the page falls back to nextPage.
            if (bitmap != null && advertisement != null) {
                iv_image.setImageBitmap(bitmap);
                initTime(advertisement.getShowTime());
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A jump type of "no" makes the image inert, so only the countdown or the
                        // skip button leave the page.
                        if (!advertisement.getJumpType().equals("no")) {
                            String name = SharedPreferencesUtil.getInstance().get("username");
                            String psd = SharedPreferencesUtil.getInstance().get("password");
                            // Without a jump path the tap is ignored and the countdown keeps
                            // running.
                            if (TextUtils.isEmpty(advertisement.getJumpPath())) {
                                return;
                            }
                            // The user counts as logged out when either stored credential is
                            // empty; the jump path is then dropped and the login screen opens.
                            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psd)) {
                                ARouterUtils.getLoginARouter().goLoginActivity();
                            } else {
                                if (fromBundle == null) {
                                    fromBundle = new Bundle();
                                }
                                // Reuses the incoming extras when present, so the main screen
                                // receives both them and the target under "fromUrl".
                                fromBundle.putString("fromUrl", advertisement.getJumpPath());
                                ARouterUtils.getMainARouter().goMainActivity(AdvertisementActivity.this, fromBundle);

                            }
                            // Cancel before finishing, otherwise onFinish would later call
                            // nextPage and open a second screen.
                            if (myCountDownTimer != null) {
                                myCountDownTimer.cancel();
                            }
                            finish();
                        }
                    }
                });
            } else {
                nextPage();
            }
        }
    }

    /**
     * The extra 50 ms matters because the first tick, fired at start, reports slightly less than
     * the total, and onTick divides by 1000: for time 3 the label starts at 3 rather than 2. A
     * repeat call restarts the existing timer with its original duration and ignores the new time.
     */
    private void initTime(int time) {
        if (myCountDownTimer == null) {
            myCountDownTimer = new MyCountDownTimer(
                    time * 1000 + 50,//倒计时时间
                    1000, tv_next);//间隔1S
        } else {
            myCountDownTimer.cancel();
        }
        myCountDownTimer.start();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Routes by the username and password stored in preferences: if either is empty the login
     * screen opens, otherwise the main screen with the forwarded extras. The page then finishes so
     * back does not return to the advertisement.
     */
    private void nextPage() {
        String name = SharedPreferencesUtil.getInstance().get("username");
        String psd = SharedPreferencesUtil.getInstance().get("password");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psd)) {
            ARouterUtils.getLoginARouter().goLoginActivity();

        } else {
            ARouterUtils.getMainARouter().goMainActivity(this, fromBundle);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from navigating after the activity is gone.
        super.onDestroy();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            if (myCountDownTimer != null) {
                myCountDownTimer.cancel();
            }
            nextPage();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class MyCountDownTimer extends CountDownTimer {
        private MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: 2050 ms remaining displays "2  跳过".
            tv_next.setText(millisUntilFinished / 1000 + "  跳过");
            LogUtils.i("时间" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // The countdown ran out without a tap, so continue as if the skip button had been
            // pressed.
            nextPage();
        }
    }
}
