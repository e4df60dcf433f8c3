/*
 * The constructor sets all five values once. With no setters or getters, the values change only by
 * creating a new object, which is then sent as a frame body.
 */
package dorletec.com.immodule.socket.request;

/**
 * Body of the authentication request (cmd 1), sent on every connect.
 */
public class WSConnectModel {
    private String send_id;
    private String app_id;
    private String device_type;
    private String device_token;
    private String version;

    public WSConnectModel(String send_id, String app_id, String device_type, String device_token, String version) {
        this.send_id = send_id;
        this.app_id = app_id;
        this.device_type = device_type;
        this.device_token = device_token;
        this.version = version;
    }
}
