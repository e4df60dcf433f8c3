/*
 * Checks jobs handled around the main screen and app start: the server address form and its use by
 * initLib, an advertisement fetched at one start and shown at the next, a chat push that becomes a
 * notification, loss of the network, and a sign-in from another device. Each test begins with a
 * new user logged in through the form. After each test the static AppApi.advertisement is set back
 * to null, so an advertisement set by one test does not reach the next.
 */
package intelligent.dorletec.com;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.dorletec.intelligent.loginmodule.login.AdvertisementActivity;
import com.norveto.one.push.entity.OnePushMsg;
import com.norveto.one.push.receiver.BaseOnePushReceiver;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

import dorletec.com.immodule.OtherDevice;
import intelligent.dorletec.com.host.AppHost;
import intelligent.dorletec.com.module.BaseUrlModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import standin.AppApi;
import standin.FileApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    private AppHost host;
    private MainActivity main;

    @Before
    public void logIn() {
        // The same eleven-digit random number as in MainActivityTest, here with no nickname.
        Store.User me = StandIn.store().addUser("136" + (10000000 + (int) (Math.random() * 89999999)), "pass1234");
        host = new AppHost();
        host.start();
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_account)).setText(me.mobile);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_password)).setText(me.password);
        login.findViewById(com.dorletec.intelligent.loginmodule.R.id.btn_login).performClick();
        main = host.waitFor(MainActivity.class, 20000);
    }

    @After
    public void removeAdvertisement() {
        AppApi.advertisement = null;
    }

    @Test
    public void serverUrlsAreStoredAndUsedByTheNextStart() {
        // The form is opened by its ARouter path, not by an explicit intent.
        ARouter.getInstance().build("/app/UrlSetActivity").navigation();
        UrlSetActivity urlSet = host.waitFor(UrlSetActivity.class, 20000);
        ((EditText) urlSet.findViewById(R.id.et_url_api)).setText("http://127.0.0.1:18080");
        // The first save has only the API address filled in. It must show the toast and store
        // nothing, so getFromJson stays null.
        urlSet.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入完整的服务器地址", ShadowToast.getTextOfLatestToast());
        assertNull(BaseUrlModule.getFromJson());
        ((EditText) urlSet.findViewById(R.id.et_url_h5)).setText("http://127.0.0.1:18080/h5");
        ((EditText) urlSet.findViewById(R.id.et_url_file)).setText("http://127.0.0.1:18080/files");
        ((EditText) urlSet.findViewById(R.id.et_url_socket)).setText("ws://127.0.0.1:18081");
        // With all four addresses filled in, the save goes through.
        urlSet.findViewById(R.id.tv_save).performClick();
        ((CustomApplication) RuntimeEnvironment.getApplication()).initLib();
        assertEquals("http://127.0.0.1:18080/h5", CoreLib.BASE_H5_URL);
        assertEquals("http://127.0.0.1:18080/files", CoreLib.BASE_FILE_URL);
    }

    @Test
    public void advertisementFetchedAtOneStartShowsAtTheNextAndOpensItsPage() {
        // A 20 by 20 bitmap compressed to PNG bytes serves as the advertisement image.
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> ad = new HashMap<>();
        // The display window runs from 3600000 ms, one hour, before now to one hour after, so the
        // advertisement is current at both starts.
        ad.put("beginTime", System.currentTimeMillis() - 3600000L);
        ad.put("endTime", System.currentTimeMillis() + 3600000L);
        ad.put("showTime", 3);
        ad.put("jumpType", "web");
        ad.put("jumpPath", "http://127.0.0.1:18080/H5/ad.do");
        // The value FileApi.keep returns for the PNG bytes becomes imgUrl.
        ad.put("imgUrl", FileApi.keep(png.toByteArray(), "ad.png"));
        AppApi.advertisement = ad;
        host.start();
        // The first start only fetches the advertisement. Waiting for a non-empty local path lets
        // the download finish. The assertion that follows repeats the condition, so the test fails
        // if it never became true.
        host.until(() -> SharedPreferencesUtil.getInstance().get("advertisement_local_path").toString().length() > 0);
        assertTrue(SharedPreferencesUtil.getInstance().get("advertisement_local_path").toString().length() > 0);
        host.start();
        // Only the second start, with the path already stored, is expected to show
        // AdvertisementActivity.
        AdvertisementActivity shown = host.waitFor(AdvertisementActivity.class, 20000);
        assertNotNull("the stored advertisement shows at the next start", shown);
        // With jumpType "web", tapping the image is expected to open MainActivity carrying
        // jumpPath as fromUrl.
        shown.findViewById(com.dorletec.intelligent.loginmodule.R.id.iv_image).performClick();
        MainActivity opened = host.waitFor(MainActivity.class, 20000);
        assertEquals("http://127.0.0.1:18080/H5/ad.do", opened.getIntent().getStringExtra("fromUrl"));
    }

    @Test
    public void aChatPushBecomesANotificationThatOpensTheChat() {
        // The app is put in the background before the push arrives.
        host.toBackground();
        Map<String, String> keyValue = new HashMap<>();
        // sendId "u1002" is the value expected as conversationId once the notification is opened.
        keyValue.put("parameter", "{\"msgType\":4,\"sendId\":\"u1002\",\"sendName\":\"李四\"}");
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package. The notification is later looked up
        // under 7, the first argument of OnePushMsg.
        context.sendBroadcast(new Intent(BaseOnePushReceiver.ACTION_NOTIFICATION).setPackage(context.getPackageName())
                .putExtra(BaseOnePushReceiver.EXTRA_MESSAGE, new OnePushMsg(7, "李四", "<b>你好</b>", "", keyValue)));
        host.follow(300, null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        // Opening the saved intent of the notification's PendingIntent does what tapping the
        // notification does.
        host.open(shadowOf(notification.contentIntent).getSavedIntent());
        host.follow(1000, null);
        assertEquals("u1002", host.current().getIntent().getStringExtra("conversationId"));
    }

    @Test
    public void losingTheNetworkShowsItAndDisconnectsIm() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a disconnected Wi-Fi network before the change broadcast,
        // so receivers read the lost state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.follow(300, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_net_state).getVisibility());
        // The IM connection closes on its own schedule, so the test waits for this user to leave
        // the socket's connected list and then asserts it.
        host.until(() -> !StandIn.socket().connectedUsers().contains(CoreLib.getCurrentUserId()));
        assertTrue(!StandIn.socket().connectedUsers().contains(CoreLib.getCurrentUserId()));
    }

    @Test
    public void signingInOnAnotherPhoneSendsThisOneBackToTheLoginScreen() throws Exception {
        String me = CoreLib.getCurrentUserId();
        // The other device connects only after this phone is registered, so the clash happens
        // between two live connections.
        host.until(() -> StandIn.socket().connectedUsers().contains(me));
        OtherDevice otherPhone = OtherDevice.connect(me, "other-phone-token");
        try {
            LoginActivity login = host.waitFor(LoginActivity.class, 20000);
            assertNotNull(login);
            assertEquals("你的账号已在另一台设备上登录，如非本人操作，请及时修改密码", ShadowToast.getTextOfLatestToast());
            // Being pushed out also clears the session to "".
            assertEquals("", CoreLib.getSession());
            // received("88", null) gives null for the other phone.
            assertNull(otherPhone.received("88", null));
            // Afterwards the user id appears exactly once in the connected list, one connection
            // rather than two.
            assertEquals(1, java.util.Collections.frequency(StandIn.socket().connectedUsers(), me));
        } finally {
            // Closing in finally ends the second connection even when an assertion fails.
            otherPhone.closeBlocking();
        }
    }
}
