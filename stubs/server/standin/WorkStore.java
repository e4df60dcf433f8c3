package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the stand-in keeps for the work tab: work messages, meetings and schedules (times in the
 * seed are minutes from the start of the stand-in), files, the real-time boards and each user's
 * choice of board, the catalogue of items for "my common use" and each user's saved list, and
 * each user's scores and today's schedule.
 */
public class WorkStore {

    public static class Message {
        public String msgId;
        public String userId;
        public int msgType;
        public String relationId;
        public String sendUsername;
        public String reciveUsername;
        public long createTime;
        public String msgContent;
    }

    public static class Meeting {
        public String meetingId;
        public String meetingName;
        public String createUserName;
        public String mettingAddress;
        public long startIn;
        public long length;
        public long signUntilIn;
        public long remindTime;
        public String remark;
        public List<String> members = new ArrayList<>();
        public List<String> signed = new CopyOnWriteArrayList<>();
    }

    public static class Day {
        public String dayId;
        public String dayName;
        public String dayAddress;
        public long startIn;
        public long length;
        public long remindTime;
        public long repeatTime;
        public String remark;
        public String createUser;
        public List<String> members = new ArrayList<>();
        public List<String> files = new ArrayList<>();
    }

    /** A file of a schedule as the seed has it; the file server keeps it under fileId. */
    public static class StoredFile {
        public String fileId;
        public String fileName;
        public String content;
    }

    public static class Board {
        public String Id;
        public String Name;
        public String Link;
        public int IsLogin;
        public int SortCode;
    }

    public List<Message> messages = new CopyOnWriteArrayList<>();
    public List<Meeting> meetings = new CopyOnWriteArrayList<>();
    public List<Day> days = new CopyOnWriteArrayList<>();
    public List<StoredFile> files = new CopyOnWriteArrayList<>();
    public List<Board> boards = new CopyOnWriteArrayList<>();
    /** the board shown to users who have not chosen one */
    public String defaultBoard;
    /** user id to the id of the board the user chose */
    public Map<String, String> chosenBoard = new ConcurrentHashMap<>();
    /** users allowed to choose the board */
    public List<String> boardAdmins = new ArrayList<>();
    /** the items "my common use" is chosen from, by kind (scene, circle, shebei, app, zhifu, life, recommend) */
    public Map<String, List<Map<String, Object>>> catalogue = new LinkedHashMap<>();
    /** user id to the user's saved common-use items */
    public Map<String, List<Map<String, Object>>> commonUse = new ConcurrentHashMap<>();
    /** user id to the user's scores and today's schedule */
    public Map<String, Map<String, Object>> today = new ConcurrentHashMap<>();

    /** when the stand-in started: the seed's times count from here */
    transient long startedAt = System.currentTimeMillis();

    long at(long minutesFromStart) {
        return startedAt + minutesFromStart * 60_000L;
    }

    public Message message(String msgId) {
        for (Message message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public Meeting meeting(String meetingId) {
        for (Meeting meeting : meetings) {
            if (meeting.meetingId.equals(meetingId)) {
                return meeting;
            }
        }
        return null;
    }

    public Day day(String dayId) {
        for (Day day : days) {
            if (day.dayId.equals(dayId)) {
                return day;
            }
        }
        return null;
    }

    public StoredFile file(String fileId) {
        for (StoredFile file : files) {
            if (file.fileId.equals(fileId)) {
                return file;
            }
        }
        return null;
    }

    public String boardOf(String userId) {
        return chosenBoard.getOrDefault(userId, defaultBoard);
    }
}
