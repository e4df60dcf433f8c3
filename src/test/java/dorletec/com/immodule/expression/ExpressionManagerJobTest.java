/*
 * Drives the sticker manager screen under Robolectric. A new user is given two unpacked sticker
 * sets, a chat's emoji panel is opened, and the panel's 设置 tab launches ExpressionManagerActivity.
 * Removing the first row must then agree in four places: the manager list, the user's entry in
 * StickerApi.OWNED, the sticker folder and cover image on disk, and the EmojiDbUtils records.
 * Reopening the panel afterwards confirms that the removed set's tab is gone and that the other
 * set keeps its stickers.
 */
package dorletec.com.immodule.expression;

import android.support.v7.widget.RecyclerView;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.Chats;
import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import emoji.EmotionLayout;
import emoji.LQREmotionKit;
import standin.StickerApi;
import standin.Store;

import static dorletec.com.immodule.expression.ExpressionStoreJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExpressionManagerJobTest {
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void aRemovedSetLeavesTheServerTheDiskTheDatabaseAndThePanel() throws Exception {
        Store.User me = SignedIn.newUser("收藏家");
        host = SignedIn.as(me);
        // Both sets are owned and unpacked before the chat opens, so the panel built afterwards
        // already lists their tabs.
        Stickers.has(me.id, "e5001");
        Stickers.has(me.id, "e5002");
        Chats chat = Chats.open(host, "3", "u1002", "李四");
        EmotionLayout panel = Stickers.panel(chat);
        assertNotNull(Stickers.tab(panel, "e5001"));

        Stickers.tab(panel, "设置").performClick();
        ExpressionManagerActivity manager = host.waitFor(ExpressionManagerActivity.class, 20000);
        assertNotNull(manager);
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        // The adapter fills asynchronously, so the titles are read only after both rows exist; row
        // 0 is e5001 and row 1 is e5002.
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小猫", text(list, 0, R.id.tv_expression_title));
        assertEquals("小狗", text(list, 1, R.id.tv_expression_title));

        // Removal completes off the click, so the wait covers the list shrinking to one row and
        // both the set record and its child records leaving the database.
        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        SignedIn.waitUntil(() -> list.getAdapter().getItemCount() == 1 && EmojiDbUtils.getExpression("e5001") == null
                && EmojiDbUtils.getChildExpressions("e5001").isEmpty());
        assertEquals("小狗", text(list, 0, R.id.tv_expression_title));
        assertFalse(StickerApi.OWNED.get(me.id).contains("e5001"));
        assertTrue(StickerApi.OWNED.get(me.id).contains("e5002"));
        // Both the unpacked folder and the cover image named after the set id must be deleted.
        assertFalse(new File(LQREmotionKit.getStickerPath(), "e5001").exists());
        assertFalse(new File(LQREmotionKit.getStickerPath(), "e5001.png").exists());
        assertNull(EmojiDbUtils.getExpression("e5001"));
        assertTrue(EmojiDbUtils.getChildExpressions("e5001").isEmpty());
        // The other set still has its three child records, which shows that removal touches only
        // one set id.
        assertEquals(3, EmojiDbUtils.getChildExpressions("e5002").size());

        // Leaving the manager and letting the host run for 500 ms before reopening the panel makes
        // the panel reflect the removal.
        manager.onBackPressed();
        host.follow(500, null);
        panel = Stickers.panel(chat);
        assertNull(Stickers.tab(panel, "e5001"));
        assertEquals(3, Stickers.stickersOf(panel, "e5002"));
    }
}
