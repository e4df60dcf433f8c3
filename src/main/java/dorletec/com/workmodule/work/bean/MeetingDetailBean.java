/*
 * Holds a meeting-detail reply: isSuccess reads state, and data carries the meeting with its
 * members. The fields have no setters or constructor, so only reflection can fill them; a field
 * missing from the reply keeps its Java default.
 */
package dorletec.com.workmodule.work.bean;

import java.util.List;

/**
 * The answer of a meeting's details: the meeting, its times (ms), and its members with whether
 * each has signed in.
 */
public class MeetingDetailBean {
    private int state;
    private String message;
    private Data data;

    /**
     * Only state 1 counts as success; 0, any other value and a missing state, which stays 0, all
     * count as failure.
     */
    public boolean isSuccess() {
        return state == 1;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String meetingName;
        private String createUserName;
        private String mettingAddress;
        /**
         * Times are numbers, not text; a time missing from the reply reads as 0.
         */
        private long startTime;
        private long endTime;
        private long signTime;
        private long remindTime;
        private String remark;
        /**
         * Stays null, not an empty list, when the reply has no members.
         */
        private List<MeetingUsersBean> meetingUsers;

        public String getMeetingName() {
            return meetingName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getMettingAddress() {
            return mettingAddress;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getSignTime() {
            return signTime;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public String getRemark() {
            return remark;
        }

        public List<MeetingUsersBean> getMeetingUsers() {
            return meetingUsers;
        }

        public static class MeetingUsersBean {
            private String true_name;
            private String user_id;
            /**
             * A member with no sign flag in the reply reads as not signed.
             */
            private boolean is_sign;

            public String getTrue_name() {
                return true_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public boolean getIs_sign() {
                return is_sign;
            }
        }
    }
}
