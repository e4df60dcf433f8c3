/*
 * Drives downloading a sticker set from the store screen and checks each place the download must
 * reach. A new user with no sets opens a chat, and the panel's "+" tab opens
 * ExpressionStoreActivity. The first row's download button is clicked. The test then waits for the
 * row to read 已下载 and become disabled, and for the set to enter StickerApi.OWNED. It checks that
 * the zip is unpacked into the sticker path with its cover image and no temp_ folder left, and
 * that EmojiDbUtils holds the set with two children. Back in the panel, the new tab offers two
 * stickers, and tapping the first sends a content-type 14 message.
 */
package dorletec.com.immodule.expression;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import emoji.EmotionLayout;
import emoji.LQREmotionKit;
import standin.ChatApi;
import standin.StandIn;
import standin.StickerApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpressionStoreJobTest {
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    /**
     * Measures and lays the list out at 1080x1920 so that the RecyclerView creates child views for
     * its rows before one is read. row is a child index, so it reaches only rows that fit in that
     * area; ExpressionManagerJobTest reuses this helper.
     */
    static String text(RecyclerView list, int row, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aSetDownloadedFromTheStoreIsUnpackedRecordedToldAndOfferedInThePanel() throws Exception {
        // The write-storage permission is granted before anything is downloaded to the sticker
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User me = SignedIn.newUser("表情迷");
        StandIn.store().befriend(me.id, "u1002");
        host = SignedIn.as(me);
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        EmotionLayout panel = Stickers.panel(chat);
        // The fresh user has no e5001 tab yet; the end of the test expects one.
        assertNull(Stickers.tab(panel, "e5001"));

        Stickers.tab(panel, "+").performClick();
        ExpressionStoreActivity store = host.waitFor(ExpressionStoreActivity.class, 20000);
        assertNotNull(store);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小猫", text(list, 0, R.id.tv_expression_title));
        assertEquals("一组小猫表情", text(list, 0, R.id.tv_expression_desc));
        assertEquals("下载", text(list, 0, R.id.tv_download));

        // The row updates after the click completes, so the wait checks both the new label and
        // that the button is still visible.
        list.getChildAt(0).findViewById(R.id.tv_download).performClick();
        SignedIn.waitUntil(() -> "已下载".equals(text(list, 0, R.id.tv_download))
                && list.getChildAt(0).findViewById(R.id.tv_download).getVisibility() == View.VISIBLE);
        assertEquals("已下载", text(list, 0, R.id.tv_download));
        // A downloaded set's button is disabled, while row 1 still offers 下载, because only the
        // clicked set changed.
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_download).isEnabled());
        assertEquals("下载", text(list, 1, R.id.tv_download));
        // OWNED is keyed by user id, and getOrDefault keeps the poll from failing before this user
        // has any entry.
        SignedIn.waitUntil(() -> StickerApi.OWNED.getOrDefault(me.id, java.util.Collections.emptySet()).contains("e5001"));
        assertTrue(StickerApi.OWNED.get(me.id).contains("e5001"));
        File folder = new File(LQREmotionKit.getStickerPath(), "e5001");
        assertTrue(new File(folder, "e5001a.gif").isFile());
        assertTrue(new File(folder, "e5001b.gif").isFile());
        assertTrue(new File(LQREmotionKit.getStickerPath(), "e5001.png").isFile());
        // The temporary extraction folder must be gone once unpacking has finished.
        assertFalse(new File(LQREmotionKit.getStickerPath(), "temp_e5001").exists());
        assertEquals("admin", EmojiDbUtils.getExpression("e5001").getPid());
        assertEquals(2, EmojiDbUtils.getChildExpressions("e5001").size());

        store.onBackPressed();
        host.follow(500, null);
        panel = Stickers.panel(chat);
        assertNotNull(Stickers.tab(panel, "e5001"));
        // stickersOf clicks the set's tab and counts the grid, which should match the two recorded
        // child expressions.
        assertEquals(2, Stickers.stickersOf(panel, "e5001"));
        // Clicking grid position 0 sends the first sticker; the wait takes the newest entry in
        // ChatApi.MESSAGES and expects it to name e5001a.
        Chats.find(panel, GridView.class).performItemClick(null, 0, 0);
        SignedIn.waitUntil(() -> !ChatApi.MESSAGES.isEmpty() && ChatApi.MESSAGES.get(ChatApi.MESSAGES.size() - 1).content.contains("e5001a"));
        ChatApi.Message sent = ChatApi.MESSAGES.get(ChatApi.MESSAGES.size() - 1);
        // Besides the content type, the sent message must carry the signed-in user as creator and
        // the sticker's text in its content.
        assertEquals("14", sent.contentType);
        assertEquals(me.id, sent.createId);
        assertTrue(sent.content.contains("开心"));
    }
}
