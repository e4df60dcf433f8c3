/*
 * Holds the parsed today's-schedule response: a state code, a message, and a DataBean of weighted
 * scores plus per-project rows. The score fields are boxed Integers so a JSON null, like
 * lastDayScore in the sample, can be stored. Their getters turn null into 0, so callers always get
 * a plain int, while setters take int. ToDayListBean does the same for score and assess_score;
 * report_status and check_status are primitives and stay 0 until set.
 */
package dorletec.com.workmodule.bean;

import java.util.List;

public class TodayScheduleBean {


    private int state;
    private String message;
    private DataBean data;

    /**
     * Only state exactly 1 counts as success; 0, which the field holds when never set, counts as
     * failure.
     */
    public boolean isSuccess() {

        return 1 == state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * toDayList : [{"score":10,"check_status":1,"pro_name":"sdfaasd","assess_score":80}]
         * toDayScore : 80
         * lastDayScore : null
         * monthScore : null
         */

        private Integer toDayScore;//今日加权评分
        private Integer lastDayScore;//昨日加权评分
        private Integer monthScore;//本月加权评分
        private List<ToDayListBean> toDayList;

        /**
         * A null score reads as 0, so a missing score cannot be told apart from a real score of 0.
         */
        public int getToDayScore() {
            return toDayScore==null ? 0 : toDayScore;
        }

        public void setToDayScore(int toDayScore) {
            this.toDayScore = toDayScore;
        }

        /**
         * Same null-to-0 rule as getToDayScore; with the sample's lastDayScore null this returns
         * 0.
         */
        public int getLastDayScore() {
            return lastDayScore==null ? 0 : lastDayScore;
        }

        public void setLastDayScore(int lastDayScore) {
            this.lastDayScore = lastDayScore;
        }

        /**
         * Same null-to-0 rule; the sample's monthScore null yields 0.
         */
        public int getMonthScore() {
            return monthScore==null ? 0 : monthScore;
        }

        public void setMonthScore(int monthScore) {
            this.monthScore = monthScore;
        }

        /**
         * Unlike the score getters, this one has no null guard; it returns null if no list was
         * set.
         */
        public List<ToDayListBean> getToDayList() {
            return toDayList;
        }

        public void setToDayList(List<ToDayListBean> toDayList) {
            this.toDayList = toDayList;
        }

        public static class ToDayListBean {
            /**
             * score : 10
             * check_status : 1
             * pro_name : sdfaasd
             * assess_score : 80
             */
            private String pro_type;
            private int report_status;//上报情况 0 未上报 ；1 已完成 ；-1 超时完成（即补报）
            private String item_name;//项目周期
            /**
             * Boxed so a null score can be held; getScore maps it to 0.
             */
            private Integer score;
            /**
             * Primitive, so it reads 0 until set.
             */
            private int check_status;
            private String pro_name;//项目名字
            private Integer assess_score;//评定得分

            public String getPro_type() {
                return pro_type;
            }

            public void setPro_type(String pro_type) {
                this.pro_type = pro_type;
            }


            public int getReport_status() {
                return report_status;
            }

            public void setReport_status(int report_status) {
                this.report_status = report_status;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            /**
             * A null assess_score reads as 0, matching the other score getters.
             */
            public int getAssess_score() {
                return assess_score==null?0:assess_score;
            }

            public void setAssess_score(int assess_score) {
                this.assess_score = assess_score;
            }

            public int getCheck_status() {
                return check_status;
            }

            public void setCheck_status(int check_status) {
                this.check_status = check_status;
            }

            public String getPro_name() {
                return pro_name;
            }

            public void setPro_name(String pro_name) {
                this.pro_name = pro_name;
            }

            /**
             * A null score reads as 0; in the sample row, score 10 returns 10.
             */
            public int getScore() {
                return score==null ? 0 : score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
