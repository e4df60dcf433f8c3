package dorletec.com.friendmodule;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;
import com.zenvatra.corelib.CoreLib;

import intelligent.dorletec.com.host.AppHost;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app started and signed in through its login screen against the stand-in
 * servers, and another user's device talking to the stand-in.
 */
public final class SignedIn {

    private SignedIn() {
    }

    private static int next;

    /** A new account on the stand-in (password "pw123456"), so a test starts from its own data. */
    public static standin.Store.User newUser(String nickName) {
        return newUser(nickName, String.format("1370%07d", (System.nanoTime() / 1000 + next++) % 10000000));
    }

    public static standin.Store.User newUser(String nickName, String mobile) {
        standin.Store.User user = StandIn.store().addUser(mobile, "pw123456");
        user.nickName = nickName;
        return user;
    }

    public static AppHost as(standin.Store.User user) throws Exception {
        return as(user.mobile, user.password);
    }

    /** A new group of the members. */
    public static standin.Store.Group newGroup(String name, String... members) {
        standin.Store.Group group = new standin.Store.Group();
        group.id = "g" + System.nanoTime();
        group.name = name;
        group.ownerId = members[0];
        group.members.addAll(java.util.Arrays.asList(members));
        StandIn.store().groups.add(group);
        return group;
    }

    /** Starts the app and signs in with the account on the login screen. */
    public static AppHost as(String account, String password) throws Exception {
        AppHost host = new AppHost();
        host.start();
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_account)).setText(account);
        ((EditText) login.findViewById(com.dorletec.intelligent.loginmodule.R.id.et_password)).setText(password);
        login.findViewById(com.dorletec.intelligent.loginmodule.R.id.btn_login).performClick();
        final String userId = StandIn.store().account(account).id;
        long end = System.currentTimeMillis() + 20000;
        while (!(userId.equals(CoreLib.getCurrentUserId()) && StandIn.socket().connectedUsers().contains(userId)) && System.currentTimeMillis() < end) {
            host.follow(100, null);
        }
        assertEquals(userId, CoreLib.getCurrentUserId());
        assertTrue(StandIn.socket().connectedUsers().contains(userId));
        return host;
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // the clock moves on too, so that lists lay out the rows that changed
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text and presses the keyboard's search key. */
    public static void search(EditText field, String text) {
        field.requestFocus();
        shadowOf((android.app.Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Another user's device calling the API server with that user's own session. */
    public static String callAs(String userId, String path, String... params) throws IOException {
        StringBuilder url = new StringBuilder("http://127.0.0.1:" + StandIn.HTTP_PORT + "/cme-sso-app" + path
                + "?userId=" + userId + "&token=" + StandIn.store().openSession(StandIn.store().user(userId)));
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection(java.net.Proxy.NO_PROXY);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
