package dorletec.com.immodule.socket.request;

/**
 * Only send_id is a field. The content and cmd_type shown in the sample are not carried by this
 * class.
 */
public class ConvModule {

    /**
     * content : SBG
     * cmd_type : ChatList
     * send_id : a4acffff2456486f86592812374cfb87
     */

    public String send_id;
}
