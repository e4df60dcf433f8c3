/*
 * A plain holder for a location result, with getters and setters and no rules between its fields.
 * Success, message, coordinates and address are whatever the provider set.
 */
package com.zenvatra.corelib.utils.router.bean;

/**
 * A location as the map module's provider hands it to other modules: success or the message why
 * not, the coordinates and the address.
 */
public class LocationResultBean {
    private boolean success;
    private String message;
    /**
     * Latitude and longitude stay 0.0 until they are set, so a failed result still reads as the
     * coordinates 0, 0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String allAdress;
    /**
     * content and groupName can be set, but this class has no getters for them.
     */
    private String content;
    private String groupName;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllAdress() {
        return allAdress;
    }

    public void setAllAdress(String allAdress) {
        this.allAdress = allAdress;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
