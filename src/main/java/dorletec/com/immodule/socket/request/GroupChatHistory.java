/*
 * Public fields name sender, group and page size; page_size starts at 0.
 */
package dorletec.com.immodule.socket.request;

public class GroupChatHistory {
    public String send_id;
    public String group_id;
    public int page_size;
}
