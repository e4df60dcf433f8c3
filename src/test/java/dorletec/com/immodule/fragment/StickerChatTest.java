/*
 * Checks big-emoji stickers in both directions of a one-to-one chat. A sticker picked from the
 * emoji panel goes out as contentType 14 and shows as a GIF row, and one sent by the other user is
 * listed as a received big emoji next to the sender's portrait. Setup makes the two users friends
 * before connecting the second device, and teardown closes the chat before that device. The
 * sending test first builds a downloaded pack on disk and in the expression database, then finds
 * the pack's tab among the panel's TextViews.
 */
package dorletec.com.immodule.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatExpressionBean;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import intelligent.dorletec.com.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import emoji.EmotionLayout;
import emoji.LQREmotionKit;
import emoji.StickerManager;
import pl.droidsonroids.gif.GifImageView;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerChatTest {
    /**
     * Icon JSON for the one sticker: it is stored with the pack, expected verbatim in what the
     * other device receives, and embedded in the incoming sticker of the second test.
     */
    private static final String ICON = "[{\"id\":\"gif1\",\"width\":120,\"height\":120}]";
    private OtherDevice lisi;

    @Before
    public void otherUser() throws Exception {
        Chats.freshServer();
        StandIn.store().befriend("u1001", "u1002");
        lisi = OtherDevice.connect("u1002");
    }

    @After
    public void close() throws Exception {
        Chats.quit();
        lisi.closeBlocking();
    }

    /** A sticker pack "p1" with sticker "s1", as the sticker store leaves it after a download. */
    private static void downloadedPack() throws Exception {
        File pack = new File(LQREmotionKit.getStickerPath(), "p1");
        pack.mkdirs();
        // The file takes the sticker id as its name and begins with the GIF89a signature.
        Files.write(new File(pack, "s1.gif").toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        // Two linked rows: the pack row with id "p1", and the sticker row whose pid is "p1" so it
        // belongs to that pack; the sticker's name field holds a JSON title.
        ExpressionGroupBean group = new ExpressionGroupBean();
        group.setId("p1");
        group.setPid("admin");
        group.setEmoticonName("小猫");
        ExpressionGroupBean sticker = new ExpressionGroupBean();
        sticker.setId("s1");
        sticker.setPid("p1");
        sticker.setEmoticonName("{\"title\":\"开心\"}");
        sticker.setIcon(ICON);
        EmojiDbUtils.saveExpressions(Arrays.asList(group, sticker));
        // The manager is created only after the file and rows exist, so whatever it loads at
        // creation includes the pack.
        StickerManager.newInstance();
    }

    @Test
    public void aStickerFromThePanelGoesOutAsABigEmoji() throws Exception {
        AppHost host = Chats.signIn("zhangsan", "123456");
        downloadedPack();
        Chats chat = Chats.open(host, "3", "u1002", "李四");

        chat.activity.findViewById(R.id.iv_emoji).performClick();
        EmotionLayout panel = Chats.find(chat.activity.getWindow().getDecorView(), EmotionLayout.class);
        TextView packTab = null;
        // Tabs read the pack id rather than its display name; if several TextViews read "p1", the
        // loop keeps the last.
        for (TextView tab : tabs(panel)) {
            if ("p1".equals(tab.getText().toString())) {
                packTab = tab;
            }
        }
        assertNotNull(packTab);
        packTab.performClick();
        GridView stickers = Chats.find(panel, GridView.class);
        // Position 0 is the pack's only sticker; no child view is passed to the click.
        stickers.performItemClick(null, 0, 0);

        JsonObject received = lisi.await("4", "s1", 20000);
        assertNotNull(received);
        assertEquals("14", received.get("contentType").getAsString());
        // The content field is a JSON string decoded into ChatExpressionBean, and its icon must
        // equal ICON exactly.
        ChatExpressionBean sent = new com.google.gson.Gson().fromJson(received.get("content").getAsString(), ChatExpressionBean.class);
        assertEquals(ICON, sent.getIcon());
        // The sender's own copy counts as sent once its send state reaches 1, and its row must
        // draw the image with a GifImageView.
        Chats.waitUntil(() -> chat.messages().get(chat.messages().size() - 1).getSendState() == 1);
        ChatMessageBean mine = chat.messages().get(chat.messages().size() - 1);
        assertEquals(ChatMessageBean.MSG_TYPE_SEND_BIG_EMOJI, mine.getMsgType());
        assertTrue(chat.row(chat.messages().size() - 1).findViewById(R.id.iv_image) instanceof GifImageView);
    }

    @Test
    public void aStickerFromTheOtherUserShowsAsABigEmoji() throws Exception {
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");
        // JsonPrimitive quotes and escapes ICON, so the icon field carries the icon JSON as text,
        // the same shape the sending test reads back through getIcon.
        lisi.sendSingle("u1001", 14, "{\"id\":\"s9\",\"icon\":" + new com.google.gson.JsonPrimitive(ICON) + ",\"title\":\"开心\"}");
        // The emptiness check runs first so get(size - 1) is never called on an empty list, where
        // the index would be -1.
        Chats.waitUntil(() -> !chat.messages().isEmpty() && chat.messages().get(chat.messages().size() - 1).getType() == 14);
        ChatMessageBean theirs = chat.messages().get(chat.messages().size() - 1);
        assertEquals(ChatMessageBean.MSG_TYPE_RECEIVE_BIG_EMOJI, theirs.getMsgType());
        View row = chat.row(chat.messages().size() - 1);
        assertTrue(row.findViewById(R.id.iv_image) instanceof GifImageView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sdf_portrait).getVisibility());
    }

    /**
     * Collects every TextView under root depth first but never descends into a GridView, so texts
     * inside the sticker grid are not taken for tabs.
     */
    private static java.util.List<TextView> tabs(View root) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        if (root instanceof TextView) {
            found.add((TextView) root);
        }
        if (root instanceof android.view.ViewGroup && !(root instanceof GridView)) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(tabs(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
