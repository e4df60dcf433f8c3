/*
 * Being generic, one envelope fits every body type. Only cmdType and dataBody can be set; token
 * stays empty and version stays "1".
 */
package dorletec.com.immodule.socket.request;

/**
 * The envelope of every client frame: {"cmdType":"N","dataBody":{...},"token":"","version":"1"}.
 */
public class WSCommonModule<T> {
    private String cmdType;
    private T dataBody;
    private String token = "";
    private String version = "1";

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public void setDataBody(T dataBody) {
        this.dataBody = dataBody;
    }
}
