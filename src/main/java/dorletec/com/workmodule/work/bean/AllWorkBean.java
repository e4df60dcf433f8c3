/*
 * Holds a response envelope of an integer state, a message and a string payload, exposed through
 * plain getters and setters that do no conversion.
 */
package dorletec.com.workmodule.work.bean;

public class AllWorkBean {

    private int State;
    private String Message;
    /**
     * The payload stays as text, and callers parse it themselves.
     */
    private String Data;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

}
