/*
 * Carries one place between chat and moments as text fields, with getGson producing its JSON and
 * toString a readable line for logs.
 */
package dorletec.com.mapmodule.bean;

import com.zenvatra.corelib.utils.GsonUtils;

import java.io.Serializable;

/**
 * A place as the chat and the moments send it: coordinates as text, a title (location_des), the
 * address (location_detail), the place type and the id of the uploaded map image.
 */
public class LocationDataBean implements Serializable {
    /**
     * Id of the uploaded map image; null until setId is called.
     */
    private String id;
    /**
     * Longitude and latitude are kept as text, so callers parse and format the numbers themselves.
     */
    private String longitude;
    private String latitude;
    private String location_des;
    private String location_detail;
    private String location_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation_des() {
        return location_des;
    }

    public void setLocation_des(String location_des) {
        this.location_des = location_des;
    }

    public String getLocation_detail() {
        return location_detail;
    }

    public void setLocation_detail(String location_detail) {
        this.location_detail = location_detail;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    /**
     * Serializes the bean passed in, not this one; to get this bean's JSON, pass the bean itself.
     */
    public String getGson(LocationDataBean bean) {
        return GsonUtils.parseClassToJson(bean);
    }

    @Override
    public String toString() {
        // Lists every field with its value, printing null for unset ones.
        return "LocationDataBean{id='" + id + "', longitude='" + longitude + "', latitude='" + latitude
                + "', location_des='" + location_des + "', location_detail='" + location_detail
                + "', location_type='" + location_type + "'}";
    }
}
