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

    /**
     * Clears the stand-in's chats left by earlier tests: messages, conversation lists, what waits
     * for offline users, and the IM connections of apps they left signed in.
     */
    public static void freshServer() {
        standin.ChatApi.MESSAGES.clear();
        standin.StandIn.socket().conversations.clear();
        standin.StandIn.socket().freshStart();
    }

    private static AppHost running;

    /** Starts the app (a new process has no chat open) and signs in on its login screen. */
    public static AppHost signIn(String account, String password) throws Exception {
        CmeIM.chatTargetName = "";
        CmeIM.setChatTargetId("");
        running = SignedIn.as(account, password);
        return running;
    }

    /** Ends the signed-in app as its process would end: its screens close, its IM connection closes. */
    public static void quit() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** Opens the chat ("3" single, "5" group) as the message tab does, through the router. */
    public static Chats open(AppHost host, String type, String targetId, String name) throws Exception {
        ARouterUtils.getIMARouter().goConversationActivity(type, targetId, name, "");
        ConversationActivity activity = host.waitFor(ConversationActivity.class, 20000);
        assertNotNull(activity);
        Chats chat = new Chats(host, activity);
        chat.layout();
        return chat;
    }

    /** The chat screen the app opened (from a list, a profile...). */
    public static Chats open(AppHost host) {
        ConversationActivity activity = host.waitFor(ConversationActivity.class, 20000);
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

    /** The user leaves the chat with the back key. */
    public void leave() {
        activity.onBackPressed();
        host.follow(300, null);
    }

    /** The row of the message as the list shows it (scrolled to, laid out, attached). */
    public View shownRow(int position) {
        ListView list = list();
        list.setSelection(position + list.getHeaderViewsCount());
        layout();
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The message of the type last shown, waiting for it. */
    public ChatMessageBean lastOfType(int type) throws Exception {
        waitUntil(() -> lastIndexOfType(type) >= 0);
        return messages().get(lastIndexOfType(type));
    }

    public int lastIndexOfType(int type) {
        for (int i = messages().size() - 1; i >= 0; i--) {
            if (messages().get(i).getType() == type) {
                return i;
            }
        }
        return -1;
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
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The labels of the long-press menu that shows. */
    public static List<String> menu() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> labels = new java.util.ArrayList<>();
        int[] texts = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4, R.id.tv_content5};
        int[] rows = {R.id.ll_content1, R.id.ll_content2, R.id.ll_content3, R.id.ll_content4, R.id.ll_content5};
        for (int i = 0; i < texts.length; i++) {
            View row = dialog.findViewById(rows[i]);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                labels.add(((android.widget.TextView) dialog.findViewById(texts[i])).getText().toString());
            }
        }
        return labels;
    }

    /** Taps the item of the long-press menu. */
    public static void choose(String label) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int[] texts = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4, R.id.tv_content5};
        int[] rows = {R.id.ll_content1, R.id.ll_content2, R.id.ll_content3, R.id.ll_content4, R.id.ll_content5};
        for (int i = 0; i < texts.length; i++) {
            if (label.equals(((android.widget.TextView) dialog.findViewById(texts[i])).getText().toString())) {
                dialog.findViewById(rows[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The position of the last message with the content. */
    public int indexOf(String content) {
        for (int i = messages().size() - 1; i >= 0; i--) {
            if (content.equals(messages().get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the input bar's "+" panel and taps the tool with the label (拍摄, 从相册选择, 位置, 汇报...). */
    public void more(String label) {
        activity.findViewById(R.id.iv_more).performClick();
        layout();
        View pager = activity.findViewById(R.id.chatMoreViewPager);
        List<android.widget.GridView> grids = new java.util.ArrayList<>();
        collect(pager, android.widget.GridView.class, grids);
        for (android.widget.GridView grid : grids) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                if (item instanceof com.dorletec.intelligent.emojimodule.bean.MoreItem && label.equals(((com.dorletec.intelligent.emojimodule.bean.MoreItem) item).name)) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no tool " + label);
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                collect(((android.view.ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    /** Types the text in the input and taps send. */
    public void send(String text) {
        ((android.widget.EditText) activity.findViewById(R.id.chat_input_et)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    /** Runs the app until the condition holds (at most 20 s), following the screens it opens. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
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
