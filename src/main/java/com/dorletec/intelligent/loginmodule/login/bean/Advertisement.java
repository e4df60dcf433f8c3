/*
 * Plain bean for the launch advertisement reply: state, message, and a DataBean holding the
 * showing window, the duration, the tap target and the image. Success here depends on state alone.
 * BaseModule, by contrast, also accepts its success flag.
 */
package com.dorletec.intelligent.loginmodule.login.bean;

/**
 * 启动广告（/app/get-now-ad 的返回）。DataBean 以 JSON 存在偏好 "ADVERTISEMENT" 中。
 */
public class Advertisement {

    private int state;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        // Only state 1 counts, so any other value fails, including 0 when the reply leaves state
        // unset.
        return state == 1;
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
        /** 展示时段（毫秒） */
        private long beginTime;
        /**
         * The pair beginTime and endTime is not checked here, so endTime is not required to come
         * after beginTime.
         */
        private long endTime;
        /** 展示秒数 */
        private int showTime;
        /** 点击跳转类型，"no" 不跳转 */
        private String jumpType;
        /** 跳转地址 */
        private String jumpPath;
        /** 广告图片（文件服务器上的文件id或地址） */
        private String imgUrl;

        /**
         * Unlike the other fields, imgUrl has no setter, so only deserialisation fills it.
         */
        public String getImgUrl() {
            return imgUrl;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpPath() {
            return jumpPath;
        }

        public void setJumpPath(String jumpPath) {
            this.jumpPath = jumpPath;
        }
    }
}
