package dorletec.com.immodule.socket.request;

/**
 * Body of the sign-off request (cmd 19), which unbinds the push device from the user.
 */
public class WSDisConnectModel {
    private String send_id;
    private String device_type;
    private String device_token;
    private String version;

    public WSDisConnectModel(String send_id, String device_type, String device_token, String version) {
        this.send_id = send_id;
        this.device_type = device_type;
        this.device_token = device_token;
        this.version = version;
    }
}
