/*
 * Bundles a sender id, a command type and a time window, all as strings. The sample gives both
 * times as the same 13-digit number, and toString prints all four fields.
 */
package dorletec.com.immodule.socket.request;

/**
 * 脱机消息请求
 */
public class GetOfflineMessageModule {
    /**
     * send_id : 59b66fa27a2610713fab7a74
     * cmd_type : GetUnaccessMsg
     * begin_time : 1505000674118
     * end_time : 1505000674118
     */

    private String send_id;
    private String cmd_type;
    //断网之后的起始时间
    private String begin_time;
    //断网之后的结束时间
    private String end_time;

    /**
     * Leaves all four fields null until the setters run.
     */
    public GetOfflineMessageModule() {
    }

    /**
     * Arguments are positional and all String, so swapping begin_time and end_time still compiles;
     * pass them in the declared order.
     */
    public GetOfflineMessageModule(String send_id, String cmd_type, String begin_time, String end_time) {
        this.send_id = send_id;
        this.cmd_type = cmd_type;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    public String getSend_id() {
        return send_id;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public String getCmd_type() {
        return cmd_type;
    }

    public void setCmd_type(String cmd_type) {
        this.cmd_type = cmd_type;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public String toString() {
        return "GetOfflineMessageModule{" +
                "send_id='" + send_id + '\'' +
                ", cmd_type='" + cmd_type + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }
}
