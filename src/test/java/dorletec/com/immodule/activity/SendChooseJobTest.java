/*
 * Covers the screen for picking a recent chat to send to, reached in three ways: forwarding a chat
 * message, sharing a picture into the app's main screen, and sending a contact card with a note.
 * Each test signs in with recent chats from two befriended users, and chooseBySearch filters the
 * list down to the one row for u1003, taps it and sends from the dialog. The test then checks what
 * the u1003 device received. Storage permissions are granted before each test. PhoneMedia answers
 * media store queries with one row holding the shared file's path.
 */
package dorletec.com.immodule.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvatra.corelib.utils.router.ARouterUtils;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.Pictures;
import dorletec.com.immodule.R;
import intelligent.dorletec.com.MainActivity;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.FileApi;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendChooseJobTest {
    private OtherDevice lisi;
    private OtherDevice wangwu;

    @Before
    public void twoFriends() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        StandIn.store().befriend("u1001", "u1003");
        lisi = OtherDevice.connect("u1002");
        wangwu = OtherDevice.connect("u1003");
        // Read and write storage permissions are granted up front, so reading the shared picture
        // file is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
        wangwu.closeBlocking();
    }

    /** Signs zhangsan in with chats with 李四 and 王五 among the recent ones. */
    private AppHost withTwoChats() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        lisi.sendSingle("u1001", 1, "早");
        wangwu.sendSingle("u1001", 1, "在吗");
        // Waits until at least two conversations are known, so the chooser has both chats to list.
        Chats.waitUntil(() -> dorletec.com.immodule.CmeIM.getGroupAndSingleConversation().size() >= 2);
        return host;
    }

    /** Picks the recent chat the search finds, and sends in the dialog that asks. */
    private static void chooseBySearch(SingleSendChooseActivity chooser, String search) throws Exception {
        RecyclerView chats = chooser.findViewById(R.id.rv_near_chat);
        // Requiring two rows before typing shows that the search, not an empty list, narrows the
        // result to one.
        Chats.waitUntil(() -> chats.getAdapter().getItemCount() >= 2);
        ((EditText) chooser.findViewById(R.id.et_search)).setText(search);
        // Needs one adapter item and one laid-out child, so getChildAt(0) is the filtered row.
        Chats.waitUntil(() -> chats.getAdapter().getItemCount() == 1 && chats.getChildCount() == 1);
        assertEquals("王五", ((TextView) chats.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        chats.getChildAt(0).performClick();
        // The tap opens a send dialog, which is taken as the latest dialog shown.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aMessageIsForwardedToAChatFoundBySearch() throws Exception {
        AppHost host = withTwoChats();
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        chat.send("周五下午三点开会");
        // Waits until the sent message's state reaches 1 before long-pressing it to forward.
        Chats.waitUntil(() -> chat.messages().get(chat.messages().size() - 1).getSendState() == 1);

        // The long press goes on the message's content area, which brings up the menu holding the
        // forward choice.
        Chats.longPress(chat.row(chat.indexOf("周五下午三点开会")).findViewById(R.id.rl_content));
        Chats.choose("转发");
        SingleSendChooseActivity chooser = host.waitFor(SingleSendChooseActivity.class, 20000);
        chooseBySearch(chooser, "ww");

        // Polls until the u1003 device has received the forwarded text in a message of type 4.
        Chats.waitUntil(() -> wangwu.received("4", "周五下午三点开会") != null);
        assertNotNull(wangwu.received("4", "周五下午三点开会"));
    }

    @Test
    public void aPictureSharedFromAnotherAppIsSentToTheChosenChat() throws Exception {
        // Writes a real 240 by 160 PNG into the public pictures directory, so the path that
        // PhoneMedia reports points at an existing file.
        File picture = Pictures.write(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "whiteboard.png", Pictures.png(240, 160, 0x88AA22));
        PhoneMedia.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        // Only the chats matter here; the host this returns is not kept.
        withTwoChats();

        // the gallery's share sheet: "send to" this app, whose main screen takes image shares
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/42"));
        // Addresses the main activity by class name, as the share target the app receives.
        share.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // Ends the signed-in host before a new AppHost is opened with the share intent as its
        // first screen.
        Chats.quit();
        AppHost host = new AppHost();
        host.open(share);
        SingleSendChooseActivity chooser = host.waitFor(SingleSendChooseActivity.class, 20000);
        chooseBySearch(chooser, "王");

        // Finds the received message whose text contains contentType 2. Its content is parsed as a
        // JSON array, the first element's id is taken, and FileApi must hold a file under that id.
        Chats.waitUntil(() -> wangwu.received("4", "\"contentType\":\"2\"") != null);
        String content = wangwu.received("4", "\"contentType\":\"2\"").get("content").getAsString();
        String id = com.google.gson.JsonParser.parseString(content).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        assertNotNull(FileApi.file(id));
        host.close();
    }

    @Test
    public void aCardIsSentToTheChosenChatWithANote() throws Exception {
        AppHost host = withTwoChats();
        JsonObject card = new JsonObject();
        card.addProperty("accId", "u1002");
        card.addProperty("name", "李四");

        // what a profile's "send card" does (nothing in the app calls this route yet)
        ARouterUtils.getIMARouter().goSingleSendChooseActivity(null, SingleSendChooseActivity.TYPE_SEND_CARD, card.toString(), "李四");
        SingleSendChooseActivity chooser = host.waitFor(SingleSendChooseActivity.class, 20000);
        RecyclerView chats = chooser.findViewById(R.id.rv_near_chat);
        ((EditText) chooser.findViewById(R.id.et_search)).setText("wangwu");
        Chats.waitUntil(() -> chats.getAdapter().getItemCount() == 1 && chats.getChildCount() == 1);
        chats.getChildAt(0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.et_leave_message)).setText("李四是设计师");
        ask.findViewById(R.id.tv_send).performClick();

        // The u1003 device must receive a message containing contentType 8 and a message
        // containing the note.
        Chats.waitUntil(() -> wangwu.received("4", "\"contentType\":\"8\"") != null && wangwu.received("4", "李四是设计师") != null);
        // The card's content must arrive as the exact JSON string that was passed to the router.
        assertEquals(card.toString(), wangwu.received("4", "\"contentType\":\"8\"").get("content").getAsString());
    }

    /** The phone's media store: the shared picture's row. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * Static, so the test can set it before Robolectric creates the provider; every query
         * returns this value.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query gets one row with only the DATA column holding path, whatever its uri,
            // projection, selection or sort. A null path gives a row whose value is null.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Reports image/png for every uri.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
