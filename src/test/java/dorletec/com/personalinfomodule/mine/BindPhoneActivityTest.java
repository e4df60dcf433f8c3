/*
 * Exercises binding extra phone numbers. Setup gives the logged-in user a master phone entry equal
 * to their own mobile, opens the bound-phones screen directly and waits for it to show that number
 * as the default. requestCode opens the add screen from the title button, types a number and asks
 * for a code. The tests then either read the issued code from the store or type one that is sure
 * to differ, and check the toasts and the user's phone list.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private MeTab tab;
    private BindPhoneActivity phones;

    @Before
    public void openTheBoundPhones() {
        tab = MeTab.loggedIn();
        Store.Phone own = new Store.Phone();
        own.id = "own-" + tab.user.id;
        own.value = tab.user.mobile;
        own.ismaster = 1;
        // The user starts with exactly one phone, which the wrong-code test relies on when it
        // asserts that the list size stays 1.
        tab.user.phones.add(own);
        phones = (BindPhoneActivity) tab.host.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        tab.until(() -> tab.user.mobile.equals(MeTab.text(phones, R.id.tv_default_bind_phone)));
    }

    private AddBindPhoneActivity requestCode(String mobile) {
        phones.findViewById(R.id.iv_title_right).performClick();
        AddBindPhoneActivity add = tab.waitFor(AddBindPhoneActivity.class);
        MeTab.type(add, R.id.et_phone_num, mobile);
        add.findViewById(R.id.tv_send_verify_code).performClick();
        return add;
    }

    @Test
    public void bindsAPhoneWithACodeAndMakesItTheDefault() {
        // Replaces the first four digits of the user's mobile, so the new number differs from the
        // master one while staying tied to this account.
        String mobile = "1391" + tab.user.mobile.substring(4);
        AddBindPhoneActivity add = requestCode(mobile);
        tab.until(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.findViewById(R.id.tv_send_verify_code).isEnabled());
        MeTab.type(add, R.id.et_verify_code, StandIn.store().codes.get(mobile));
        add.findViewById(R.id.tv_save).performClick();
        tab.until(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tab.user.phones.stream().anyMatch(p -> p.value.equals(mobile)));

        BindPhoneActivity list = (BindPhoneActivity) tab.host.open(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_binded_phone);
        tab.until(() -> rows.getChildCount() == 2);
        tab.host.follow(500, null);
        assertEquals(Arrays.asList(tab.user.mobile + "默认", mobile + "设为默认"), MeTab.rows(rows));
        // The second row holds the non-default number; despite its id, this button makes that
        // number the default.
        rows.getChildAt(1).findViewById(R.id.tv_unbind).performClick();
        tab.until(() -> mobile.equals(MeTab.text(list, R.id.tv_default_bind_phone)));
        assertEquals("设置默认成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tab.user.phones.stream().anyMatch(p -> p.value.equals(mobile) && p.ismaster == 1));
    }

    @Test
    public void aBoundPhoneGetsNoCodeAndAWrongCodeBindsNothing() {
        requestCode("13800000002");
        tab.until(() -> "该手机号已被绑定!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StandIn.store().codes.containsKey("13800000002"));

        String mobile = "1392" + tab.user.mobile.substring(4);
        AddBindPhoneActivity add = requestCode(mobile);
        tab.until(() -> StandIn.store().codes.containsKey(mobile));
        // Picks whichever of two six-digit codes differs from the issued one, so the typed code is
        // wrong whatever the store generated.
        MeTab.type(add, R.id.et_verify_code, StandIn.store().codes.get(mobile).equals("000000") ? "111111" : "000000");
        add.findViewById(R.id.tv_save).performClick();
        tab.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, tab.user.phones.size());
    }
}
