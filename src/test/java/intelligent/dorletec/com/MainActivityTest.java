/*
 * Runs the app's main screen under Robolectric. Before each test, logIn adds a new user to
 * StandIn.store(), starts the app through AppHost, fills and submits the login form, and keeps the
 * MainActivity that follows. The tests then check the five-tab bar and a badge set by a posted
 * UIEvent, the web page of the application tab, logout after a restart that keeps the session, and
 * the handling of an image shared by another app. GalleryProvider answers the shared content URI
 * with a fixed file path, so the last test can check the path that is passed on.
 */
package intelligent.dorletec.com;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.dorletec.intelligent.loginmodule.login.SplashActivity;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.event.UIEvent;

import intelligent.dorletec.com.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppHost host;
    private MainActivity main;
    private Store.User me;

    @Before
    public void logIn() {
        // The int cast of Math.random() * 89999999 gives 0 to 89999998, so the suffix is always
        // eight digits and the number has eleven. For example, 0.5 gives 44999999 + 10000000 =
        // 54999999 and the number "13654999999". The random part keeps each run's user apart from
        // earlier ones in the store.
        me = StandIn.store().addUser("136" + (10000000 + (int) (Math.random() * 89999999)), "pass1234");
        // The nickname is set before login because the application tab's page is later expected to
        // contain it.
        me.nickName = "李雷";
        host = new AppHost();
        host.start();
        // A fresh user has no session yet, so the start is expected to end on the login screen.
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_account)).setText(me.mobile);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_password)).setText(me.password);
        // The click comes only after both fields are filled, since the form's current texts are
        // what gets submitted.
        login.findViewById(com.dorletec.intelligent.loginmodule.R.id.btn_login).performClick();
        main = host.waitFor(MainActivity.class, 20000);
        assertNotNull("the main screen opens after login", main);
    }

    /**
     * Tabs are the children of ll_tabs in display order, positions 0 to 4. A position outside that
     * range makes getChildAt return null, and callers then fail on findViewById.
     */
    private View tab(int position) {
        return ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(position);
    }

    @Test
    public void fiveTabsSwitchAndShowBadges() {
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        assertEquals(5, tabs.getChildCount());
        assertEquals("消息", ((TextView) tab(0).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals("我的", ((TextView) tab(4).findViewById(R.id.tv_tab_title)).getText().toString());
        tab(1).performClick();
        // The pause lets the fragment switch run before the fragment manager is read. The check
        // indexes the fragment list, so it relies on fragments being listed in tab order.
        host.follow(500, null);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof dorletec.com.workmodule.MyWorkFragment);
        tab(3).performClick();
        // No pause is taken here, so the current tab and the selected state must already be
        // updated when the click returns.
        assertEquals(3, main.getCurrentTab());
        assertTrue(tab(3).isSelected());
        // These keys name the tab, the count and whether a number is shown. With position 3, count
        // 2 and true, the fourth tab's badge is expected to be visible and to read "2".
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", 3);
        bundle.putInt("unReadCount", 2);
        bundle.putBoolean("isShowNumber", true);
        new UIEvent("event_update_main_tab_unread_count").setBundle(bundle).post();
        // Delivery of the posted event is given time before the badge is read.
        host.follow(200, null);
        TextView badge = tab(3).findViewById(R.id.tv_tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void theApplicationTabShowsTheIndexPageOfTheSignedInUser() {
        tab(2).performClick();
        host.follow(300, null);
        assertEquals(2, main.getCurrentTab());
        // The WebView id comes from coreuimodule's R, not the app's own R.
        WebView web = main.findViewById(com.common.coreuimodule.R.id.webView);
        String page = AppHost.page(web);
        // The page text is the assertion message, so a failure prints what the page held.
        assertTrue(page, page.contains("/H5/V_Index.do"));
        assertTrue(page, page.contains("李雷"));
    }

    @Test
    public void loggingOutReturnsToLoginAndANewStartWithSessionSkipsIt() {
        String session = CoreLib.getSession();
        // A session must exist after login; the second start depends on it.
        assertTrue(session.length() > 0);
        // The second start goes through the splash again while the session is still held.
        host.start();
        assertNotNull("a signed-in user goes from the splash to the main screen", host.waitFor(MainActivity.class, 20000));
        // Leaving the account is expected to bring back the login screen and empty the session to
        // "".
        new UIEvent("event_exit_account").post();
        assertNotNull(host.waitFor(LoginActivity.class, 20000));
        assertEquals("", CoreLib.getSession());
    }

    /** The gallery app's provider of the shared picture. */
    public static class GalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns one row in the single DATA column, whatever URI, projection or
            // selection is asked for. Any share through this provider therefore resolves to the
            // same path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/shared.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider takes no writes: insert gives null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void anImageSharedFromAnotherAppOpensTheSendChooser() {
        // The authority "gallery.example" matches the host of the content URI that is shared
        // below.
        Robolectric.buildContentProvider(GalleryProvider.class).create("gallery.example");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://gallery.example/images/1"));
        // onNewIntent is called directly, as when a share reaches the running activity.
        main.onNewIntent(share);
        // getNextStartedActivity hands back each started intent only once, so each call checks a
        // new start.
        Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("dorletec.com.immodule.activity.SingleSendChooseActivity", started.getComponent().getClassName());
        assertEquals("0", started.getStringExtra("from_type"));
        assertEquals("/sdcard/DCIM/shared.png", started.getStringExtra("from_image_path"));
        main.onNewIntent(share.setType("image/png"));
        started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("/sdcard/DCIM/shared.png", started.getStringExtra("from_image_path"));
    }
}
