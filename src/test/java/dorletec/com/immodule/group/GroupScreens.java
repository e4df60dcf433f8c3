package dorletec.com.immodule.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.R;
import dorletec.com.immodule.activity.ConversationActivity;
import intelligent.dorletec.com.host.AppHost;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIn;
import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the group screens: accounts and groups of a test's own on the stand-ins, the app
 * signed in, and another member's device on the IM socket.
 */
public final class GroupScreens {
    private static AppHost last;

    private GroupScreens() {
    }

    /** The app started and signed in with the account. */
    public static AppHost signIn(Store.User user) throws Exception {
        last = SignedIn.as(user);
        return last;
    }

    /**
     * Lets the app handle what the stand-in pushed to it last before the test ends: an event left
     * waiting for the main thread when Robolectric resets it would stop the event bus's deliveries
     * to the main thread for the tests that follow.
     */
    public static void settle() {
        if (last != null) {
            last.follow(1000, null);
            last = null;
        }
    }

    /** A new account with the nickname, friends of the friends given. */
    public static Store.User user(String nickName, Store.User... friends) {
        Store.User user = SignedIn.newUser(nickName);
        for (Store.User friend : friends) {
            StandIn.store().befriend(user.id, friend.id);
        }
        return user;
    }

    /** A group in the stand-in, owned by the first member. */
    public static Store.Group group(String name, Store.User... members) {
        String[] ids = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            ids[i] = members[i].id;
        }
        return SignedIn.newGroup(name, ids);
    }

    /** The screen the app shows once it has opened one of the type (at most 20 s, or the time given). */
    public static <T extends Activity> T shown(AppHost host, Class<T> type) {
        return shown(host, type, 20000);
    }

    public static <T extends Activity> T shown(AppHost host, Class<T> type, long timeoutMs) {
        T screen = host.waitFor(type, timeoutMs);
        if (screen == null) {
            throw new AssertionError("not shown: " + type.getSimpleName() + ", showing " + host.current());
        }
        return screen;
    }

    /** The group's info screen opened as the chat's title bar opens it, its details loaded. */
    public static GroupInfoActivity openInfo(AppHost host, Store.Group group) throws Exception {
        ARouterUtils.getIMARouter().goGroupInfoActivity(group.id, "");
        GroupInfoActivity info = shown(host, GroupInfoActivity.class);
        String title = "聊天信息(" + group.members.size() + ")";
        until(host, () -> texts(info.findViewById(R.id.ctv_title)).contains(title));
        return info;
    }

    /** Runs the app until the condition holds (at most 20 s). */
    public static void until(AppHost host, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            host.follow(50, null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat the app opened: the chat screen's intent, with the chat in its extras. */
    public static Intent chat(AppHost host) throws Exception {
        until(host, () -> isChat(host.current()));
        if (!isChat(host.current())) {
            throw new AssertionError("no chat opened, showing " + host.current());
        }
        return host.current().getIntent();
    }

    private static boolean isChat(Activity screen) {
        return screen instanceof ConversationActivity;
    }

    /** The row of the list at the position, the list laid out tall enough to hold it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses the confirming button of the dialog on the screen. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The texts shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Another user's device on the IM socket: it identifies itself and keeps the frames it gets. */
    public static class Device extends WebSocketClient {
        public final List<JSONObject> frames = new CopyOnWriteArrayList<>();
        private final String userId;

        public Device(String userId) throws Exception {
            super(new URI("ws://127.0.0.1:" + StandIn.SOCKET_PORT));
            this.userId = userId;
            connectBlocking();
            send("{\"cmdType\":\"1\",\"dataBody\":{\"send_id\":\"" + userId + "\"}}");
            send("{\"cmdType\":\"99\",\"dataBody\":{\"send_id\":\"" + userId + "\"}}");
        }

        /** The first chat message of the group this device got whose content holds the text (waits up to 20 s). */
        public JSONObject groupMessage(String groupId, String text) throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (JSONObject frame : frames) {
                    JSONObject body = frame.optJSONObject("dataBody");
                    if ("6".equals(frame.optString("cmdType")) && body != null && groupId.equals(body.optString("groupId"))
                            && body.optString("content").contains(text)) {
                        return body;
                    }
                }
                Thread.sleep(20);
            }
            throw new AssertionError(userId + " got no message of " + groupId + " with " + text + ": " + frames);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                frames.add(new JSONObject(message));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    public static Map<String, Object> conversationOf(String userId, String groupId) {
        for (Map<String, Object> c : StandIn.socket().conversations.get(userId)) {
            if (groupId.equals(c.get("targetId"))) {
                return c;
            }
        }
        return null;
    }
}
