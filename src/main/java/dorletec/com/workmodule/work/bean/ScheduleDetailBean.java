/*
 * Holds a schedule-detail reply: isSuccess reads state, and data carries the schedule with its
 * members and attached files. With no setters or constructor, the fields are filled only by
 * reflection, and any missing from the reply keep their Java defaults.
 */
package dorletec.com.workmodule.work.bean;

import java.util.List;

/**
 * The answer of a schedule's details: the schedule, its times (ms), its members and its files.
 */
public class ScheduleDetailBean {
    private int state;
    private String message;
    private DataBean data;

    /**
     * Only state 1 counts as success; a missing state stays 0 and so reads as failure.
     */
    public boolean isSuccess() {
        return state == 1;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dayName;
        private String dayAddress;
        private long startTime;
        private long endTime;
        private long remindTime;
        /**
         * repeatTime is held as a long like the other times and reads 0 when absent.
         */
        private long repeatTime;
        private String remark;
        private String createUser;
        /**
         * Null rather than empty when the reply lists no files; the same holds for dayUsers.
         */
        private List<ScheduleFile> dayFiles;
        private List<DayUsersBean> dayUsers;

        public String getDayName() {
            return dayName;
        }

        public String getDayAddress() {
            return dayAddress;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public long getRepeatTime() {
            return repeatTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateUser() {
            return createUser;
        }

        public List<ScheduleFile> getDayFiles() {
            return dayFiles;
        }

        public List<DayUsersBean> getDayUsers() {
            return dayUsers;
        }

        public static class DayUsersBean {
            private String true_name;
            private String user_id;

            public String getTrue_name() {
                return true_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
