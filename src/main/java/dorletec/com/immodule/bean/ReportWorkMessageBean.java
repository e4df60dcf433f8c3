package dorletec.com.immodule.bean;

import java.io.Serializable;

/**
 * A work report: its text and where it was written. Travels as the JSON content of a
 * REPORT_WORK_MESSAGE chat message.
 */
public class ReportWorkMessageBean implements Serializable {
    private String content;
    private String latitude;
    private String longitude;
    private String location_des;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation_des() {
        return location_des;
    }

    public void setLocation_des(String location_des) {
        this.location_des = location_des;
    }
}
