/*
 * Carries sender, operation type and receiver; the constructor sets all three, and the public
 * fields stay mutable.
 */
package dorletec.com.immodule.socket.request;

//表示设置对话和取消对话
public class StickyModule {
    public StickyModule(String send_id, String opt_type, String receive_id) {
        this.send_id = send_id;
        this.opt_type = opt_type;
        this.receive_id = receive_id;
    }

    public String send_id;
    public String opt_type;
    public String receive_id;
}
