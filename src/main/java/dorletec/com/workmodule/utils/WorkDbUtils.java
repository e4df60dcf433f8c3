package dorletec.com.workmodule.utils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Which work messages the signed-in user has read, kept on the phone by message id.
 */
public class WorkDbUtils {

    private static String key() {
        return "work_read_messages_" + CoreLib.getCurrentUserId();
    }

    /** Records the message of the code (its id) as read or, for a new one, as unread. */
    public static void saveWorkUnReadMessage(String code, boolean isRead) {
        if (code == null) {
            return;
        }
        Set<String> read = getReadedWorkMessages();
        if (isRead) {
            read.add(code);
        } else {
            read.remove(code);
        }
        SharedPreferencesUtil.getInstance().put(key(), read);
    }

    public static void addReadedWorkMessage(String msgId) {
        saveWorkUnReadMessage(msgId, true);
    }

    public static Set<String> getReadedWorkMessages() {
        Set<String> read = SharedPreferencesUtil.getInstance().get(key(), new HashSet<String>());
        return new HashSet<>(read);
    }
}
