package dorletec.com.immodule.expression;

import android.widget.GridView;
import android.widget.TextView;

import com.zenvatra.corelib.utils.image.BaseImageUtils;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.R;
import dorletec.com.immodule.expression.presenter.DownloadExpressionPresenter;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import emoji.EmotionLayout;
import emoji.LQREmotionKit;
import emoji.StickerManager;
import standin.StickerApi;

import static org.junit.Assert.assertNotNull;

/** Test support: the chat's sticker panel, and sticker sets a user already has. */
public final class Stickers {
    private Stickers() {
    }

    /** Opens the chat's emoji panel. */
    public static EmotionLayout panel(Chats chat) {
        if (Chats.find(chat.activity.getWindow().getDecorView(), EmotionLayout.class) == null
                || !chat.activity.findViewById(R.id.id_emoji_emojicons).isShown()) {
            chat.activity.findViewById(R.id.iv_emoji).performClick();
            chat.layout();
        }
        EmotionLayout panel = Chats.find(chat.activity.getWindow().getDecorView(), EmotionLayout.class);
        assertNotNull(panel);
        return panel;
    }

    /** The texts of the panel's bar: "+", the emoji tab, one tab per sticker set, "设置". */
    public static List<TextView> bar(EmotionLayout panel) {
        List<TextView> found = new ArrayList<>();
        collect(panel.getChildAt(1), found);
        return found;
    }

    public static TextView tab(EmotionLayout panel, String text) {
        for (TextView tab : bar(panel)) {
            if (text.equals(tab.getText().toString())) {
                return tab;
            }
        }
        return null;
    }

    /** The number of stickers the panel shows for the set's tab. */
    public static int stickersOf(EmotionLayout panel, String setId) {
        tab(panel, setId).performClick();
        return Chats.find(panel, GridView.class).getAdapter().getCount();
    }

    private static void collect(android.view.View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The user has the set: the store counts it as the user's, and the phone has unpacked and recorded it. */
    public static void has(String userId, String setId) throws Exception {
        StickerApi.OWNED.computeIfAbsent(userId, k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>())).add(setId);
        new DownloadExpressionPresenter().downloadExpression(0, BaseImageUtils.getDownloadUrl(StickerApi.SETS.get(setId).zipId), setId + ".zip");
        dorletec.com.friendmodule.SignedIn.waitUntil(() -> EmojiDbUtils.getChildExpressions(setId).size() == StickerApi.SETS.get(setId).size()
                && new File(LQREmotionKit.getStickerPath(), setId + ".png").exists());
        // the emotion kit reads the sticker folder as the app starts
        StickerManager.newInstance();
    }
}
