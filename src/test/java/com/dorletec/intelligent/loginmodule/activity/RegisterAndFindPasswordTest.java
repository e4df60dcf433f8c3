/*
 * Drives registration, password recovery and login through the app's own screens, started by
 * AppHost for each test and closed after it. requestCode types a phone and taps send, then reads
 * the code StandIn's store holds for that phone. fillAndConfirm types the code and the new
 * password twice, then confirms. Each tap is followed by host.follow(1500, null) before the next
 * check.
 */
package com.dorletec.intelligent.loginmodule.activity;

import android.app.Activity;
import android.widget.EditText;

import com.dorletec.intelligent.loginmodule.R;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.coreuimodule.base.widget.InputItemView;

import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndFindPasswordTest {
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
     * Package-visible and static so ThirdPartyLoginTest can reuse it; the text goes into the
     * EditText that InputItemView exposes.
     */
    static void type(Activity screen, int inputId, String text) {
        ((InputItemView) screen.findViewById(inputId)).getEditInput().setText(text);
    }

    /**
     * Returns null when the store has no code for the phone, as for a number that is already
     * registered.
     */
    private String requestCode(Activity screen, String phone) {
        type(screen, R.id.input_phone, phone);
        screen.findViewById(R.id.tv_send_verify_code).performClick();
        host.follow(1500, null);
        return StandIn.store().codes.get(phone);
    }

    /**
     * The same password goes into both password fields.
     */
    private void fillAndConfirm(Activity screen, String code, String password) {
        type(screen, R.id.input_verify_code, code);
        type(screen, R.id.input_password, password);
        type(screen, R.id.input_password_verify, password);
        screen.findViewById(R.id.tv_confirm).performClick();
        host.follow(1500, null);
    }

    /**
     * This waits with host.follow, not host.until as LoginActivityTest does.
     */
    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        host.follow(1500, null);
    }

    @Test
    public void registerByPhoneThenLogIn() {
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = host.waitFor(RegisterActivity.class, 20000);
        assertNotNull(register);
        String code = requestCode(register, "13900000009");
        assertNotNull("the SMS gateway sent a code", code);
        fillAndConfirm(register, code, "abc12345");
        // Registration counts as done when the register screen is finishing.
        assertTrue(register.isFinishing());
        logIn("13900000009", "abc12345");
        // The current user must be the id the store gave the new account.
        assertEquals(StandIn.store().account("13900000009").id, CoreLib.getCurrentUserId());
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = host.waitFor(RegisterActivity.class, 20000);
        // 13800000002 already has an account, so no code is stored and the toast says so.
        assertNull(requestCode(register, "13800000002"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordReplacesTheOldOne() {
        login.findViewById(R.id.tv_find_password).performClick();
        FindPasswordActivity find = host.waitFor(FindPasswordActivity.class, 20000);
        String code = requestCode(find, "13800000002");
        fillAndConfirm(find, code, "newpass99");
        // Recovery returns to the login screen, so the reference is taken again from the screen
        // now open.
        login = host.waitFor(LoginActivity.class, 20000);
        // lisi's old password 654321 must now fail, leaving the session empty.
        logIn("lisi", "654321");
        assertEquals("", CoreLib.getSession());
        logIn("lisi", "newpass99");
        // The new password logs lisi in as u1002.
        assertEquals("u1002", CoreLib.getCurrentUserId());
    }
}
