/*
 * Public fields name sender, receiver and page size; page_size starts at 0.
 */
package dorletec.com.immodule.socket.request;

public class SingleChatHistory {
    public String send_id;
    public String receive_id;
    public int page_size;

    public SingleChatHistory() {

    }


}
