/*
 * Holds one circle record mapped by Gson, plus a local isChecked flag that the list screen toggles
 * and the adapter shows as a checkbox. Three fields read the JSON keys "id", "name" and "icon"
 * through SerializedName, while every other field uses its own name as its key. Every field except
 * isChecked is a raw String with no parsing or checks.
 */
package dorletec.com.workmodule.life.bean;

import com.google.gson.annotations.SerializedName;

public class CircleData {
    /**
     * Defaults to false. LifeListFragment flips it on each tap and LifeJoinAndCreateAdapter reads
     * it to set the checkbox.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    /**
     * The JSON key is "id", not the field name. The field can be renamed freely, but changing the
     * annotation breaks mapping.
     */
    @SerializedName("id")
    private String circle_id;
    private String circle_type;
    private String param_id;
    /**
     * The JSON key is "name"; LifeListFragment sends this value again under the key "name" in its
     * selection JSON.
     */
    @SerializedName("name")
    private String circle_name;
    /**
     * The JSON key is "icon". The value may be a full URL or a relative value, which the adapter
     * tells apart by checking for "http".
     */
    @SerializedName("icon")
    private String circle_icon;
    /**
     * The fields from here on use their own names as JSON keys, so renaming any of them stops it
     * from being filled.
     */
    private String circle_notice;
    private String qr_code;
    private String alluser;
    private String pfuser;
    private String masteruser;
    private String create_user;
    private String create_time;
    private String modify_time;

    /**
     * Sent by LifeListFragment as "parameter" in the selection JSON, with null replaced by "".
     */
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
