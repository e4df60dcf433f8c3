/*
 * Each test starts the app through AppHost, waits up to 20000 ms for the login screen, types an
 * account and password and taps login; the host is closed after each test. Results are checked in
 * CoreLib's current user and session, in StandIn's session store and in the users its socket
 * reports as connected.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.widget.EditText;

import com.dorletec.intelligent.loginmodule.R;
import com.zenvatra.corelib.CoreLib;

import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppHost host;
    private LoginActivity login;

    @Before
    public void openLogin() {
        host = new AppHost();
        host.start();
        login = host.waitFor(LoginActivity.class, 20000);
    }

    @After
    public void quit() {
        host.close();
    }

    /**
     * Sets the fields directly and taps login; the result arrives later, so callers wait with
     * host.until.
     */
    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void accountLoginOpensSessionAndIdentifiesImClient() {
        logIn("zhangsan", "123456");
        // Waits for the socket connection, the last step checked, before reading the session.
        host.until(() -> StandIn.socket().connectedUsers().contains("u1001"));
        assertEquals("u1001", CoreLib.getCurrentUserId());
        // The session the app holds must map to the same user in the store's sessions.
        assertEquals("u1001", StandIn.store().sessions.get(CoreLib.getSession()));
        assertTrue(StandIn.socket().connectedUsers().contains("u1001"));
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() {
        logIn("zhangsan", "wrong");
        host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(host.current() instanceof LoginActivity);
        // A failed login leaves the session as an empty string.
        assertEquals("", CoreLib.getSession());
        // The toast shows the server's message.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
