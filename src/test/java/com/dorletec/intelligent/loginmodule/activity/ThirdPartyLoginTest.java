/*
 * Before the app starts, a package named com.tencent.mm is installed in Robolectric's package
 * manager so the login screen finds WeChat present. Each test sets the openid for the WeChat
 * sign-in in the system property umeng.WEIXIN.openid, then taps the WeChat button. A bound openid
 * should log straight in; an unbound one goes through the bind screen, which creates and logs in a
 * new account.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.content.pm.PackageInfo;

import com.dorletec.intelligent.loginmodule.R;
import com.zenvatra.corelib.CoreLib;

import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private AppHost host;
    private LoginActivity login;

    @Before
    public void wechatSignedIn() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installed before host.start so the package is already there when the app starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        host = new AppHost();
        host.start();
        login = host.waitFor(LoginActivity.class, 20000);
    }

    @After
    public void signOut() {
        // Cleared so the next test does not inherit this openid.
        System.clearProperty("umeng.WEIXIN.openid");
        host.close();
    }

    @Test
    public void boundAccountLogsIn() {
        // wx-zhangsan is bound to u1001, so login needs no further step.
        System.setProperty("umeng.WEIXIN.openid", "wx-zhangsan");
        login.findViewById(R.id.tv_login_wechat).performClick();
        host.until(() -> "u1001".equals(CoreLib.getCurrentUserId()));
        assertEquals("u1001", CoreLib.getCurrentUserId());
    }

    @Test
    public void unboundAccountBindsPhoneAndLogsIn() {
        // wx-new is bound to no account, so the app opens the bind screen.
        System.setProperty("umeng.WEIXIN.openid", "wx-new");
        login.findViewById(R.id.tv_login_wechat).performClick();
        BindQuickLoginActivity bind = host.waitFor(BindQuickLoginActivity.class, 20000);
        assertNotNull(bind);
        RegisterAndFindPasswordTest.type(bind, R.id.input_phone, "13900000010");
        bind.findViewById(R.id.tv_send_verify_code).performClick();
        host.follow(1500, null);
        // The code is the one the store holds for this phone after send was tapped.
        RegisterAndFindPasswordTest.type(bind, R.id.input_verify_code, StandIn.store().codes.get("13900000010"));
        ((android.widget.CheckBox) bind.findViewById(R.id.cb_protocol)).setChecked(true);
        bind.findViewById(R.id.tv_bind).performClick();
        host.follow(1500, null);
        // The store now links wx-new under wechat to a new account, whose id must be both the
        // current user and the session's owner.
        String userId = StandIn.store().byOpenId("wechat", "wx-new").id;
        assertEquals(userId, CoreLib.getCurrentUserId());
        assertEquals(userId, StandIn.store().sessions.get(CoreLib.getSession()));
    }
}
