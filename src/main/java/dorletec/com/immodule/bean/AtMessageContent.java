package dorletec.com.immodule.bean;

import android.text.TextUtils;

import com.zenvatra.corelib.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The content of an @ message: its text and the ids of the members it mentions, comma separated
 * (none: a notice to everyone).
 */
public class AtMessageContent {
    private String text;
    private String user_ids;

    public AtMessageContent(String text, String user_ids) {
        this.text = text;
        this.user_ids = user_ids;
    }

    /** The content for the text, whose mentions ("@name" → user id) are in atUsers. */
    public static String getJsonString(String text, Map<String, String> atUsers) {
        List<String> ids = new ArrayList<>();
        if (atUsers != null) {
            for (Map.Entry<String, String> at : atUsers.entrySet()) {
                if (text != null && text.contains(at.getKey()) && !ids.contains(at.getValue())) {
                    ids.add(at.getValue());
                }
            }
        }
        return GsonUtils.parseClassToJson(new AtMessageContent(text, TextUtils.join(",", ids)));
    }

    /** The mentioned user ids (empty for none or no content). */
    public static List<String> getAtList(AtMessageContent content) {
        if (content == null || TextUtils.isEmpty(content.getUser_ids())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(content.getUser_ids().split(",")));
    }

    public String getText() {
        return text;
    }

    public String getUser_ids() {
        return user_ids;
    }
}
