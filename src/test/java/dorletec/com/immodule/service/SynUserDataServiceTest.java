/*
 * Checks that starting SynUserDataService reconciles the user's sticker sets in the local emoji
 * database with the server side. Before the service starts, the user has e5001 through
 * Stickers.has, the server's owned list also gains e5002, and a set e5099 that is not in that list
 * is saved locally only. After the sync, the new set must be stored with its files, e5001 must be
 * untouched, and e5099 must be gone. The second test has nothing new to fetch and shows that
 * removal still happens.
 */
package dorletec.com.immodule.service;

import android.app.Application;
import android.content.Intent;

import dorletec.com.friendmodule.SignedIn;
import dorletec.com.immodule.expression.Stickers;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import emoji.LQREmotionKit;
import standin.StickerApi;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SynUserDataServiceTest {
    private AppHost host;

    @After
    public void close() {
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void aSyncFetchesTheUsersNewSetsKeepsTheSavedOnesAndDropsTheRemovedOnes() throws Exception {
        Store.User me = SignedIn.newUser("同步用户");
        host = SignedIn.as(me);
        Stickers.has(me.id, "e5001");
        // Added only to the server's owned list and not saved locally, which makes e5002 a set the
        // sync has to fetch.
        StickerApi.OWNED.get(me.id).add("e5002");
        ExpressionGroupBean removed = new ExpressionGroupBean();
        removed.setId("e5099");
        // The set row uses pid admin and the child row uses the set's id as its pid, so the sync
        // must drop both the set and the row under it.
        removed.setPid("admin");
        ExpressionGroupBean removedSticker = new ExpressionGroupBean();
        removedSticker.setId("e5099a");
        removedSticker.setPid("e5099");
        EmojiDbUtils.saveExpressions(Arrays.asList(removed, removedSticker));

        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, SynUserDataService.class));
        // Lets the started service run briefly before the polling below begins.
        host.follow(200, null);
        // Waits on all three outcomes together, as the download and the deletion may finish in
        // either order.
        SignedIn.waitUntil(() -> EmojiDbUtils.getChildExpressions("e5002").size() == 3 && EmojiDbUtils.getExpression("e5099") == null
                && EmojiDbUtils.getExpression("e5099a") == null);

        assertEquals(3, EmojiDbUtils.getChildExpressions("e5002").size());
        // The sticker files must land in a folder named after the set under the emotion kit's
        // sticker path.
        assertTrue(new File(new File(LQREmotionKit.getStickerPath(), "e5002"), "e5002c.gif").isFile());
        assertNotNull(EmojiDbUtils.getExpression("e5001"));
        // e5001 must still have its two children after the sync.
        assertEquals(2, EmojiDbUtils.getChildExpressions("e5001").size());
        assertNull(EmojiDbUtils.getExpression("e5099"));
        assertNull(EmojiDbUtils.getExpression("e5099a"));
    }

    @Test
    public void aSyncWithNoNewSetStillDropsTheRemovedOnes() throws Exception {
        Store.User me = SignedIn.newUser("同步用户");
        host = SignedIn.as(me);
        Stickers.has(me.id, "e5001");
        ExpressionGroupBean removed = new ExpressionGroupBean();
        removed.setId("e5099");
        removed.setPid("admin");
        EmojiDbUtils.saveExpressions(Arrays.asList(removed));

        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, SynUserDataService.class));
        host.follow(200, null);
        // Only the removal is awaited, since no set is being downloaded.
        SignedIn.waitUntil(() -> EmojiDbUtils.getExpression("e5099") == null);

        assertNull(EmojiDbUtils.getExpression("e5099"));
        assertNotNull(EmojiDbUtils.getExpression("e5001"));
    }
}
