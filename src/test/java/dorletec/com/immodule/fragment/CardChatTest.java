/*
 * Checks sending a friend's contact card in a one-to-one chat and opening it again. Each test
 * starts on a cleared server with u1001 and u1002 as friends, and a second device connected as
 * u1002. The card flow starts through the friend router with ChatFragment's request code. Friend
 * u1003 is picked in ChooseCardActivity, and the send dialog that follows gets a note before
 * sending. The second device must receive a content-type 8 card naming u1003, as well as the note.
 * Tapping the sent card row must open FriendInfoActivity for u1003.
 */
package dorletec.com.immodule.fragment;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvatra.corelib.db.FriendList;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.friendmodule.activity.ChooseCardActivity;
import dorletec.com.friendmodule.friendinfo.FriendInfoActivity;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardChatTest {
    private OtherDevice lisi;

    @Before
    public void otherUser() throws Exception {
        // The server is cleared before the friendship is set up and the second device connects, so
        // each test starts from the same state.
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
    }

    @After
    public void close() throws Exception {
        // The app is quit first, then the call waits for the second device's connection to close.
        Chats.quit();
        lisi.closeBlocking();
    }

    @Test
    public void aFriendsCardGoesWithANoteAndOpensTheirProfile() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        // what the chat's card entry (ChatFragment onCardClick) does; the input panel shows no such entry
        ARouterUtils.getFriendARouter().goChooseCardActivity(chat.activity, ChatFragment.CHOOSE_CARD_REQUEST_CODE);
        ChooseCardActivity choose = host.waitFor(ChooseCardActivity.class, 20000);
        ListView friends = choose.findViewById(R.id.listView_friend);
        // The friend list loads asynchronously; three friends are expected before a row is picked.
        Chats.waitUntil(() -> friends.getAdapter().getCount() == 3);
        // The row for u1003 is found by friend id rather than by an assumed position in the list.
        int wangwu = 0;
        while (!"u1003".equals(((FriendList) friends.getAdapter().getItem(wangwu)).getFriendId())) {
            wangwu++;
        }
        // getView builds a fresh row for that position, and clicking its content area runs the
        // adapter's choose handling without the ListView being laid out.
        friends.getAdapter().getView(wangwu, null, friends).findViewById(R.id.ll_content).performClick();
        // The picker finishes after a choice. The 300 ms follow lets the chat show its send
        // dialog, which is then taken as the latest dialog.
        Chats.waitUntil(choose::isFinishing);
        host.follow(300, null);

        Dialog send = ShadowDialog.getLatestDialog();
        ((TextView) send.findViewById(R.id.et_leave_message)).setText("王五管采购");
        send.findViewById(R.id.tv_send).performClick();

        // The card and the note are looked up separately in what the second device received, and
        // both must be present.
        Chats.waitUntil(() -> lisi.received("4", "\"contentType\":\"8\"") != null && lisi.received("4", "王五管采购") != null);
        // The card's content field is itself a JSON string, so it is parsed a second time to read
        // accId and name.
        JsonObject card = JsonParser.parseString(lisi.received("4", "\"contentType\":\"8\"").get("content").getAsString()).getAsJsonObject();
        assertEquals("u1003", card.get("accId").getAsString());
        assertEquals("王五", card.get("name").getAsString());

        // The row is tapped only after the last type-8 message reports send state 1.
        Chats.waitUntil(() -> chat.lastOfType(8).getSendState() == 1);
        Chats.tap(chat.shownRow(chat.lastIndexOfType(8)).findViewById(R.id.rl_content));
        FriendInfoActivity profile = host.waitFor(FriendInfoActivity.class, 20000);
        assertNotNull(profile);
        assertEquals("u1003", profile.getIntent().getStringExtra("friend_id"));
        // The profile fills in asynchronously, so the test waits for the friend's name to appear
        // among its texts.
        Chats.waitUntil(() -> AppHost.texts(profile).contains("王五"));
        assertTrue(AppHost.texts(profile).contains("王五"));
    }
}
