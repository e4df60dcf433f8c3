package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the group screens keep beside a group (Store.groups holds its name, owner and members): its
 * notice and invitation switch, each member's settings in it, and its notices.
 */
public class GroupData {

    public static class Detail {
        public String announcement = "";
        /** "3": joining needs the owner's consent; "2": free */
        public String inviteSwitch = "2";
        public long createTime = System.currentTimeMillis();
        public long modifyTime;
    }

    /** One member's settings in one group. */
    public static class MemberSetting {
        /** the member's nickname in the group, empty for the account's own */
        public String nickName = "";
        public boolean disturbed;
        public boolean circleFiles;
        public int msgset2 = 1;
        public int msgset3 = 1;
    }

    public static class Notice {
        public String id;
        public String groupId;
        public String userId;
        public String content;
        /** seconds */
        public long time;
    }

    public final Map<String, Detail> details = new ConcurrentHashMap<>();
    /** by groupId + "/" + userId */
    public final Map<String, MemberSetting> settings = new ConcurrentHashMap<>();
    public final List<Notice> notices = new CopyOnWriteArrayList<>();

    public Detail detail(String groupId) {
        return details.computeIfAbsent(groupId, id -> new Detail());
    }

    public MemberSetting setting(String groupId, String userId) {
        return settings.computeIfAbsent(groupId + "/" + userId, key -> new MemberSetting());
    }

    public Notice notice(String id) {
        for (Notice notice : notices) {
            if (notice.id.equals(id)) {
                return notice;
            }
        }
        return null;
    }
}
