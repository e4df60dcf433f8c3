package dorletec.com.immodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.activity.ConversationActivity;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.fragment.ChatFragment;
import dorletec.com.immodule.presenter.ChatFragmentPresenter;
import intelligent.dorletec.com.host.AppHost;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app signed in through its login screen, a chat opened the way the message
 * tab opens one, and a user's touches on the chat's rows.
 */
public final class Chats {
    public final AppHost host;
    public final ConversationActivity activity;
    public final ChatFragment fragment;

    private Chats(AppHost host, ConversationActivity activity) {
        this.host = host;
        this.activity = activity;
        this.fragment = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    public static AppHost signIn(String account, String password) throws Exception {
        return SignedIn.as(account, password);
    }

    /** Opens the chat ("3" single, "5" group) as the message tab does, through the router. */
    public static Chats open(AppHost host, String type, String targetId, String name) throws Exception {
        ARouterUtils.getIMARouter().goConversationActivity(type, targetId, name, "");
        ConversationActivity activity = host.waitFor(ConversationActivity.class, 5000);
        assertNotNull(activity);
        Chats chat = new Chats(host, activity);
        chat.layout();
        return chat;
    }

    public ListView list() {
        return activity.findViewById(R.id.listView);
    }

    /** The messages the chat shows, in order. */
    public List<ChatMessageBean> messages() {
        return ((ChatFragmentPresenter) presenter()).getMessageList();
    }

    public Object presenter() {
        try {
            Field field = Class.forName("com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment").getDeclaredField("presenter");
            field.setAccessible(true);
            return field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the screen out at a phone's size, so that the list makes its rows. */
    public void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of the message at the position, laid out. */
    public View row(int position) {
        layout();
        ListView list = list();
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** A finger's quick tap on the view (the chat's rows react to touches, not clicks). */
    public static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger held on the view until the long press fires. */
    public static void longPress(View view) throws Exception {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the app until the condition holds (at most 8 s), following the screens it opens. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the app started last (not yet shown), or null. */
    public static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        return shadow.getNextStartedActivity();
    }
}
