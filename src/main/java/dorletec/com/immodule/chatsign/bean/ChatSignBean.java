package dorletec.com.immodule.chatsign.bean;

import java.io.Serializable;

/**
 * A sign-in as a group chat message carries it (the content of a type-18 message): the record's
 * id on the server, the place, the visited client, the remark, the photos (JSON list of uploaded
 * images) and the uploaded map picture (JSON of one uploaded image).
 */
public class ChatSignBean implements Serializable {
    private String id;
    private long time;
    private String interestPoint;
    private String address;
    private String content;
    private String images;
    private String locationMapImage;
    private String longitude;
    private String latitude;
    private String ocObject;
    private String groupName;

    public ChatSignBean(long time, String interestPoint, String address, String content, String images,
                        String locationMapImage, String longitude, String latitude, String ocObject) {
        this.time = time;
        this.interestPoint = interestPoint;
        this.address = address;
        this.content = content;
        this.images = images;
        this.locationMapImage = locationMapImage;
        this.longitude = longitude;
        this.latitude = latitude;
        this.ocObject = ocObject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public String getLocationMapImage() {
        return locationMapImage;
    }

    public void setLocationMapImage(String locationMapImage) {
        this.locationMapImage = locationMapImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOcObject() {
        return ocObject;
    }

    public String getContent() {
        return content;
    }
}
