package dorletec.com.immodule.socket.response;

/**
 * The envelope of every server frame. dataBody may hold any JSON value; each handler parses the
 * frame again into its own type.
 */
public class WSCommonResponse {
    private String cmdType;
    private Object dataBody;
    private String token;
    private String version;
}
