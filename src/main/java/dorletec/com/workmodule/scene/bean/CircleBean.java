/*
 * Holds one session-list record as String fields with plain getters and setters, plus one boolean
 * selection flag. It does no validation or conversion: a value comes out exactly as it was set,
 * and every field reads null until its setter runs.
 */
package dorletec.com.workmodule.scene.bean;

public class CircleBean{

        /**
         * All record fields are Strings, including those that look numeric or like flags, such as
         * un_read_num, top_time and is_top; any parsing, for example turning un_read_num into a
         * count, has to happen wherever the value is read.
         */
        private String id;
        private String create_id ;
        private String receive_id;
        private String session_name;
        private String session_title;
        private String session_type;
        private String session_icon;
        private String create_time;
        private String last_msg;
        private String msg_group;
        private String un_read_num ;
        private String top_time;
        private String is_top;
        private String application;
        private String disturbed;
        private String msgset1;
        private String msgset2;
        private String msgset3;


    /**
     * The only non-String field; it starts false and changes only through setChecked,
     * independently of the record's other values.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_id() {
        return create_id;
    }

    public void setCreate_id(String create_id) {
        this.create_id = create_id;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getSession_name() {
        return session_name;
    }

    public void setSession_name(String session_name) {
        this.session_name = session_name;
    }

    public String getSession_title() {
        return session_title;
    }

    public void setSession_title(String session_title) {
        this.session_title = session_title;
    }

    public String getSession_type() {
        return session_type;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public String getSession_icon() {
        return session_icon;
    }

    public void setSession_icon(String session_icon) {
        this.session_icon = session_icon;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public String getMsg_group() {
        return msg_group;
    }

    public void setMsg_group(String msg_group) {
        this.msg_group = msg_group;
    }

    /**
     * Returns the count as text, possibly null or whatever string was set, so a reader converting
     * it to a number must handle both.
     */
    public String getUn_read_num() {
        return un_read_num;
    }

    public void setUn_read_num(String un_read_num) {
        this.un_read_num = un_read_num;
    }

    /**
     * is_top and top_time are independent fields here; setting one never updates the other.
     */
    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getTop_time() {
        return top_time;
    }

    public void setTop_time(String top_time) {
        this.top_time = top_time;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getDisturbed() {
        return disturbed;
    }

    public void setDisturbed(String disturbed) {
        this.disturbed = disturbed;
    }

    /**
     * The three msgset slots are stored and returned unchanged, with no meaning enforced by this
     * class.
     */
    public String getMsgset1() {
        return msgset1;
    }

    public void setMsgset1(String msgset1) {
        this.msgset1 = msgset1;
    }

    public String getMsgset2() {
        return msgset2;
    }

    public void setMsgset2(String msgset2) {
        this.msgset2 = msgset2;
    }

    public String getMsgset3() {
        return msgset3;
    }

    public void setMsgset3(String msgset3) {
        this.msgset3 = msgset3;
    }
}
