/*
 * Covers one-to-one chat between u1001 and the friends u1002 or u1003. The cases are live delivery
 * of text with an emoji, deleting near spaces in the input, text with angle brackets, delivery
 * after a reconnect, failure and resend, paged history, and a message to a friend who deleted the
 * sender. Any second device a test opens is stored in lisi so teardown closes it. Teardown also
 * resets the RxJava hooks because one test replaces the computation scheduler.
 */
package dorletec.com.immodule.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.CmeIM;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.widget.textview.ChatTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import emoji.EmotionLayout;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.ChatApi;
import standin.StandIn;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {
    private OtherDevice lisi;

    @Before
    public void friends() {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        StandIn.store().befriend("u1001", "u1003");
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        RxJavaHooks.reset();
        if (lisi != null) {
            lisi.closeBlocking();
        }
    }

    /**
     * Returns the newest message in the chat's list; on an empty list get(-1) throws, so callers
     * check isEmpty first where nothing may have arrived yet.
     */
    private static ChatMessageBean last(Chats chat) {
        return chat.messages().get(chat.messages().size() - 1);
    }

    @Test
    public void textAndEmojiReachTheOtherUserLiveAndShowSent() throws Exception {
        lisi = OtherDevice.connect("u1002");
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");

        EditText input = chat.activity.findViewById(R.id.chat_input_et);
        input.setText("你好");
        // Opens the emoji panel and clicks the first cell of its grid; the text must then be
        // longer than the two typed characters, so something was inserted.
        chat.activity.findViewById(R.id.iv_emoji).performClick();
        GridView emojis = Chats.find(Chats.find(chat.activity.getWindow().getDecorView(), EmotionLayout.class), GridView.class);
        emojis.performItemClick(null, 0, 0);
        String typed = input.getText().toString();
        assertTrue(typed.length() > "你好".length());
        chat.activity.findViewById(R.id.tv_send).performClick();

        // The exact text, emoji included, must reach the peer within 20 s with u1001 as creator;
        // the local copy must then reach state 1 and render the same text.
        JsonObject received = lisi.await("4", typed, 20000);
        assertNotNull(received);
        assertEquals("u1001", received.get("createId").getAsString());
        Chats.waitUntil(() -> last(chat).getSendState() == 1);
        assertEquals(typed, last(chat).getContent());
        assertEquals(typed, ((ChatTextView) chat.row(chat.messages().size() - 1).findViewById(R.id.tv_text_content)).getText().toString());
    }

    @Test
    public void deleteRightAfterASpaceRemovesOneCharacterWhenNoMentionEndsThere() throws Exception {
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");
        EditText input = chat.activity.findViewById(R.id.chat_input_et);
        // With the cursor after the trailing space, one delete removes only that space.
        input.setText("明天 见 ");
        input.setSelection(input.length());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("明天 见", input.getText().toString());

        // Position 3 is between the space and the @, so delete removes the space and keeps the @
        // rather than treating it as a mention to remove.
        input.setText("明天 @");
        input.setSelection(3);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("明天@", input.getText().toString());
    }

    @Test
    public void textWithAngleBracketsShowsAsSent() throws Exception {
        lisi = OtherDevice.connect("u1002");
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");

        // Text containing <, >, && and a <b> tag must render exactly as sent, with nothing read as
        // markup.
        lisi.sendSingle("u1001", 1, "a<b && c>d，用 <b> 加粗");
        Chats.waitUntil(() -> !chat.messages().isEmpty() && last(chat).getContent().startsWith("a<b"));
        assertEquals("a<b && c>d，用 <b> 加粗", ((ChatTextView) chat.row(chat.messages().size() - 1).findViewById(R.id.tv_text_content)).getText().toString());
    }

    @Test
    public void messagesArriveLiveAndAfterReconnecting() throws Exception {
        lisi = OtherDevice.connect("u1002");
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");

        lisi.sendSingle("u1001", 1, "在吗");
        Chats.waitUntil(() -> !chat.messages().isEmpty() && "在吗".equals(last(chat).getContent()));
        assertEquals(ChatMessageBean.Direct.RECEIVE, last(chat).getDirect());

        // The peer sends while this client is offline; after the reconnect, the loop follows the
        // app in 100 ms steps for up to 20 s until that message is the newest, so its delivery
        // depends on the reconnect.
        CmeIM.disconnect();
        chat.host.follow(500, null);
        lisi.sendSingle("u1001", 1, "下线时发的");
        CmeIM.disconnectAndReconnect();
        long end = System.currentTimeMillis() + 20000;
        while (!"下线时发的".equals(last(chat).getContent()) && System.currentTimeMillis() < end) {
            chat.host.follow(100, null);
        }
        assertEquals("下线时发的", last(chat).getContent());
    }

    @Test
    public void aMessageWithoutEchoShowsFailedAndCanBeResent() throws Exception {
        lisi = OtherDevice.connect("u1002");
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");
        // Disconnecting first means the send gets no echo from the server.
        CmeIM.disconnect();
        chat.host.follow(500, null);

        // The virtual clock is installed only around the click, so timers the send schedules on
        // the computation scheduler use it, while later work runs on real schedulers again after
        // reset.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        ((EditText) chat.activity.findViewById(R.id.chat_input_et)).setText("没发出去");
        chat.activity.findViewById(R.id.tv_send).performClick();
        RxJavaHooks.reset();
        chat.host.follow(300, null);
        // Advancing 21 virtual seconds fires any such timer due within that span; the message is
        // then expected in state 2, with the resend icon visible.
        clock.advanceTimeBy(21, TimeUnit.SECONDS);
        chat.host.follow(1000, null);
        assertEquals(2, last(chat).getSendState());
        assertEquals(android.view.View.VISIBLE, chat.row(chat.messages().size() - 1).findViewById(R.id.iv_reSend).getVisibility());

        // Waits up to 20 s for the server to list u1001 as connected again, so the resend has a
        // live connection.
        long end = System.currentTimeMillis() + 20000;
        while (!standin.StandIn.socket().connectedUsers().contains("u1001") && System.currentTimeMillis() < end) {
            chat.host.follow(100, null);
        }
        // Resend asks for confirmation first; after the positive button the message must reach
        // state 1, and the peer must then get the text within 1 s.
        chat.row(chat.messages().size() - 1).findViewById(R.id.iv_reSend).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Chats.waitUntil(() -> last(chat).getSendState() == 1);
        assertNotNull(lisi.await("4", "没发出去", 1000));
        assertEquals(1, last(chat).getSendState());
    }

    @Test
    public void olderPagesLoadFromTheServersHistory() throws Exception {
        // Seeds 25 messages from u1003, dated from an hour ago, into the server history before
        // sign-in; the chat's first page holds 20 of them.
        long start = System.currentTimeMillis() - 3_600_000;
        for (int i = 1; i <= 25; i++) {
            ChatApi.Message m = new ChatApi.Message();
            m.id = "h" + i;
            m.msgGroupId = "history" + i;
            m.contentType = "1";
            m.content = "旧消息" + i;
            m.createId = "u1003";
            m.to = "u1001";
            // 旧消息3 to 旧消息8 share a millisecond, and the first page ends among them
            m.createTime = start + (i >= 3 && i <= 8 ? 8 : i) * 1000L;
            ChatApi.MESSAGES.add(m);
        }
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1003", "王五");
        Chats.waitUntil(() -> chat.messages().size() == 20);
        chat.host.follow(1000, null);
        // Times are 1 and 2 s after start, then 8 s for messages 3 to 8, then 9 to 25 s; messages
        // 9 to 25 make 17, so three of the six tied messages fill the page of 20, and its oldest
        // time is start + 8000.
        assertEquals(start + 8000L, chat.messages().get(0).getSendTime());
        assertEquals("旧消息25", last(chat).getContent());

        // Pulling down loads the older page; the full list must then hold 25 distinct contents,
        // with no duplicate across the tie, and times that never decrease.
        pullDown(chat);
        Chats.waitUntil(() -> chat.messages().size() == 25);
        assertEquals("旧消息1", chat.messages().get(0).getContent());
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < chat.messages().size(); i++) {
            shown.add(chat.messages().get(i).getContent());
            assertTrue(i == 0 || chat.messages().get(i - 1).getSendTime() <= chat.messages().get(i).getSendTime());
        }
        assertEquals(25, shown.size());
    }

    /** The finger drags the list down from its top and lets go. */
    private static void pullDown(Chats chat) {
        android.widget.ListView list = chat.list();
        // Scrolls to the top and lays out; the assertion makes sure the first visible position is
        // at or above the header rows before the drag starts.
        list.setSelection(0);
        chat.layout();
        assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
        long now = android.os.SystemClock.uptimeMillis();
        // Down at y 100, a move to y 400 after 50 ms, up after 100 ms: a 300 px downward drag at a
        // fixed x, with all three events sharing the same down time.
        list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void aMessageToSomeoneWhoDeletedYouIsNotDeliveredAndTheTipSendsAFriendRequest() throws Exception {
        // Two new users keep this test clear of the fixed accounts; the friend's device sets
        // deleted to 1 for the sender through the friend-info endpoint, and the call must report
        // success.
        Store.User me = SignedIn.newUser("小明");
        Store.User friend = SignedIn.newUser("小红");
        StandIn.store().befriend(me.id, friend.id);
        OtherDevice friendPhone = OtherDevice.connect(friend.id);
        lisi = friendPhone;
        assertTrue(friendPhone.post("/product/friend/set-friend-base-info", "friendId", me.id, "deleted", "1").get("success").getAsBoolean());
        Chats chat = Chats.open(Chats.signIn(me.mobile, me.password), "3", friend.id, "小红");

        chat.send("还在吗");
        // The send is answered by a tip of type 11 placed right after the unsent message; its row
        // shows the tip text plus an added clickable suffix, and the peer never gets the message.
        ChatMessageBean tip = chat.lastOfType(11);
        assertEquals("还在吗", chat.messages().get(chat.lastIndexOfType(11) - 1).getContent());
        TextView shown = chat.shownRow(chat.lastIndexOfType(11)).findViewById(R.id.tv_center_text);
        assertEquals(tip.getContent() + "发送朋友验证", shown.getText().toString());
        assertTrue(tip.getContent().contains("消息未送达"));
        assertNull(friendPhone.received("4", "还在吗"));

        // The first clickable span in the shown text opens the friend request dialog; the note
        // typed there must reach the friend in frames with codes 10 and 16.
        Spanned text = (Spanned) shown.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(shown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("我是小明");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(friendPhone.await("10", "我是小明", 20000));
        assertNotNull(friendPhone.await("16", "我是小明", 20000));
    }
}
