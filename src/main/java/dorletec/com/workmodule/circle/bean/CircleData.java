/*
 * Holds one business-circle record parsed from server JSON with Gson, plus a local selection flag.
 * Three fields are filled from differently named JSON keys through @SerializedName, and the rest
 * from keys that match their field names. CircleListFragment reads the icon, name and id of a
 * tapped item to build its selection JSON, and it flips isChecked on each tap.
 */
package dorletec.com.workmodule.circle.bean;

import com.google.gson.annotations.SerializedName;

public class CircleData {

    /**
     * Selection state for the list UI. It is false after parsing unless the payload carries an
     * isChecked key, and CircleListFragment inverts it on each tap.
     */
    private boolean isChecked;
    @SerializedName("id")
    private String circle_id;               //我的商场id
    private String circle_type;             //商圈类型
    private String param_id;                        //参数ID
    /**
     * Filled from the JSON key name. CircleListFragment sends it as the name property, replacing
     * null or empty with an empty string.
     */
    @SerializedName("name")
    private String circle_name;                   //商圈名称
    /**
     * Filled from the JSON key icon and passed on as the icon property of the selection JSON.
     */
    @SerializedName("icon")
    private String circle_icon;                   //商圈图标URL
    private String circle_notice;              //商圈公告
    private String qr_code;                           //二维码
    private String alluser;                            //全部人
    private String pfuser;                             //通贩人
    private String masteruser;                        //管理人
    private String create_user;                            //创建人
    private String create_time;                            //创建时间
    private String modify_time;                            //修改时间


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_type() {
        return circle_type;
    }

    public void setCircle_type(String circle_type) {
        this.circle_type = circle_type;
    }

    public String getParam_id() {
        return param_id;
    }

    public void setParam_id(String param_id) {
        this.param_id = param_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getCircle_icon() {
        return circle_icon;
    }

    public void setCircle_icon(String circle_icon) {
        this.circle_icon = circle_icon;
    }

    public String getCircle_notice() {
        return circle_notice;
    }

    public void setCircle_notice(String circle_notice) {
        this.circle_notice = circle_notice;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getAlluser() {
        return alluser;
    }

    public void setAlluser(String alluser) {
        this.alluser = alluser;
    }

    public String getPfuser() {
        return pfuser;
    }

    public void setPfuser(String pfuser) {
        this.pfuser = pfuser;
    }

    public String getMasteruser() {
        return masteruser;
    }

    public void setMasteruser(String masteruser) {
        this.masteruser = masteruser;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }
}
