/*
 * Holds one socket message pushed from the middle platform: a command type, a version and a
 * DataBody with message id, message type, sender app and user, send time, an optional url and a
 * content string. In the sample, content is itself escaped JSON whose keys match the nested
 * AppMessageBean. The outer bean gives that payload only as raw text, so reaching its fields needs
 * a second decode of getContent(). Unlike SocketErrorBean, cmdType and version here are strings,
 * so a sample value such as 2009 compares as "2009".
 */
package dorletec.com.immodule.socket.appmessagesocket.response;

/**
 * description :  中台socket 消息返回
 * 接收中台socket消息bean类
 */

public class MiddleFlowMessageResponse {


    /**
     * cmdType : 2009
     * dataBody : {"content":"{\"appurl\":\"appurl\",\"startusername\":\"张三\",\"startuserid\":\"id1\",\"flowid\":\"flowid1\",\"scenename\":\"出国审批\",\"reciveuserid\":\"id\",\"itemtype\":\"0\",\"reciveusername\":\"张三\",\"content\":\"aa\"}","sendUserId":"idString","msgId":"1","sendTime":11111,"sendAppId":"appString","msgType":"stringUrlString"}
     * version : 1
     */

    private String cmdType;
    /**
     * Null until set, so check getDataBody() before reading any nested field.
     */
    private DataBodyBean dataBody;
    private String version;

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public DataBodyBean getDataBody() {
        return dataBody;
    }

    public void setDataBody(DataBodyBean dataBody) {
        this.dataBody = dataBody;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested, so it can be created without an outer MiddleFlowMessageResponse instance.
     */
    public static class DataBodyBean {
        /**
         * content : {"appurl":"appurl","startusername":"张三","startuserid":"id1","flowid":"flowid1","scenename":"出国审批","reciveuserid":"id","itemtype":"0","reciveusername":"张三","content":"aa"}
         * sendUserId : idString
         * msgId : 1
         * sendTime : 11111
         * sendAppId : appString
         * msgType : stringUrlString
         */


        private String content;
        private String msgId;
        private String msgType;
        private String sendAppId;
        /**
         * Primitive long, so an unset send time reads 0 rather than null; the sample gives 11111
         * and states no unit.
         */
        private long sendTime;
        private String sendUserId;
        /**
         * Not among the sample's keys, so it stays null unless a value is set.
         */
        private String url;  //  socket webview 地址

        /**
         * Returns the payload exactly as stored, still an encoded string rather than a parsed
         * AppMessageBean.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getSendAppId() {
            return sendAppId;
        }

        public void setSendAppId(String sendAppId) {
            this.sendAppId = sendAppId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * 接收中台socket 内 content 数据bean类
         */
        public static class AppMessageBean {
            /**
             * itemtype : 0
             * scenename : 收发件logo
             * appurl : icon.png
             * flowid : iDmGDXxX
             * content : 我想外出请假
             * msgflag : 1
             */

            private int msgflag;    //服务器发送值为1  本地生成消息为0
            private int itemtype;
            private String reciveuserid;
            private String reciveusername;
            private String scenename;
            private String startusername;
            private String appurl;  //这个appurl 是 中台提供的图标地址
            private String startuserid;
            private String flowid;
            private String content;

            /**
             * Returns 0 when the flag was never set, because msgflag is a primitive int. That is
             * the value the field comment gives for a locally generated message, so an unset flag
             * reads as local.
             */
            public int getMsgflag() {
                return msgflag;
            }

            public void setMsgflag(int msgflag) {
                this.msgflag = msgflag;
            }

            public int getItemtype() {
                return itemtype;
            }

            public void setItemtype(int itemtype) {
                this.itemtype = itemtype;
            }

            public String getReciveuserid() {
                return reciveuserid;
            }

            public void setReciveuserid(String reciveuserid) {
                this.reciveuserid = reciveuserid;
            }

            public String getReciveusername() {
                return reciveusername;
            }

            public void setReciveusername(String reciveusername) {
                this.reciveusername = reciveusername;
            }

            public String getScenename() {
                return scenename;
            }

            public void setScenename(String scenename) {
                this.scenename = scenename;
            }

            public String getStartusername() {
                return startusername;
            }

            public void setStartusername(String startusername) {
                this.startusername = startusername;
            }

            public String getAppurl() {
                return appurl;
            }

            public void setAppurl(String appurl) {
                this.appurl = appurl;
            }

            public String getStartuserid() {
                return startuserid;
            }

            public void setStartuserid(String startuserid) {
                this.startuserid = startuserid;
            }

            public String getFlowid() {
                return flowid;
            }

            public void setFlowid(String flowid) {
                this.flowid = flowid;
            }

            /**
             * Returns the inner text of the message, distinct from the outer DataBody content that
             * wraps this whole object as a string.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

    }
}
